// Stand-in for the analytics library's event store, on SQLite: the events, and how many events
// were dropped for each key and reason.
package a2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import x1.c_2;

public final class k_2 extends SQLiteOpenHelper {
    public k_2(Context context) {
        super(context, "events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The real event store's events table also holds the payload, timestamps and more; this
        // one keeps only an id.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The ids as an SQL list: "(1, 2, 3)". */
    public static String A(Iterable ids) {
        List<String> numbers = new ArrayList<>();
        for (Object id : ids) {
            numbers.add(String.valueOf(((Number) id).longValue()));
        }
        return "(" + String.join(", ", numbers) + ")";
    }

    public SQLiteDatabase a() {
        return getWritableDatabase();
    }

    /** Adds count to the events dropped under key for reason. */
    public void l(long count, c_2 reason, String key) {
        SQLiteDatabase db = a();
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", new Object[] {key, reason.name()});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[] {count, key, reason.name()});
    }
}
