/*
 * Opens IconsPickerActivity in the two modes chosen by the boolean isMask extra. In mask mode one
 * grid of eight items returns the path of a PNG file. Otherwise five tabbed pages each hold a
 * grid, and a tap either raises a permission dialog or starts ThActivity with the tapped
 * drawable's id, depending on the manage_external_storage app-op.
 */
package com.elbelix.typeface.generate.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elbelix.typeface.generate.Screen;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import theme.typeface.generate.R;

/** The icon picker: a mask comes back as a PNG file; a set icon goes to ThActivity after an ad. */
@RunWith(RobolectricTestRunner.class)
public class IconsPickerActivityTest {

    /**
     * Shared opener: starts the picker and waits 500 ms so the grid or the pager has content
     * before any lookup.
     */
    private static Activity open(boolean mask) throws Exception {
        Activity activity = Screen.start(new Intent(RuntimeEnvironment.getApplication(), IconsPickerActivity.class)
                .putExtra("isMask", mask));
        Screen.run(500);
        return activity;
    }

    @Test
    public void maskReturnsPngCopy() throws Exception {
        Activity activity = open(true);
        RecyclerView grid = activity.findViewById(R.id.recycler_icons_picker);
        assertEquals(8, grid.getAdapter().getItemCount());
        // Position 2 is one of the eight items; the returned path must decode as a bitmap and end
        // in .png.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("iconPath");
        assertNotNull(BitmapFactory.decodeFile(path));
        assertTrue(path.endsWith(".png"));
    }

    @Test
    public void setsTabsAndTapOpensThActivity() throws Exception {
        Activity activity = open(false);
        TabLayout tabs = activity.findViewById(R.id.tab_icons_picker);
        String[] titles = {"明星", "游戏", "动漫", "美女", "拼图"};
        for (int i = 0; i < 5; i++) {
            // trim() lets tab labels carry padding spaces and still match.
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString().trim());
        }
        ViewPager pager = activity.findViewById(R.id.vp_icons_picker);
        pager.setCurrentItem(2);
        Screen.run(500);
        // requireView throws if the page's fragment has no view yet, so the 500 ms wait after
        // setCurrentItem is what lets page 2 be built.
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).requireView()
                .findViewById(R.id.recycler_icons_picker);
        assertEquals(20, grid.getAdapter().getItemCount());
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        String op = "android:manage_external_storage";
        int uid = android.os.Process.myUid();
        // MODE_IGNORED makes the all-files-access check fail, so the first tap must show the
        // permission dialog and start nothing.
        shadowOf(ops).setMode(op, uid, activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screen.run(500);
        assertEquals("权限申请", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(Screen.nextStarted());
        // The dialog is cancelled before access is granted, so the next tap reaches the grid.
        assertTrue(Screen.click(activity, "取消"));
        shadowOf(ops).setMode(op, uid, activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Screen.run(500);
        Intent started = Screen.nextStarted();
        assertEquals(ThActivity.class.getName(), started.getComponent().getClassName());
        // Page 2, position 3 maps to ic_icons3_04: resource names number pages from 1 and items
        // from 01.
        assertEquals(R.mipmap.ic_icons3_04, started.getIntExtra("path", 0));
    }
}
