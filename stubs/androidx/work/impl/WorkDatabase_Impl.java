// Stand-in for the work library's generated database: the project's Database on an open SQLite database.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import db.Database;

public class WorkDatabase_Impl extends Database {
    public WorkDatabase_Impl(SQLiteDatabase db) {
        super(db);
    }
}
