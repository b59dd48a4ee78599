/*
 * Keeps the logged-in user's details in one SQLite table of text columns. values maps arguments
 * onto COLUMNS by position, so insert and update depend on that order. The read methods return the
 * lowest-id row's value, or "" when the table is empty.
 */
package com.tordaria.htm.UtilHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the logged-in user: one row in the personal table, id 1 once a user has logged in.
 */
public class DBController extends SQLiteOpenHelper {
    private static final String DB_NAME = "htm.db";
    private static final String TABLE_PERSONAL = "personal";
    /**
     * The order here fixes the argument order of insertPersonal, updatePersonal and values.
     */
    private static final String[] COLUMNS = {"username", "name", "mobile", "mail", "password",
            "extra1", "extra2", "lvl", "status"};

    public DBController(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which drops the stored user.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Produces "CREATE TABLE personal (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT,
        // name TEXT, ..., status TEXT)". join adds " TEXT, " between names, and the final " TEXT"
        // closes the last one.
        db.execSQL("CREATE TABLE " + TABLE_PERSONAL + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + String.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards the stored user, so the user must log in again after an
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PERSONAL);
        onCreate(db);
    }

    /**
     * Matches on the row id, for example "1", not on the username.
     */
    public boolean isPersonExists(String id) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id FROM " + TABLE_PERSONAL + " WHERE id = ?", new String[]{id})) {
            return cursor.moveToFirst();
        }
    }

    public void insertPersonal(String username, String name, String mobile, String mail, String password,
                               String extra1, String extra2, String lvl, String status) {
        getWritableDatabase().insert(TABLE_PERSONAL, null,
                values(username, name, mobile, mail, password, extra1, extra2, lvl, status));
    }

    public void updatePersonal(String username, String name, String mobile, String mail, String password,
                               String extra1, String extra2, String lvl, String status) {
        // No where clause, so every row in the table is overwritten with these values.
        getWritableDatabase().update(TABLE_PERSONAL,
                values(username, name, mobile, mail, password, extra1, extra2, lvl, status), null, null);
    }

    public String getPersonUsername() {
        return readColumn("username");
    }

    public String getPersonLvl() {
        return readColumn("lvl");
    }

    /**
     * Needs at least nine arguments: fewer throws ArrayIndexOutOfBoundsException, and any past the
     * ninth are ignored.
     */
    private ContentValues values(String... values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            contentValues.put(COLUMNS[i], values[i]);
        }
        return contentValues;
    }

    /**
     * The stored user's value of one column, or "" when no user is stored.
     */
    private String readColumn(String column) {
        // Ordered by id with a limit of "1", so the earliest inserted row answers.
        try (Cursor cursor = getReadableDatabase().query(TABLE_PERSONAL, new String[]{column},
                null, null, null, null, "id", "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }
}
