/*
 * Stores sent-message history in one SQLite table, HST, reached through a single shared instance.
 * insertEntry and clearHistory each run in their own transaction. loadEntries reads every row back
 * into HistoryEntry objects, and onCreate and onUpgrade define and recreate the table.
 */
package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryDatabase extends SQLiteOpenHelper {
    /**
     * Shared through getInstance and built from the application context, so it keeps no Activity
     * alive.
     */
    private static HistoryDatabase instance;

    private HistoryDatabase(Context context) {
        // Schema version 1; raising this number makes onUpgrade run on existing databases.
        super(context, "TORPEDOPRO", null, 1);
    }

    public static synchronized HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public void clearHistory() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("HST", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    public void insertEntry(HistoryEntry entry) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // hst_codigo is not set, so SQLite fills that INTEGER PRIMARY KEY column with a new
            // row id.
            values.put("hst_remetente_DDD_codigo", entry.getSenderAreaCode());
            values.put("hst_remetente_num", entry.getSenderNumber());
            values.put("hst_remetente_mensagem", entry.getSenderMessage());
            values.put("hst_destinatario_DDD_codigo", entry.getRecipientAreaCode());
            values.put("hst_destinatario_num", entry.getRecipientNumber());
            values.put("hst_data_hora_envio", entry.getSentAt());
            db.insertOrThrow("HST", null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    public List loadEntries() {
        List entries = new ArrayList<>();
        String query = String.format("SELECT * FROM %s", "HST");
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    HistoryEntry entry = new HistoryEntry();
                    // Columns are looked up by the names defined in onCreate, and each row becomes
                    // a new HistoryEntry through the no-argument constructor and setters.
                    entry.setCode(cursor.getInt(cursor.getColumnIndex("hst_codigo")));
                    entry.setSenderAreaCode(cursor.getInt(cursor.getColumnIndex("hst_remetente_DDD_codigo")));
                    entry.setSenderNumber(cursor.getInt(cursor.getColumnIndex("hst_remetente_num")));
                    entry.setSenderMessage(cursor.getString(cursor.getColumnIndex("hst_remetente_mensagem")));
                    entry.setRecipientAreaCode(cursor.getInt(cursor.getColumnIndex("hst_destinatario_DDD_codigo")));
                    entry.setRecipientNumber(cursor.getInt(cursor.getColumnIndex("hst_destinatario_num")));
                    entry.setSentAt(cursor.getString(cursor.getColumnIndex("hst_data_hora_envio")));
                    entries.add(entry);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // on a read error the entries loaded so far are returned
        } finally {
            // Closes the cursor whether the loop finished or stopped early.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return entries;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE HST(hst_codigo INTEGER PRIMARY KEY, hst_remetente_DDD_codigo INTEGER, hst_remetente_num INTEGER, hst_remetente_mensagem VARCHAR(200), hst_destinatario_DDD_codigo INTEGER, hst_destinatario_num INTEGER, hst_data_hora_envio VARCHAR(200) )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards every stored entry before the table is recreated empty.
        db.execSQL("DROP TABLE IF EXISTS HST");
        onCreate(db);
    }
}
