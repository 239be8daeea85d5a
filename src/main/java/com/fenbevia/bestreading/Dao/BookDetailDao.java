/*
 * Translates BookDetail objects to and from rows of the BOOK_DETAIL SQLite table for the greenDAO
 * AbstractDao base class. Writes go through bindValues, which binds each non-null field to a
 * parameter numbered by its column ordinal plus one. Reads go through readEntity, which pulls the
 * same columns from a cursor starting at a caller-given offset. After an insert,
 * updateKeyAfterInsert copies the new rowid into the entity, and getKey and hasKey report that id
 * to the base class. All of these, together with createTable and Properties, share one fixed
 * column order, so adding or moving a column means changing every one of them together.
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
 * Maps BookDetail to BOOK_DETAIL, keyed by the Long "_id" column.
 */
public class BookDetailDao extends AbstractDao<BookDetail, Long> {
    /**
     * Table name without quotes; createTable and dropTable use the same name in quotes in their
     * SQL.
     */
    public static final String TABLENAME = "BOOK_DETAIL";

    /**
     * Properties of entity BookDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the createTable column order, the bind index (ordinal + 1) and the
         * readEntity offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Bookdetailid = new Property(1, Integer.class, "bookdetailid", false, "BOOKDETAILID");
        public final static Property Bookid = new Property(2, Integer.class, "bookid", false, "BOOKID");
        public final static Property Detail = new Property(3, String.class, "detail", false, "DETAIL");
        public final static Property Picture = new Property(4, String.class, "picture", false, "PICTURE");
        public final static Property Video = new Property(5, String.class, "video", false, "VIDEO");
        public final static Property Audio = new Property(6, String.class, "audio", false, "AUDIO");
        public final static Property Page = new Property(7, Integer.class, "page", false, "PAGE");
        public final static Property Picwidth = new Property(8, Integer.class, "picwidth", false, "PICWIDTH");
        public final static Property Picheight = new Property(9, Integer.class, "picheight", false, "PICHEIGHT");
    }

    /**
     * Both constructors hand their arguments straight to AbstractDao; this class keeps no state of
     * its own.
     */
    public BookDetailDao(DaoConfig config) {
        super(config);
    }

    public BookDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "BOOK_DETAIL" (...), so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases the rowid, so an insert with a NULL id gets the next
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOKDETAILID\" INTEGER," + // 1: bookdetailid
                "\"BOOKID\" INTEGER," + // 2: bookid
                "\"DETAIL\" TEXT," + // 3: detail
                "\"PICTURE\" TEXT," + // 4: picture
                "\"VIDEO\" TEXT," + // 5: video
                "\"AUDIO\" TEXT," + // 6: audio
                "\"PAGE\" INTEGER," + // 7: page
                "\"PICWIDTH\" INTEGER," + // 8: picwidth
                "\"PICHEIGHT\" INTEGER);"); // 9: picheight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail, while true
        // turns that case into a no-op; either way every stored page row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDetail entity) {
        // The statement is reused. Without clearing, a null field would keep the previous entity's
        // bound value instead of NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so the insert gets a
        // fresh rowid; a set id is written as that exact key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        // Integer values are widened to long by bindLong; null fields are skipped so the column is
        // stored as NULL, not 0.
        Integer Bookdetailid = entity.getBookdetailid();
        if (Bookdetailid != null) {
            stmt.bindLong(2, Bookdetailid);
        }

        Integer Bookid = entity.getBookid();
        if (Bookid != null) {
            stmt.bindLong(3, Bookid);
        }

        // Text columns use bindString; an empty string is bound as an empty value, which is
        // distinct from the NULL a null field gives.
        String Detail = entity.getDetail();
        if (Detail != null) {
            stmt.bindString(4, Detail);
        }

        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(5, Picture);
        }

        String Video = entity.getVideo();
        if (Video != null) {
            stmt.bindString(6, Video);
        }

        String Audio = entity.getAudio();
        if (Audio != null) {
            stmt.bindString(7, Audio);
        }

        // Page has ordinal 7 in Properties, so it goes to parameter 8; a shifted index would store
        // the page number in another column.
        Integer Page = entity.getPage();
        if (Page != null) {
            stmt.bindLong(8, Page);
        }

        Integer Picwidth = entity.getPicwidth();
        if (Picwidth != null) {
            stmt.bindLong(9, Picwidth);
        }

        Integer Picheight = entity.getPicheight();
        if (Picheight != null) {
            stmt.bindLong(10, Picheight);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDetail entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Integer Bookdetailid = entity.getBookdetailid();
        if (Bookdetailid != null) {
            stmt.bindLong(2, Bookdetailid);
        }

        Integer Bookid = entity.getBookid();
        if (Bookid != null) {
            stmt.bindLong(3, Bookid);
        }

        String Detail = entity.getDetail();
        if (Detail != null) {
            stmt.bindString(4, Detail);
        }

        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(5, Picture);
        }

        String Video = entity.getVideo();
        if (Video != null) {
            stmt.bindString(6, Video);
        }

        String Audio = entity.getAudio();
        if (Audio != null) {
            stmt.bindString(7, Audio);
        }

        Integer Page = entity.getPage();
        if (Page != null) {
            stmt.bindLong(8, Page);
        }

        Integer Picwidth = entity.getPicwidth();
        if (Picwidth != null) {
            stmt.bindLong(9, Picwidth);
        }

        Integer Picheight = entity.getPicheight();
        if (Picheight != null) {
            stmt.bindLong(10, Picheight);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset: a NULL _id gives null, otherwise the long
        // value, e.g. offset 0 on a row with _id 5 returns 5L.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BookDetail readEntity(Cursor cursor, int offset) {
        // The offset lets this entity be read from a cursor whose columns start later than 0; with
        // offset 3 the id is read from column 3 and picheight from column 12. Each NULL column
        // becomes a null field rather than 0 or empty text.
        BookDetail entity = new BookDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // bookdetailid
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // bookid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // detail
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picture
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // video
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // audio
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // page
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // picwidth
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // picheight
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookDetail entity, int offset) {
        // Overwrites every field of the given instance, including the id, so nothing from its
        // earlier state survives; uses the same offsets as the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookdetailid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBookid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDetail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicture(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAudio(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPage(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPicwidth(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPicheight(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookDetail entity, long rowId) {
        // "_id" aliases the rowid, so the rowId is the key.
        entity.setId(rowId);
        // The base class receives the same value as the key of the just-inserted entity; e.g.
        // rowId 42 leaves getId() equal to 42L.
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(BookDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A non-null id counts as having a key even if no row with that id exists.
     */
    @Override
    public boolean hasKey(BookDetail entity) {
        return entity.getId() != null;
    }

    /**
     * true lets existing rows be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
