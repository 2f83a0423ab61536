/*
 * Exercises WeatherActivity with Screen.server() set up, location permissions granted and a last
 * known GPS fix set, while the CityGeocoder shadow supplies the locality and province. Each test
 * opens the screen through open(), which polls until an expected text appears, then checks the
 * city, the status line and the hourly and daily lists. Further cases swap getExternalCacheDir for
 * a shadow returning null, name a city the screen has no data for, and point the stub.host
 * property at a closed port so only the stored result can answer.
 */
package com.elbelix.typeface.generate.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbelix.typeface.generate.CityGeocoder;
import com.elbelix.typeface.generate.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import theme.typeface.generate.R;

/**
 * The weather tool: a city's forecast, also with external storage gone, a city with no number, a
 * failed request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoder.class)
public class WeatherActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screen.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix's latitude and longitude stay 0; the place the screen shows comes from
        // CityGeocoder.answer instead.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
    }

    /** Opens the tool with the geocoder naming the place, and waits until it shows the text. */
    private Activity open(String locality, String province, String text) throws Exception {
        CityGeocoder.answer(locality, province);
        Activity weather = Screen.start(new Intent(app, WeatherActivity.class));
        // Polls up to 1000 times at 50 ms; the assert after it reports the texts actually shown if
        // the wait runs out.
        for (int i = 0; i < 1000 && !Screen.texts(weather).contains(text); i++) {
            Screen.run(50);
        }
        assertTrue(Screen.texts(weather).toString(), Screen.texts(weather).contains(text));
        return weather;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void showsCityForecast() throws Exception {
        Activity weather = open("上海市", null, "28°C");
        assertEquals("上海市", text(weather, R.id.tv_city));
        // Two spaces separate the condition from the humidity.
        assertEquals("小雨  湿度85%", text(weather, R.id.tv_status));
        // Expected counts for the served forecast: 12 hourly rows and 5 daily ones.
        assertEquals(12, rows(weather, R.id.rv_hourly));
        assertEquals(5, rows(weather, R.id.rv_daily));
        assertTrue(Screen.texts(weather).contains("28/20°C"));
        // the five days start today, under today's weekday
        assertTrue(Screen.texts(weather).contains(new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date())));
    }

    /** External storage that is gone once the app has started: no external cache directory. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class StorageGone extends ShadowContextImpl {
        /**
         * Static so the test can switch it before the screen starts; reset in finally so later
         * tests in the same run see real storage.
         */
        static boolean gone;
        @RealObject
        Object context;

        @ForType(className = ShadowContextImpl.CLASS_NAME)
        interface Real {
            @Direct
            File getExternalCacheDir();
        }

        @Implementation
        protected File getExternalCacheDir() {
            return gone ? null : Reflector.reflector(Real.class, context).getExternalCacheDir();
        }
    }

    @Test
    @Config(shadows = StorageGone.class)
    public void showsForecastWithoutExternalStorage() throws Exception {
        StorageGone.gone = true;
        try {
            // Reaching the forecast text is the whole check: it must appear with no external cache
            // directory.
            open("上海市", null, "28°C");
        } finally {
            StorageGone.gone = false;
        }
    }

    @Test
    public void unknownCityShowsTip() throws Exception {
        Activity weather = open("东京", null, "暂不支持当前城市的天气");
        assertEquals("", text(weather, R.id.tv_city));
    }

    @Test
    public void failedRequestShowsStoredResult() throws Exception {
        // No locality: the province names the city (台北), which the server has no data for.
        open(null, "台湾省", "天气获取失败，请稍后再试");
        // This successful request stores the result that the server-down case below relies on.
        open("广州", null, "31°C");
        // With the response cache gone and the server down, the stored result is shown.
        for (File cached : rxhttp.RxHttpPlugins.getCacheDir().listFiles()) {
            cached.delete();
        }
        String host = System.getProperty("stub.host");
        // Port 1 on the loopback address takes no connections, so the request fails; the old host
        // is put back in finally.
        System.setProperty("stub.host", "http://127.0.0.1:1");
        try {
            Activity weather = open("广州", null, "31°C");
            // The stored status and daily rows must match the earlier live answer, so the whole
            // result was kept, not just the temperature.
            assertEquals("阵雨  湿度65%", text(weather, R.id.tv_status));
            assertEquals(5, rows(weather, R.id.rv_daily));
        } finally {
            System.setProperty("stub.host", host);
        }
    }
}
