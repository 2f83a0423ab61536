// Replacement for LitePal's LitePalSupport (not served): a model that stores itself as a table row.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * The row id is kept after the first save, so later saves update the same row.
 */
public class LitePalSupport {
    protected long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = ModelTable.ensure(db, getClass());
            if (baseObjId > 0 && db.update(table, ModelTable.values(this), "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, ModelTable.values(this));
            if (id == -1) {
                return false;
            }
            ModelTable.setId(this, id);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
