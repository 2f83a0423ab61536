package com.elbelix.typeface.generate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start command (README): starts the app under Robolectric as a launcher would (App, then the
 * launcher activity, or -Dactivity=CLASS with -Dextras=key=value,...), with the stub server up,
 * follows each screen the app opens, takes the steps given in -Dclick=step,step,... in turn and
 * prints the visible text of every screen and dialog it reaches, of each dialog that came and went
 * within a step (a tip), each new toast and each pinned shortcut. A step taps a text (or the link
 * it names in a longer text); "=TEXT" types into the first editable field; "#NAME" or "#NAME:N"
 * taps the first (Nth) shown view with id R.id.NAME; "home:NAME" taps the pinned shortcut NAME as
 * the home screen would. The device: in the city -Dcity=NAME (default 北京), for the weather tool;
 * -Dgrant=PERMISSION,... allowed; the apps of -Dapps=PACKAGE=Label,... installed (a leading *
 * makes a system app); with -Dheading=DEGREES, the compass sensors and that orientation reading;
 * -Dscan.image=A,B the images of the 1st, 2nd... scan (the last repeats). The screen is
 * phone-sized.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityGeocoder.class, qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Screen.server();
        // The device is in the city: a last known location that the geocoder names as it. The
        // location permissions count as allowed, as a user taps "allow": Robolectric answers no
        // system permission request, so the weather tool would stop there.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        CityGeocoder.answer(System.getProperty("city", "北京"), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device's player takes every sound as an 18 s track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(18000, 0));
        Application app = RuntimeEnvironment.getApplication();
        for (String permission : System.getProperty("grant", "").split(",")) {
            if (!permission.isEmpty()) {
                shadowOf(app).grantPermissions(permission);
                // an app-op permission (all-files access) is allowed in its settings page
                String op = AppOpsManager.permissionToOp(permission);
                if (op != null) {
                    shadowOf(app.getSystemService(AppOpsManager.class)).setMode(op,
                            android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
                }
            }
        }
        for (String pair : System.getProperty("apps", "").split(",")) {
            if (pair.contains("=")) {
                // a leading * makes a system app
                String packageName = pair.substring(0, pair.indexOf('='));
                Screen.install(packageName.replace("*", ""), pair.substring(pair.indexOf('=') + 1),
                        packageName.startsWith("*") ? ApplicationInfo.FLAG_SYSTEM : 0, true);
            }
        }
        String heading = System.getProperty("heading");
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        if (heading != null) {
            sensors.addSensor(orientation);
            sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
            sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        String[] scans = System.getProperty("scan.image", "").split(",");
        int scanned = 0;
        int toasts = 0;
        int dialogs = 0;
        Set<String> pins = new HashSet<>();
        String name = System.getProperty("activity", "com.elbelix.typeface.generate.common.StartActivity");
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        Activity activity = Screen.start(intent);
        // the screens below the current one, with the intents that opened their successors
        Deque<Activity> below = new ArrayDeque<>();
        Deque<Intent> opened = new ArrayDeque<>();
        String[] clicks = System.getProperty("click", "").split(",");
        int next = 0;
        for (int step = 0; step < 30; step++) {
            Screen.run(Long.getLong("wait", 6000));
            List<Toast> shown = shadowOf(app).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                System.out.println("-> toast " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
            }
            List<Dialog> passed = ShadowDialog.getShownDialogs();
            for (; dialogs < passed.size(); dialogs++) {
                if (!passed.get(dialogs).isShowing()) {
                    System.out.println("-> dialog came and went: "
                            + String.join(" / ", Screen.texts(passed.get(dialogs).getWindow().getDecorView())));
                }
            }
            for (ShortcutInfo pin : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
                if (pins.add(pin.getId())) {
                    System.out.println("-> pins shortcut " + pin.getShortLabel());
                }
            }
            if (heading != null && !sensors.getListeners().isEmpty()) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                        .setValues(new float[] {Float.parseFloat(heading), 0, 0}).build());
                heading = null;
            }
            System.out.println("== " + activity.getClass().getSimpleName()
                    + (Screen.dialog() != null ? " (dialog)" : "") + " ==");
            for (String text : Screen.texts(activity)) {
                System.out.println("  " + text);
            }
            Intent started = Screen.nextStarted();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                below.push(activity);
                opened.push(started);
                if (started.getComponent().getClassName().equals("com.zxing.android.CaptureActivity")) {
                    // the camera sees the image of this scan
                    System.setProperty("scan.image", scans[Math.min(scanned++, scans.length - 1)]);
                }
                activity = Screen.start(started);
                continue;
            }
            if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                // the system's permission dialog: the user allows
                String[] names = started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                System.out.println("-> allows " + String.join(", ", names));
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
                continue;
            }
            if (started != null) {
                System.out.println("-> opens " + started);
            }
            if (activity.isFinishing()) {
                Activity closed = activity;
                while (!below.isEmpty() && below.peek().isFinishing()) {
                    below.pop();
                    opened.pop();
                }
                if (below.isEmpty()) {
                    System.out.println("-> closed");
                    return;
                }
                activity = below.pop();
                Intent asked = opened.pop();
                System.out.println("-> back to " + activity.getClass().getSimpleName());
                try {
                    // hands the result back to the screen that asked for it
                    shadowOf(activity).receiveResult(asked, shadowOf(closed).getResultCode(),
                            shadowOf(closed).getResultIntent());
                } catch (RuntimeException askedForNone) {
                    // it asked for no result
                }
                continue;
            }
            if (next >= clicks.length || clicks[next].isEmpty()) {
                return;
            }
            String text = clicks[next++];
            if (text.startsWith("home:")) {
                Intent shortcut = null;
                for (ShortcutInfo pin : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
                    if (pin.getShortLabel().toString().equals(text.substring(5))) {
                        shortcut = pin.getIntent();
                    }
                }
                System.out.println("-> tap shortcut \"" + text.substring(5) + "\"" + (shortcut != null ? "" : ": not found"));
                if (shortcut != null) {
                    // the home screen starts it in a task of its own
                    below.clear();
                    opened.clear();
                    activity = Screen.start(shortcut);
                }
                continue;
            }
            boolean done;
            if (text.startsWith("=")) {
                done = Screen.type(activity, text.substring(1));
            } else if (text.startsWith("#")) {
                String[] id = text.substring(1).split(":");
                done = Screen.clickId(activity, id[0], id.length > 1 ? Integer.parseInt(id[1]) : 1);
            } else {
                done = Screen.click(activity, text);
            }
            System.out.println((text.startsWith("=") ? "-> type \"" + text.substring(1) : "-> tap \"" + text)
                    + "\"" + (done ? "" : ": not found"));
        }
    }
}
