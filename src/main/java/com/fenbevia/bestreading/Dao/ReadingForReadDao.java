/*
 * Maps ReadingForRead objects to the READING_FOR_READ SQLite table through greenDAO's AbstractDao,
 * keyed by the Long id. The schema, the Properties ordinals, the cursor offsets and the bind
 * indices (ordinal plus one) all list the eight columns in one fixed order, and every method here
 * depends on that order. The one type conversion is the uploaded flag, which is a Boolean in the
 * entity and an INTEGER 1 or 0 in the table; bindValues writes it and readEntity reads it back.
 */
package com.fenbevia.bestreading.Dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReadingForReadDao extends AbstractDao<ReadingForRead, Long> {
    public static final String TABLENAME = "READING_FOR_READ";

    /**
     * Properties of entity ReadingForRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Memberid = new Property(1, Integer.class, "memberid", false, "MEMBERID");

        public final static Property Homebookid = new Property(2, Integer.class, "homebookid", false, "HOMEBOOKID");

        public final static Property Levelid = new Property(3, Integer.class, "levelid", false, "LEVELID");

        public final static Property Bookid = new Property(4, Integer.class, "bookid", false, "BOOKID");

        public final static Property Readaudio = new Property(5, String.class, "readaudio", false, "READAUDIO");

        /**
         * This Boolean property is backed by an INTEGER column, since SQLite has no boolean type.
         */
        public final static Property Uploaded = new Property(6, Boolean.class, "uploaded", false, "UPLOADED");

        public final static Property Uploadedcount = new Property(7, Integer.class, "uploadedcount", false, "UPLOADEDCOUNT");

    }

    public ReadingForReadDao(DaoConfig config) {
        super(config);
    }

    public ReadingForReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so repeated calls on an existing table do not fail;
        // false makes CREATE fail if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READING_FOR_READ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEMBERID\" INTEGER," + // 1: memberid
                "\"HOMEBOOKID\" INTEGER," + // 2: homebookid
                "\"LEVELID\" INTEGER," + // 3: levelid
                "\"BOOKID\" INTEGER," + // 4: bookid
                "\"READAUDIO\" TEXT," + // 5: readaudio
                "\"UPLOADED\" INTEGER," + // 6: uploaded
                "\"UPLOADEDCOUNT\" INTEGER);"); // 7: uploadedcount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READING_FOR_READ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadingForRead entity) {
        // Clearing resets all parameters to NULL, so each null field skipped below is written as
        // NULL instead of the previous row's value.
        stmt.clearBindings();
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Integer Memberid = entity.getMemberid();
        if (Memberid != null) {
            stmt.bindLong(2, Memberid);
        }

        Integer Homebookid = entity.getHomebookid();
        if (Homebookid != null) {
            stmt.bindLong(3, Homebookid);
        }

        Integer Levelid = entity.getLevelid();
        if (Levelid != null) {
            stmt.bindLong(4, Levelid);
        }

        Integer Bookid = entity.getBookid();
        if (Bookid != null) {
            stmt.bindLong(5, Bookid);
        }

        String Readaudio = entity.getReadaudio();
        if (Readaudio != null) {
            stmt.bindString(6, Readaudio);
        }

        Boolean Uploaded = entity.getUploaded();
        if (Uploaded != null) {
            // true binds 1 and false binds 0; a null flag stays unbound and is stored as NULL, so
            // the column has three states.
            stmt.bindLong(7, Uploaded ? 1L: 0L);
        }

        Integer Uploadedcount = entity.getUploadedcount();
        if (Uploadedcount != null) {
            stmt.bindLong(8, Uploadedcount);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadingForRead entity) {
        // Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; keep both in
        // step.
        stmt.clearBindings();
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Integer Memberid = entity.getMemberid();
        if (Memberid != null) {
            stmt.bindLong(2, Memberid);
        }

        Integer Homebookid = entity.getHomebookid();
        if (Homebookid != null) {
            stmt.bindLong(3, Homebookid);
        }

        Integer Levelid = entity.getLevelid();
        if (Levelid != null) {
            stmt.bindLong(4, Levelid);
        }

        Integer Bookid = entity.getBookid();
        if (Bookid != null) {
            stmt.bindLong(5, Bookid);
        }

        String Readaudio = entity.getReadaudio();
        if (Readaudio != null) {
            stmt.bindString(6, Readaudio);
        }

        Boolean Uploaded = entity.getUploaded();
        if (Uploaded != null) {
            stmt.bindLong(7, Uploaded ? 1L: 0L);
        }

        Integer Uploadedcount = entity.getUploadedcount();
        if (Uploadedcount != null) {
            stmt.bindLong(8, Uploadedcount);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, which starts at offset; NULL
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ReadingForRead readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull because getInt and getShort return primitives.
        // uploaded becomes getShort(...) != 0, so a stored 1 reads true, 0 reads false and NULL
        // stays null.
        ReadingForRead entity = new ReadingForRead( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // memberid
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // homebookid
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // levelid
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // bookid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // readaudio
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // uploaded
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // uploadedcount
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadingForRead entity, int offset) {
        // Overwrites every field of the given object with the same mapping as the constructor
        // form, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHomebookid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLevelid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBookid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setReadaudio(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value, not just 1, is read as true.
        entity.setUploaded(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setUploadedcount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }


    @Override
    protected final Long updateKeyAfterInsert(ReadingForRead entity, long rowId) {
        // Writes the SQLite-assigned row id back into the entity, so its key is known after
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadingForRead entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadingForRead entity) {
        // Dereferences entity, so a null argument throws; returns true only once id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows rows of this table to be updated after insertion.
        return true;
    }

}
