/*
 * Covers four small screens opened directly by intent. The compass tests register fake sensors
 * through ShadowSensorManager and push orientation events, checking the heading text at each
 * sector edge and the dialog shown when the accelerometer is missing. The others check the ruler's
 * back button, SimplePlayer's title and playing state for a raw resource URI, and
 * ThemeGuidanceActivity's title for each isApply value.
 */
package com.elbelix.typeface.generate.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.widget.TextView;

import com.elbelix.typeface.generate.Screen;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import theme.typeface.generate.R;

/** Compass headings and its missing-sensor dialog, the ruler, the video player, the guidance titles. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Adds one fake sensor per type to the application's SensorManager and returns its shadow for
     * sending events; sensors must be added before the screen starts so it can find them.
     */
    private ShadowSensorManager sensors(int... types) {
        ShadowSensorManager shadow = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        for (int type : types) {
            shadow.addSensor(ShadowSensor.newInstance(type));
        }
        return shadow;
    }

    @Test
    public void compassHeadingAtBoundaries() throws Exception {
        ShadowSensorManager shadow = sensors(Sensor.TYPE_ORIENTATION, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ACCELEROMETER);
        Activity compass = Screen.start(new Intent(app, CompassActivity.class));
        assertNull(Screen.dialog());
        Sensor orientation = ((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Pairs with shown by index. The degrees are the azimuth cut to an integer (45.7 shows 45,
        // 239.9 shows 239), and the edges fall unevenly: 30 still reads north while 30.5 reads
        // northeast, 120 still reads east while 120.5 reads southeast, but 240 already reads west
        // while 239.9 reads southwest.
        float[] azimuths = {0, 30, 30.5f, 45.7f, 60, 120, 120.5f, 150, 210, 239.9f, 240, 300, 310, 330};
        String[] shown = {"0°北", "30°北", "30°东北", "45°东北", "60°东", "120°东", "120°东南", "150°南", "210°南",
                "239°西南", "240°西", "300°西", "310°西北", "330°北"};
        for (int i = 0; i < azimuths.length; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(orientation).setValues(new float[]{azimuths[i], 0, 0}).build());
            assertEquals(shown[i], ((TextView) compass.findViewById(R.id.tv_compass)).getText().toString());
        }
    }

    @Test
    public void compassWithoutAccelerometerShowsDialog() throws Exception {
        ShadowSensorManager shadow = sensors(Sensor.TYPE_ORIENTATION, Sensor.TYPE_MAGNETIC_FIELD);
        Activity compass = Screen.start(new Intent(app, CompassActivity.class));
        assertTrue(Screen.texts(compass).contains("未检测到相关的传感器，指南针无法运作！"));
        // With a required sensor missing, no listener is registered, so no events would reach the
        // screen.
        assertTrue(shadow.getListeners().isEmpty());
        assertTrue(Screen.click(compass, "确认"));
        assertNull(Screen.dialog());
    }

    @Test
    public void rulerOpensAndCloses() throws Exception {
        Activity ruler = Screen.start(new Intent(app, RulerActivity.class));
        assertTrue(Screen.texts(ruler).contains("尺子"));
        ruler.findViewById(R.id.btn_back).performClick();
        assertTrue(ruler.isFinishing());
    }

    @Test
    public void playerPlaysRawIdWithTitle() throws Exception {
        String source = "android.resource://" + app.getPackageName() + "/raw/guide";
        // Registers a 5000 ms clip with a 100 ms preparation delay under the same android.resource
        // URI the player is given; the 500 ms wait passes that delay, and the pause label then
        // shows the clip is playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(source), null),
                new ShadowMediaPlayer.MediaInfo(5000, 100));
        // rawId carries a full URI string, not a resource id.
        Activity player = Screen.start(new Intent(app, SimplePlayer.class)
                .putExtra("rawId", source).putExtra("title", "换字体教程"));
        Screen.run(500);
        assertEquals("换字体教程", ((QMUITopBarLayout) player.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        assertTrue(Screen.texts(player).contains("换字体教程"));
        assertTrue(Screen.texts(player).contains("暂停"));
    }

    @Test
    public void guidanceTitles() throws Exception {
        for (boolean apply : new boolean[]{true, false}) {
            Activity guide = Screen.start(new Intent(app, ThemeGuidanceActivity.class).putExtra("isApply", apply));
            // isApply true gives the success title, false the help title.
            assertEquals(apply ? "应用成功" : "帮助",
                    ((QMUITopBarLayout) guide.findViewById(R.id.topBar)).getTopBar().getTitle().toString());
        }
    }
}
