/*
 * Asks for location permission, then turns the last known location into a city name and that name
 * into the weather service's city number. A numbered city is fetched from the service; a success
 * is shown and its JSON is stored in a LitePal row keyed by the city number, and a failure falls
 * back to that stored JSON. showWeather fills the current values and hands the hourly and daily
 * parts to WeatherUtils, which builds the lists for the two adapters.
 */
package com.elbelix.typeface.generate.ui.second;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbelix.typeface.generate.ad.AdActivity;
import com.elbelix.typeface.generate.adapter.DateWeatherAdapter;
import com.elbelix.typeface.generate.adapter.Time5Adapter;
import com.elbelix.typeface.generate.model.WeatherInfoBean;
import com.elbelix.typeface.generate.model.XmWeatherModel;
import com.elbelix.typeface.generate.support.CityRepository;
import com.elbelix.typeface.generate.support.WeatherUtils;
import com.google.gson.Gson;
import com.melrivel.pickmedialib.permission.PermissionHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

import theme.typeface.generate.R;

/**
 * The weather tool: finds the city from the device's location, asks the weather service for its
 * city number and shows the current weather, the coming hours and five days. The last answer for
 * a city is kept and shown when a request fails.
 */
public class WeatherActivity extends AdActivity {
    /**
     * The weather service; the city number goes last.
     */
    private static final String WEATHER_URL = "https://weatherapi.market.xiaomi.com/weather?cityId=";

    private TextView tvCity;
    private TextView tvTemperature;
    private TextView tvStatus;
    private ImageView ivWeather;
    private RecyclerView rvHourly;
    private RecyclerView rvDaily;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("天气");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvCity = findViewById(R.id.tv_city);
        tvTemperature = findViewById(R.id.tv_temperature);
        tvStatus = findViewById(R.id.tv_status);
        ivWeather = findViewById(R.id.iv_weather);
        rvHourly = findViewById(R.id.rv_hourly);
        rvHourly.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvDaily = findViewById(R.id.rv_daily);
        rvDaily.setLayoutManager(new LinearLayoutManager(context));
        // loadWeather is handed to the helper as the callback for both location permissions;
        // findCity reads the location, so it depends on them.
        PermissionHelper.request(activity, "查看当地天气", this::loadWeather,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void loadWeather() {
        String city = findCity();
        String cityNum = CityRepository.getCityNum(city);
        // When the city has no number, only a tip is shown and the city view keeps its layout
        // text.
        if (cityNum == null) {
            showTip("暂不支持当前城市的天气");
            return;
        }
        tvCity.setText(city);
        requestWeather(cityNum);
    }

    /**
     * The city of the last known location: the locality, or the city named by the province when
     * there is none. Null when there is no location or no address for it.
     */
    @SuppressLint("MissingPermission")
    private String findCity() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Only enabled providers are asked, and the first one with a cached fix wins; no fresh fix
        // is requested, so with no cached fix there is no city.
        for (String provider : locationManager.getProviders(true)) {
            location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                break;
            }
        }
        if (location == null) {
            return null;
        }
        try {
            // The address is looked up in the China locale with at most one result; the lookup may
            // throw IOException, which the catch turns into no city.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            if (TextUtils.isEmpty(address.getLocality())) {
                // Without a locality, the province name goes through WeatherUtils.toCityName to
                // get a city name.
                return WeatherUtils.toCityName(address.getAdminArea());
            }
            return address.getLocality();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void requestWeather(String cityNum) {
        showLoadingTip("加载中...");
        RxHttp.get(WEATHER_URL + cityNum)
                .asClass(XmWeatherModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<XmWeatherModel>() {
                    @Override
                    public void onNext(XmWeatherModel model) {
                        // The loading tip is closed on both the success path and the error path.
                        dismissLoadingDialog();
                        showWeather(model);
                        // Saving comes after showing, so each successful answer becomes the
                        // fallback for this city number.
                        saveWeather(cityNum, model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // The fallback is the last answer saved for the same city number; without
                        // one, only a tip appears.
                        WeatherInfoBean bean = LitePal.where("code = ?", cityNum).findFirst(WeatherInfoBean.class);
                        if (bean == null) {
                            showTip("天气获取失败，请稍后再试");
                            return;
                        }
                        // The stored text is the Gson form written by saveWeather, so it parses
                        // back into the same model.
                        showWeather(new Gson().fromJson(bean.getWea(), XmWeatherModel.class));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Keeps the answer as the city's last result, one row per city number.
     */
    private void saveWeather(String cityNum, XmWeatherModel model) {
        // An existing row is reused, so each city number keeps one row, and its JSON is replaced
        // on every success.
        WeatherInfoBean bean = LitePal.where("code = ?", cityNum).findFirst(WeatherInfoBean.class);
        if (bean == null) {
            bean = new WeatherInfoBean();
            // The city number must be numeric; otherwise parseInt throws NumberFormatException.
            bean.setCode(Integer.parseInt(cityNum));
        }
        bean.setWea(new Gson().toJson(model));
        bean.save();
    }

    private void showWeather(XmWeatherModel model) {
        XmWeatherModel.CurrentModel current = model.getCurrent();
        tvTemperature.setText(current.getTemperature() + "°C");
        // Humidity is shown as a percentage beside the description.
        tvStatus.setText(current.getDescription() + "  湿度" + current.getHumidity() + "%");
        ivWeather.setImageResource(WeatherUtils.mapWeatherIcon(current.getWeather()));
        XmWeatherModel.ForecastHourlyModel hourly = model.getForecastHourly();
        rvHourly.setAdapter(new Time5Adapter(
                WeatherUtils.getJwxsChangeModelList(hourly.getTemperature(), hourly.getWeather())));
        // The daily list also gets the current wind speed and humidity.
        rvDaily.setAdapter(new DateWeatherAdapter(WeatherUtils.getJwtChangeModelList(
                model.getForecastDaily(), current.getWindSpeed(), current.getHumidity())));
    }
}
