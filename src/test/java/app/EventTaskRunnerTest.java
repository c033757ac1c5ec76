/*
 * Checks, through a direct SQLite view of the store's database, that EventTaskRunner deletes the
 * listed event ids and adds dropped counts per log source. In the expected rows, ids 1 and 3 are
 * gone, leaving 2; crashes becomes 4 + 2 = 6, levels is added at 5 and scores keeps 1.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.EventTaskRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTaskRunnerTest {
    private static String rows(SQLiteDatabase db, String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Columns are joined with a space and each row ends with ";", so rows (a, b)
                    // and (c, d) give "a b;c d;".
                    rows.append(cursor.getString(i)).append(i + 1 < cursor.getColumnCount() ? " " : ";");
                }
            }
        }
        return rows.toString();
    }

    @Test
    public void deletesEventsByIdAndAddsDroppedCounts() {
        a2.k_2 store = new a2.k_2(RuntimeEnvironment.getApplication());
        z1.j_2 uploader = new z1.j_2(store);
        SQLiteDatabase db = store.a();
        db.execSQL("INSERT INTO events (_id) VALUES (1), (2), (3)");
        store.l(4, x1.c_2.INVALID_PAYLOD, "crashes");
        store.l(1, x1.c_2.INVALID_PAYLOD, "scores");

        new EventTaskRunner(1, uploader, Arrays.asList(1L, 3L)).b();
        // A LinkedHashMap fixes the order in which the entries are handed over.
        Map<String, Integer> dropped = new LinkedHashMap<>();
        dropped.put("crashes", 2);
        dropped.put("levels", 5);
        new EventTaskRunner(0, uploader, dropped).b();

        assertEquals("2;", rows(db, "SELECT _id FROM events"));
        // ORDER BY log_source makes the expected text independent of insertion order.
        assertEquals("crashes INVALID_PAYLOD 6;levels INVALID_PAYLOD 5;scores INVALID_PAYLOD 1;",
                rows(db, "SELECT * FROM log_event_dropped ORDER BY log_source"));
    }
}
