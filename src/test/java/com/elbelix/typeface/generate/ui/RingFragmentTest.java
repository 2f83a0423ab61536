/*
 * Drives the rings tab of the main screen using Robolectric's media player shadow and the stub
 * server. Each test starts the stub server, opens the tab, and taps a ring or the download button.
 * A create listener collects the shadow of every player the app makes, so the last one shows what
 * the newest tap did. The download tests compare the saved file with the stub bucket, or point
 * stub.host at a local server whose answers fail.
 */
package com.elbelix.typeface.generate.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.MainActivity;
import com.elbelix.typeface.generate.Screen;
import com.elbelix.typeface.generate.support.HttpInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

/**
 * The rings tab: a tap plays the ring, the download button saves it from the stub server and shows
 * its path; a failed download leaves no file.
 */
@RunWith(RobolectricTestRunner.class)
public class RingFragmentTest {

    @Test
    public void ringPlaysAndDownloadWritesFileAndShowsPath() throws Exception {
        Screen.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Screen.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screen.run(1000);
        assertTrue(Screen.click(activity, "铃声"));
        Screen.run(500);
        // Mapped through HttpInitializer so it matches the address the player receives; the 18000
        // ms duration registered for it lets the shadow player prepare that source.
        String url = HttpInitializer.mapUrl("http://sample-bucket.oss-cn-shanghai.aliyuncs.com/ring/chenguang.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(18000, 0));
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        assertTrue(Screen.click(activity, "晨光"));
        Screen.run(1000);
        // The newest player must be playing after the tap.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        // The first ring of voice/zuixin.json is 晨光, ring/chenguang.mp3 in the bucket.
        assertTrue(Screen.click(activity, "下载"));
        Screen.run(3000);
        String path = App.getInstance().getDownloadPath() + "/晨光.mp3";
        assertTrue(String.join("\n", Screen.texts(activity)).contains("下载完成，下载路径：" + path));
        // The saved ring must equal the bucket file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/oss/sample-bucket/ring/chenguang.mp3").toPath()),
                Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        Screen.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Screen.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screen.run(1000);
        Screen.click(activity, "铃声");
        Screen.run(500);
        String host = System.getProperty("stub.host");
        // Port 0 takes any free port, so this server cannot clash with the stub server.
        try (ServerSocket server = new ServerSocket(0)) {
            // a not-found answer, then a body cut off after 3 of its 9 bytes
            new Thread(() -> {
                for (String reply : List.of("HTTP/1.1 404 Not Found\r\nContent-Length: 9\r\n\r\nnot found",
                        "HTTP/1.1 200 OK\r\nContent-Length: 9\r\n\r\nID3")) {
                    try (Socket socket = server.accept()) {
                        // The request is read before the reply is written, taking one read of up
                        // to 8192 bytes as the whole request; the socket then closes.
                        socket.getInputStream().read(new byte[8192]);
                        socket.getOutputStream().write(reply.getBytes());
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            // Downloads now go to the local server: the first click gets the 404 and the second
            // the cut-off body.
            System.setProperty("stub.host", "http://127.0.0.1:" + server.getLocalPort());
            for (int i = 0; i < 2; i++) {
                Screen.click(activity, "下载");
                Screen.run(3000);
                assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
                // In both cases no file, partial or empty, may remain at the download path.
                assertFalse(new File(App.getInstance().getDownloadPath() + "/晨光.mp3").exists());
            }
        } finally {
            // Puts the stub host back so later requests reach the stub server again.
            System.setProperty("stub.host", host);
        }
    }

    @Test
    public void ringTappedJustBeforeLeavingStaysSilent() throws Exception {
        Screen.server();
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Every source gets an 18000 ms duration, so no per-address registration is needed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(18000, 0));
        // A slow device: making a player takes 200 ms.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            LockSupport.parkNanos(200_000_000L);
            players.add(shadow);
        });
        // buildActivity keeps the controller, which Screen.start does not return, so the test can
        // pause the screen itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screen.run(1000);
        assertTrue(Screen.click(main.get(), "铃声"));
        Screen.run(500);
        assertTrue(Screen.click(main.get(), "晨光"));
        // Pausing right after the tap, while the slow player is still being made, must leave the
        // newest player not started after 3 s have run.
        main.pause();
        Screen.run(3000);
        assertNotEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
    }
}
