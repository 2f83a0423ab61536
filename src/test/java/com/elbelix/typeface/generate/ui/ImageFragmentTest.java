/*
 * Walks the wallpapers tab and the search results screen. The tags shown in each list are compared
 * with SQL queries run on the database that the app copied into its data directory. Tab wraps any
 * root view holding the rv list and the search box, and reads the adapter items' tags by
 * reflection. Its shows method polls until the list equals the expected tags, since the lists fill
 * in the background. One category is shrunk in that database before it is tapped, so its expected
 * list is computed after the delete.
 */
package com.elbelix.typeface.generate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elbelix.typeface.generate.MainActivity;
import com.elbelix.typeface.generate.Screen;
import com.elbelix.typeface.generate.adapter.StagAdapter;
import com.elbelix.typeface.generate.model.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;
import theme.typeface.generate.R;

/** The wallpapers tab: rows 50-149 of a category, previews after an ad, and the search. */
@RunWith(RobolectricTestRunner.class)
public class ImageFragmentTest {

    @Test
    public void categoriesPreviewAndSearch() throws Exception {
        Screen.server();
        Activity main = Screen.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screen.run(1000);
        Screen.click(main, "壁纸");
        Screen.run(1000);
        Tab tab = null;
        // The tab's fragment is found by type among those held by the main screen's fragment
        // manager.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageFragment) {
                tab = new Tab(f.requireView());
            }
        }
        // The tab opens on this category; offset 50 with limit 100 skips the first 50 matching
        // rows and takes at most the next 100.
        tab.shows(tags("select tags from staticmodel where tags like '%美女%' limit 100 offset 50"));
        assertTrue(Screen.click(main, "风景"));
        tab.shows(tags("select tags from staticmodel where tags like '%风景%' limit 100 offset 50"));
        // A category of fewer than 150 rows shows those past the 50th.
        String path = main.getApplicationInfo().dataDir + "/databases/xiaomi_weathertype.db";
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            // Deleting 70 rows leaves the category under 150: with 160 rows it keeps 90, and the
            // tab should then show rows 50 to 89 counting from zero.
            db.execSQL("delete from staticmodel where rowid in (select rowid from staticmodel where tags like '%植物%' limit 70)");
        }
        assertTrue(Screen.click(main, "植物"));
        tab.shows(tags("select tags from staticmodel where tags like '%植物%' limit 100 offset 50"));

        // Tapping the first image must start the preview, with that item's content passed as the
        // image extra.
        tab.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screen.run(500);
        Intent preview = Screen.nextStarted();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(tab.adapter().getItem(0).getContent(), preview.getStringExtra(ImagePreviewActivity.EXTRA_IMAGE));

        // An empty keyword shows a notice and starts no screen.
        tab.search("");
        assertTrue(Screen.texts(main).contains("未输入关键词"));
        assertNull(Screen.nextStarted());

        tab.search("清新");
        // Results open in a new screen whose layout also holds rv and the search box, so Tab can
        // wrap its decor view; no limit applies, so every matching row is expected.
        Activity search = Screen.start(Screen.nextStarted());
        List<String> found = tags("select tags from staticmodel where tags like '%清新%'");
        assertTrue(found.size() > 0);
        new Tab(search.getWindow().getDecorView()).shows(found);
    }

    /** The tags of the rows that the SQL selects, from the database that the app copied. */
    private static List<String> tags(String sql) {
        // The copy the app made in its own databases folder, the same file the delete above
        // changed.
        String path = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/databases/xiaomi_weathertype.db";
        List<String> out = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                out.add(cursor.getString(0));
            }
        }
        return out;
    }

    /** A screen with the image list and search box. */
    private static final class Tab {
        final View root;
        final RecyclerView rv;

        Tab(View root) {
            this.root = root;
            rv = root.findViewById(R.id.rv);
        }

        StagAdapter adapter() {
            return (StagAdapter) rv.getAdapter();
        }

        /** The shown rows' tags (DataModel has no getter for them). */
        List<String> titles() throws ReflectiveOperationException {
            // title is private in DataModel and is read by reflection, so renaming that field
            // breaks this helper.
            Field title = DataModel.class.getDeclaredField("title");
            title.setAccessible(true);
            List<String> out = new ArrayList<>();
            for (DataModel item : adapter().getData()) {
                out.add((String) title.get(item));
            }
            return out;
        }

        /** Waits for the list that a background load fills, then compares it. */
        void shows(List<String> expected) throws ReflectiveOperationException {
            // Up to 100 polls of 200 ms, 20 s in all, stopping once the lists match; the final
            // assert then reports any difference.
            for (int i = 0; i < 100 && !expected.equals(titles()); i++) {
                Screen.run(200);
            }
            assertEquals(expected, titles());
        }

        void search(String text) {
            ((EditText) root.findViewById(R.id.search)).setText(text);
            // 500 ms of scheduled time lets the search either show its notice or start the results
            // screen.
            root.findViewById(R.id.qib_search).performClick();
            Screen.run(500);
        }
    }
}
