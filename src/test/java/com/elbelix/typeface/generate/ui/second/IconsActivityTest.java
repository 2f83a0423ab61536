/*
 * Installs three fake apps: a plain user app, one flagged FLAG_SYSTEM, and one installed with the
 * last argument false, which must show in neither grid. It then opens IconsActivity, waits for its
 * lists to load, checks which grid each title lands in and the header order, and checks what a tap
 * returns.
 */
package com.elbelix.typeface.generate.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.elbelix.typeface.generate.Screen;
import com.elbelix.typeface.generate.model.IconModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import theme.typeface.generate.R;

/**
 * The app picker: installed launcher apps in a system and a user grid, the tapped one returned.
 */
@RunWith(RobolectricTestRunner.class)
public class IconsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsLauncherAppsInTwoGridsAndReturnsTheTapped() throws Exception {
        Screen.install("com.example.notes", "便签", 0, true);
        Screen.install("com.example.settings", "设置", ApplicationInfo.FLAG_SYSTEM, true);
        Screen.install("com.example.sync", "同步服务", 0, false);
        Activity icons = Screen.start(new Intent(app, IconsActivity.class));
        // the apps load on a thread of their own, slower on a busy machine
        for (int i = 0; i < 100 && icons.findViewById(R.id.ll_icons).getVisibility() != View.VISIBLE; i++) {
            Screen.run(100);
        }
        // An extra 500 ms passes after the container shows, before the grid texts are read.
        Screen.run(500);
        List<String> system = Screen.texts(icons.findViewById(R.id.recycler_icons1));
        List<String> user = Screen.texts(icons.findViewById(R.id.recycler_icons2));
        assertTrue(system.contains("设置"));
        assertTrue(user.contains("便签"));
        assertFalse(system.contains("便签") || user.contains("设置"));
        assertFalse(system.contains("同步服务") || user.contains("同步服务"));
        List<String> all = Screen.texts(icons);
        // Screen texts come in display order, so this checks each header precedes its own apps:
        // system header, system app, installed header, installed app.
        assertTrue(all.indexOf("系统应用") < all.indexOf("设置") && all.indexOf("设置") < all.indexOf("已安装应用")
                && all.indexOf("已安装应用") < all.indexOf("便签"));

        assertTrue(Screen.click(icons, "便签"));
        assertEquals(Activity.RESULT_OK, shadowOf(icons).getResultCode());
        // Both the package and the launcher activity name must come back, the same two fields
        // ThActivityTest's chooseApp feeds to ThActivity.
        IconModel picked = shadowOf(icons).getResultIntent().getParcelableExtra("icon");
        assertEquals("com.example.notes", picked.getPackage());
        assertEquals("com.example.notes.Main", picked.getMainAct());
        assertTrue(icons.isFinishing());
    }
}
