/*
 * Stores one score row per operation and level in the SQLite table kidsfun, holding a star rating
 * and a count of right answers. The table is created on first open of database version 1.
 * hasRecord probes for a row, insertRecord and updateRecord write it, and getRecord reads it back
 * as strings. Each record method reopens the database through getWritableDatabase and keeps it in
 * the shared db field.
 */
package com.renrifen.kidsmath.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {

    private SQLiteDatabase db;
    private boolean isThere;
    private String[] res;

    public DbHelper(Context context) {
        super(context, "kidsmath", null, 1);

    }

    public void updateRecord(String operation, float starRate, String level, Integer rightAnswer) {
        db = getWritableDatabase();
        String sql = "UPDATE kidsfun SET star = ?,right_ans = ? WHERE operation = ? AND level = ?";
        // The Float and Integer values are bound as SQL parameters. Every row with this operation
        // and level is changed, since the schema does not make that pair unique.
        db.execSQL(sql, new Object[]{starRate, rightAnswer, operation, level});
        db.close();
    }

    public void insertRecord(String operation, String level, Float starRate, Integer rightAnswer) {
        db = getWritableDatabase();
        try {
            String sql = "INSERT INTO kidsfun(operation,level,star,right_ans) VALUES(?,?,?,?)";
            db.execSQL(sql, new Object[]{operation, level, starRate, rightAnswer});
            // If execSQL throws, the error is only logged and nothing reaches the caller.
            db.close();
        } catch (Exception e) {
            Log.e("dbhelper", "" + e.toString());
        }
    }

    /**
     * Returns {star, right answers, level} as strings from the first matching row, or null when
     * nothing matches.
     */
    public String[] getRecord(String operation, String level) {
        Float s = null;
        Integer r = null;
        String l = level;
        db = getWritableDatabase();
        try {
            String sql = "SELECT * FROM kidsfun WHERE operation = ? AND level = ?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(operation), String.valueOf(level)});

            // Only the first matching row is read. With no row, s and r stay null, the toString
            // calls below throw, and the catch turns that into a null result.
            if (c.getCount() > 0) {
                c.moveToFirst();
                s = c.getFloat(c.getColumnIndex("star"));
                r = c.getInt(c.getColumnIndex("right_ans"));
                l = c.getString(c.getColumnIndex("level"));
            }
            c.close();
            res = new String[3];
            res[0] = s.toString();
            res[1] = r.toString();
            res[2] = l;
        } catch (Exception e) {
            Log.e("dbhelper", "" + e.toString());
            res = null;
        }

        return res;
    }

    public boolean hasRecord(String operation, String level) {
        db = getWritableDatabase();
        try {
            String sql = "SELECT operation FROM kidsfun WHERE operation = ? AND level = ?";
            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(operation), String.valueOf(level)});
            Log.e("Cursor Count : ", c.getCount() + "");
            // isThere is a field, so if the query throws, the value from the previous call is
            // returned.
            isThere = c.getCount() > 0;
            c.close();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return isThere;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four data columns are NOT NULL, so an insert with a null star or right answer fails
        // inside execSQL and is only logged.
        String data = "CREATE TABLE kidsfun(id INTEGER PRIMARY KEY AUTOINCREMENT,operation TEXT NOT NULL,level TEXT NOT NULL,star REAL NOT NULL,right_ans INTEGER NOT NULL);";
        db.execSQL(data);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
