/*
 * Drives MusicActivity with Screen.server() set up and Robolectric's ShadowMediaPlayer. The
 * shadow's create listener records every player the screen makes, so playing() can inspect the
 * newest one. Each test opens the screen with type 1 or 2, taps titles to start and stop previews,
 * and compares the player's data source with the expected URL after HttpInitializer.mapUrl
 * rewrites it. The download button is tried first without the storage permission and app-op, then
 * with both.
 */
package com.elbelix.typeface.generate.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.provider.Settings;

import com.elbelix.typeface.generate.Screen;
import com.elbelix.typeface.generate.model.StopAudioEvent;
import com.elbelix.typeface.generate.support.HttpInitializer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/**
 * Background music (type 1) and rings (type 2): preview on tap, stop on a second tap or a
 * StopAudioEvent, download behind the permission explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    /**
     * Base of the track URLs; source() appends a relative path and runs it through
     * HttpInitializer.mapUrl, so the expectations follow whatever host the app is rewritten to.
     */
    private static final String BUCKET = "http://sample-bucket.oss-cn-shanghai.aliyuncs.com/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the create listener; playing() reads only the last entry, so
     * calling it before any player exists fails with an index error.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screen.server();
        // Every data source reports a 60000 ms duration and a 0 ms preparation delay, so prepare
        // finishes without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private Activity open(int type) throws Exception {
        Activity music = Screen.start(new Intent(app, MusicActivity.class).putExtra("type", type));
        Screen.run(500);
        return music;
    }

    /** The source of the newest player when it is playing, else null. */
    private DataSource playing() {
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        return player.getState() == State.STARTED ? player.getDataSource() : null;
    }

    private static DataSource source(String path) {
        return DataSource.toDataSource(HttpInitializer.mapUrl(BUCKET + path));
    }

    @Test
    public void musicPreviewsStopsAndDownloads() throws Exception {
        Activity music = open(1);
        // The texts list is the failure message, so a mismatch shows what the screen did list.
        assertTrue(Screen.texts(music).toString(), Screen.texts(music).containsAll(List.of("清晨", "轻快钢琴", "雨夜")));
        Screen.click(music, "轻快钢琴");
        Screen.run(500);
        assertEquals(source("music/gangqin.mp3"), playing());
        // A second tap on the playing title must stop it, not restart it.
        Screen.click(music, "轻快钢琴");
        Screen.run(500);
        assertEquals(null, playing());
        Screen.click(music, "雨夜");
        Screen.run(500);
        assertEquals(source("music/yuye.mp3"), playing());
        // The event goes through the default EventBus, so the screen has to be registered there
        // while it is open.
        EventBus.getDefault().post(new StopAudioEvent());
        Screen.run(100);
        assertEquals(null, playing());

        Screen.click(music, "下载");
        // Without storage access, the first download tap shows the explanation text instead of
        // downloading.
        assertTrue(Screen.texts(music).toString(), Screen.texts(music).contains("存储权限/照片权限说明:用于在下载背景音乐场景中读取和写入相册和文件内容"));
        Screen.click(music, "是");
        Screen.run(100);
        // Agreeing opens the app's system details page, where storage access can be granted.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Screen.nextStarted().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Both the permission and the app-op are now granted, so the tap downloads; the 3000 ms
        // wait covers the transfer.
        Screen.click(music, "下载");
        Screen.run(3000);
        String done = Screen.texts(music).stream().filter(t -> t.startsWith("下载完成")).findFirst().orElse("");
        // The completion message ends with the saved file's path, named after the first track in
        // the list.
        assertTrue(done, done.endsWith("/清晨.mp3"));
    }

    @Test
    public void trackTappedJustBeforeLeavingStaysSilent() throws Exception {
        // A slow device: making a player takes 200 ms.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // parkNanos blocks whichever thread creates the player, so the pause below lands while
            // creation is still under way.
            LockSupport.parkNanos(200_000_000L);
            players.add(player);
        });
        ActivityController<MusicActivity> music = Robolectric.buildActivity(MusicActivity.class, new Intent(app, MusicActivity.class).putExtra("type", 2)).setup();
        Screen.run(500);
        Screen.click(music.get(), "叮咚");
        // Pausing right after the tap is the race under test: a player that is ready only after
        // the pause must not start.
        music.pause();
        Screen.run(3000);
        assertEquals(null, playing());
    }

    @Test
    public void ringsPreviewAndAskBeforeDownload() throws Exception {
        Activity rings = open(2);
        assertTrue(Screen.texts(rings).toString(), Screen.texts(rings).containsAll(List.of("晨光", "叮咚")));
        Screen.click(rings, "叮咚");
        Screen.run(500);
        assertEquals(source("ring/dingdong.mp3"), playing());
        Screen.click(rings, "叮咚");
        Screen.run(500);
        assertEquals(null, playing());

        // With MODE_ERRORED and no storage permission granted in this test, the tap has to lead to
        // the permission request.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Screen.click(rings, "下载");
        // The texts are joined so the request text can be found inside a longer label.
        assertNotEquals(Screen.texts(rings).toString(), -1, String.join("|", Screen.texts(rings)).indexOf("下载音乐需要以下权限"));
    }
}
