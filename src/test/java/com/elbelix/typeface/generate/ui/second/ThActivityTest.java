/*
 * Follows the shortcut path. The picker starts ThActivity with a drawable id in the path extra,
 * and chooseApp stands in for IconsActivity by answering the app-row request with an IconModel.
 * Applying pins a shortcut and stores an IconModel row whose uid is the shortcut's id. The
 * shortcut's intent points at TransparentActivity, which finds that row again by id to launch the
 * chosen app and falls back to MainActivity when the id or the row is missing. The last test
 * checks that applying without an app or with a blank name leaves no trace.
 */
package com.elbelix.typeface.generate.ui.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elbelix.typeface.generate.MainActivity;
import com.elbelix.typeface.generate.Screen;
import com.elbelix.typeface.generate.model.IconModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import theme.typeface.generate.R;

/** A new icon for an app: picker -> ThActivity -> pinned shortcut -> TransparentActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThActivityTest {

    /**
     * Skips the picker and opens ThActivity straight on a drawable id.
     */
    private static Activity th(int icon) throws Exception {
        return Screen.start(new Intent(RuntimeEnvironment.getApplication(), ThActivity.class).putExtra("path", icon));
    }

    /** Taps the app row; IconsActivity answers with the given app. */
    private static void chooseApp(Activity th, String pkg, String main, String title) {
        th.findViewById(R.id.ll_th_app).performClick();
        // The row tap must ask for IconsActivity; its intent is kept so the result is routed back
        // to that same request.
        Intent asked = Screen.nextStarted();
        assertEquals(IconsActivity.class.getName(), asked.getComponent().getClassName());
        IconModel app = new IconModel();
        app.setPackage(pkg);
        app.setMainAct(main);
        app.setTitle(title);
        // The IconModel travels under the "icon" key, the same key IconsActivity returns it under.
        shadowOf(th).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("icon", app));
    }

    private static Intent openShortcut(Intent shortcut) {
        // setup drives the activity through its start-up, after which whatever it launched is the
        // next started intent.
        Robolectric.buildActivity(TransparentActivity.class, shortcut).setup();
        return Screen.nextStarted();
    }

    @Test
    public void pickedIconBecomesShortcutThatOpensTheApp() throws Exception {
        Activity picker = Screen.start(new Intent(RuntimeEnvironment.getApplication(), IconsPickerActivity.class));
        // Granted up front so the first grid tap goes straight to ThActivity instead of the
        // permission dialog.
        shadowOf(picker.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                android.os.Process.myUid(), picker.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Screen.run(500);
        ViewPager pager = picker.findViewById(R.id.vp_icons_picker);
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).requireView()
                .findViewById(R.id.recycler_icons_picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screen.run(500);
        Intent started = Screen.nextStarted();
        assertEquals(R.mipmap.ic_icons1_01, started.getIntExtra("path", 0));
        Activity th = Screen.start(started);
        assertNotNull(((ImageView) th.findViewById(R.id.iv_th_icon)).getDrawable());

        chooseApp(th, "com.example.notes", "com.example.notes.NotesActivity", "Notes");
        EditText name = th.findViewById(R.id.et_th_name);
        // The app's title fills the name field; replacing it checks that the typed name, not the
        // title, becomes the label.
        assertEquals("Notes", name.getText().toString());
        name.setText("My notes");
        th.findViewById(R.id.btn_th_apply).performClick();
        Screen.run(200);

        Intent guide = Screen.nextStarted();
        assertEquals(ThemeGuidanceActivity.class.getName(), guide.getComponent().getClassName());
        // isApply true selects the success title on ThemeGuidanceActivity, as
        // ToolScreensTest.guidanceTitles checks.
        assertTrue(guide.getBooleanExtra("isApply", false));
        List<ShortcutInfo> pinned = th.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        assertEquals("My notes", shortcut.getShortLabel().toString());
        Intent intent = shortcut.getIntent();
        assertEquals(TransparentActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isShortcut", false));
        assertEquals("My notes", intent.getStringExtra("name"));
        String id = intent.getStringExtra("id");
        // The id extra equals the shortcut id and is also the uid of the stored row, which is how
        // TransparentActivity finds the app again.
        assertEquals(shortcut.getId(), id);

        IconModel stored = LitePal.where("uid = ?", id).findFirst(IconModel.class);
        assertEquals("com.example.notes", stored.getPackage());
        assertEquals("com.example.notes.NotesActivity", stored.getMainAct());
        assertEquals("My notes", stored.getName());
        // Both names are kept: name holds the user's label and title holds the app's own.
        assertEquals("Notes", stored.getTitle());

        Intent app = openShortcut(intent);
        assertEquals("com.example.notes", app.getComponent().getPackageName());
        assertEquals("com.example.notes.NotesActivity", app.getComponent().getClassName());

        // With every iconmodel row deleted, the id points at nothing, so the same shortcut must
        // fall back to MainActivity.
        LitePal.getDatabase().delete("iconmodel", null, null);
        assertEquals(MainActivity.class.getName(), openShortcut(intent).getComponent().getClassName());
    }

    @Test
    public void shortcutWithoutIdOrAppOpensMainOrFinishes() {
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class);
        // A shortcut with no id extra at all opens MainActivity.
        assertEquals(MainActivity.class.getName(), openShortcut(shortcut).getComponent().getClassName());
        IconModel gone = new IconModel();
        // Stored uid 7 matches the string id "7" put below, so the lookup finds this row.
        gone.setUid(7);
        gone.setPackage("com.example.gone");
        gone.setMainAct("com.example.gone.Main");
        gone.save();
        // The app was uninstalled: its activity no longer resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shortcut.putExtra("id", "7");
        // The row is found but its activity cannot be resolved, so the screen must finish.
        assertTrue(Robolectric.buildActivity(TransparentActivity.class, shortcut).setup().get().isFinishing());
    }

    @Test
    public void applyNeedsAppAndName() throws Exception {
        Activity th = th(R.mipmap.ic_icons2_03);
        th.findViewById(R.id.btn_th_apply).performClick();
        Screen.run(100);
        assertTrue(Screen.texts(th).contains("请选择应用"));
        Screen.run(1500);

        chooseApp(th, "com.example.mail", "com.example.mail.Inbox", "Mail");
        ((EditText) th.findViewById(R.id.et_th_name)).setText("  ");
        th.findViewById(R.id.btn_th_apply).performClick();
        Screen.run(100);
        assertTrue(Screen.texts(th).contains("请输入名称"));

        // Neither failed apply may start the guidance screen, pin a shortcut or store a row.
        assertNull(Screen.nextStarted());
        assertTrue(th.getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
        assertNull(LitePal.where().findFirst(IconModel.class));
    }
}
