/*
 * Maps MyReading objects to the MY_READING SQLite table through greenDAO's AbstractDao, keyed by
 * the Long id. createTable and dropTable build the schema, and the two bindValues overloads copy
 * an entity into a prepared statement. readKey and both readEntity methods turn a cursor row back
 * into a key or an entity. Column position is the shared contract: the Properties ordinals, the
 * CREATE TABLE order, the cursor offsets and the bind indices minus one all run 0 to 8 in the same
 * order, so a new column must go at the same position in all of them.
 */
package com.fenbevia.bestreading.Dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MyReadingDao extends AbstractDao<MyReading, Long> {
    public static final String TABLENAME = "MY_READING";

    /**
     * Properties of entity MyReading.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, which is stored in the _id column rather than ID;
         * the other properties use upper-case column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Memberid = new Property(1, Integer.class, "memberid", false, "MEMBERID");

        public final static Property Homebookid = new Property(2, Integer.class, "homebookid", false, "HOMEBOOKID");

        public final static Property Levelid = new Property(3, Integer.class, "levelid", false, "LEVELID");

        public final static Property Bookid = new Property(4, Integer.class, "bookid", false, "BOOKID");

        public final static Property Readaudio = new Property(5, String.class, "readaudio", false, "READAUDIO");

        public final static Property Page = new Property(6, Integer.class, "page", false, "PAGE");

        public final static Property Score = new Property(7, Integer.class, "score", false, "SCORE");

        public final static Property Detailforise = new Property(8, String.class, "detailforise", false, "DETAILFORISE");

    }


    public MyReadingDao(DaoConfig config) {
        super(config);
    }

    public MyReadingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MY_READING"
        // (...), so a call on an existing table does not fail; with false it fails if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_READING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEMBERID\" INTEGER," + // 1: memberid
                "\"HOMEBOOKID\" INTEGER," + // 2: homebookid
                "\"LEVELID\" INTEGER," + // 3: levelid
                "\"BOOKID\" INTEGER," + // 4: bookid
                "\"READAUDIO\" TEXT," + // 5: readaudio
                "\"PAGE\" INTEGER," + // 6: page
                "\"SCORE\" INTEGER," + // 7: score
                "\"DETAILFORISE\" TEXT);"); // 8: detailforise
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_READING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyReading entity) {
        // Clearing first resets every parameter to NULL, so a null field can simply be skipped
        // below and is stored as NULL rather than keeping the previous entity's value on this
        // reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each field binds at its property ordinal plus one;
            // Integer values are widened to long by bindLong.
            stmt.bindLong(1, id);
        }

        Integer memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindLong(2, memberid);
        }

        Integer homebookid = entity.getHomebookid();
        if (homebookid != null) {
            stmt.bindLong(3, homebookid);
        }

        Integer levelid = entity.getLevelid();
        if (levelid != null) {
            stmt.bindLong(4, levelid);
        }

        Integer bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindLong(5, bookid);
        }

        String readaudio = entity.getReadaudio();
        if (readaudio != null) {
            stmt.bindString(6, readaudio);
        }

        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(7, page);
        }

        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(8, score);
        }

        String detailforise = entity.getDetailforise();
        if (detailforise != null) {
            stmt.bindString(9, detailforise);
        }

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyReading entity) {
        // Same binding as the DatabaseStatement overload above, but for a raw Android
        // SQLiteStatement; the two must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindLong(2, memberid);
        }

        Integer homebookid = entity.getHomebookid();
        if (homebookid != null) {
            stmt.bindLong(3, homebookid);
        }

        Integer levelid = entity.getLevelid();
        if (levelid != null) {
            stmt.bindLong(4, levelid);
        }

        Integer bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindLong(5, bookid);
        }

        String readaudio = entity.getReadaudio();
        if (readaudio != null) {
            stmt.bindString(6, readaudio);
        }

        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(7, page);
        }

        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(8, score);
        }

        String detailforise = entity.getDetailforise();
        if (detailforise != null) {
            stmt.bindString(9, detailforise);
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key sits at
        // offset + 0; a NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MyReading readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong and getInt return primitives
        // and cannot express NULL, which keeps the boxed fields null; for example, a row whose
        // SCORE is NULL gives getScore() == null, not 0.
        MyReading entity = new MyReading( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // memberid
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // homebookid
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // levelid
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // bookid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // readaudio
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // page
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // score
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // detailforise
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyReading entity, int offset) {
        // Fills an existing object in place with the same column-to-field mapping as the
        // constructor form, overwriting every field, including ones that become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHomebookid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLevelid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBookid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setReadaudio(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPage(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setScore(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDetailforise(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }


    @Override
    protected final Long updateKeyAfterInsert(MyReading entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an object inserted with a null id
        // carries its key afterwards; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyReading entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyReading entity) {
        // Unlike getKey, this dereferences entity, so the entity must be non-null; it counts as
        // keyed only once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this entity to be updated after they are first stored.
        return true;
    }

}
