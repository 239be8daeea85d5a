/*
 * greenDAO mapping between AppConfig objects and the APP_CONFIG table. createTable and dropTable
 * manage the table; bindValues writes an entity's three fields into statement slots 1 to 3;
 * readKey and readEntity read them back from a cursor starting at a given offset;
 * updateKeyAfterInsert copies the new row id into the entity. Slot numbers, cursor offsets and
 * Properties ordinals must all follow the same column order.
 */
package com.fenbevia.bestreading.Dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps AppConfig to APP_CONFIG, keyed by the Long "_id" column.
 */
public class AppConfigDao extends AbstractDao<AppConfig, Long> {
    public static final String TABLENAME = "APP_CONFIG";

    /**
     * Properties of entity AppConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the createTable column order, the bind index (ordinal + 1) and the
         * readEntity offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Item = new Property(1, String.class, "item", false, "ITEM");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public AppConfigDao(DaoConfig config) {
        super(config);
    }

    public AppConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads "CREATE TABLE IF NOT EXISTS ...", so calling it when
        // the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ITEM\" TEXT," + // 1: item
                "\"VALUE\" TEXT);"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppConfig entity) {
        // SQLite keeps bindings on a reused statement, and null fields below are skipped rather
        // than bound. Clearing first makes a skipped slot go in as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            // Slot 1 is Properties.Id's ordinal 0 plus 1. A null id leaves _id NULL, so on insert
            // SQLite assigns a new rowid to the INTEGER PRIMARY KEY.
            stmt.bindLong(1, Id);
        }

        String Item = entity.getItem();
        if (Item != null) {
            stmt.bindString(2, Item);
        }

        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(3, Value);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above; any column change has to be made in
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppConfig entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Item = entity.getItem();
        if (Item != null) {
            stmt.bindString(2, Item);
        }

        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(3, Value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the id is read at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AppConfig readEntity(Cursor cursor, int offset) {
        AppConfig entity = new AppConfig( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // item
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppConfig entity, int offset) {
        // Refills an existing entity in place, reading the columns in the same order as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItem(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppConfig entity, long rowId) {
        // The insert's row id becomes the entity's id, so later updates and deletes find the row.
        // For example, inserting an entity with a null id that gets row 7 sets its id to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppConfig entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
