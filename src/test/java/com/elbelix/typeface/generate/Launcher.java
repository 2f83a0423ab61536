package com.elbelix.typeface.generate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command (README): starts the app under Robolectric as a launcher would (App, then the
 * launcher activity, or -Dactivity=CLASS with -Dextras=key=value,...), with the stub server up,
 * follows each screen the app opens, taps the texts given in -Dclick=text,text,... in turn and
 * prints the visible text of every screen and dialog it reaches. The device is in the city given in
 * -Dcity=NAME (default 北京), for the weather tool; the screen is phone-sized.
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
            System.out.println("-> tap \"" + text + "\"" + (Screen.click(activity, text) ? "" : ": not found"));
        }
    }
}
