// Replacement for LitePal's FluentQuery (not served): a where clause awaiting its model class.
package org.litepal;

import android.database.Cursor;

import java.util.Arrays;

import org.litepal.crud.ModelTable;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * The first row that matches, or null.
     */
    public <T> T findFirst(Class<T> modelClass) {
        String table = ModelTable.ensure(LitePal.getDatabase(), modelClass);
        String selection = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        try (Cursor cursor = LitePal.getDatabase().query(table, null, selection, args, null, null, "id", "1")) {
            return cursor.moveToFirst() ? ModelTable.read(cursor, modelClass) : null;
        }
    }
}
