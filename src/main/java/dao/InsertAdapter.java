package dao;

import db.Database;

/** Inserts rows of one entity kind into a database. */
public class InsertAdapter {
    public final Database database;
    public final int kind;

    public InsertAdapter(Database database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
