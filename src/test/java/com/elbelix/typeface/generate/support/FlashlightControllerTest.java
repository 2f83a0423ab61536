package com.elbelix.typeface.generate.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The torch goes on, then off with the camera's own flash mode restored; the callback hears each request. */
@RunWith(RobolectricTestRunner.class)
public class FlashlightControllerTest {

    @Test
    public void torchOnAndOff() throws Exception {
        BlockingQueue<Boolean> results = new ArrayBlockingQueue<>(2);
        String before = Camera.open().getParameters().getFlashMode();
        FlashlightController.getInstance().setTorch(true, results::add);
        assertTrue(results.poll(10, TimeUnit.SECONDS));
        // Robolectric's cameras share one Parameters per id, so a second open sees the app's settings.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());
        FlashlightController.getInstance().setTorch(false, results::add);
        assertEquals(false, results.poll(10, TimeUnit.SECONDS));
        assertEquals(before, Camera.open().getParameters().getFlashMode());
    }
}
