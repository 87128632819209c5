/*
 * Builds and migrates the schema from the table definitions in its DatabaseConfig, and each
 * lifecycle callback runs all of its work inside one transaction, so a failing statement rolls
 * back every table instead of leaving some changed. The tables come from a HashMap, so they are
 * created and upgraded in no fixed order, and no definition may rely on another table already
 * existing.
 */
package com.zx.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public final DatabaseConfig config;

    public DatabaseHelper(DatabaseConfig config, Context c, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(c, name, null, version);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (Class<? extends TableDefinition> clazz : config.tables.keySet()) {
                TableDefinition table = config.tables.get(clazz);
                db.execSQL(table.createSql());
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * This committed no-op replaces SQLiteOpenHelper's default, which throws on any downgrade, so
     * opening with a lower version than the stored one simply succeeds.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            for (Class<? extends TableDefinition> clazz : config.tables.keySet()) {
                // tables need no changes when the version goes down
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            for (Class<? extends TableDefinition> clazz : config.tables.keySet()) {
                TableDefinition table = config.tables.get(clazz);
                // Each table receives the whole version range in one call, for example stored 2
                // and requested 4, so it must apply every step in between itself.
                table.upgrade(db, oldVersion, newVersion);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
