/*
 * Translates between BookSentence objects and rows of BOOK_SENTENCE for greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates and loads entities. On the way in, bindValues
 * copies the fifteen fields into statement parameters 1 to 15. On the way out, readEntity builds
 * or refills an object from cursor columns offset to offset + 14, and readKey reads only the key.
 * After an insert, updateKeyAfterInsert writes the new rowid back into the entity, and getKey and
 * hasKey let the base class read that key. DaoMaster runs the static createTable and dropTable for
 * the whole schema.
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
 * Maps BookSentence to BOOK_SENTENCE, keyed by the Long "_id" column.
 */
public class BookSentenceDao extends AbstractDao<BookSentence, Long> {
    /**
     * The same name is also written out inside createTable and dropTable, so a rename has to
     * change all three strings.
     */
    public static final String TABLENAME = "BOOK_SENTENCE";

    /**
     * Properties of entity BookSentence.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the createTable column order, the bind index (ordinal + 1) and the
         * readEntity offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Booksentenceid, Sentenceid and Id are three separate values; only Id is the primary key
         * that getKey and hasKey use.
         */
        public final static Property Booksentenceid = new Property(1, Integer.class, "booksentenceid", false, "BOOKSENTENCEID");
        public final static Property Bookid = new Property(2, Integer.class, "bookid", false, "BOOKID");
        /**
         * Its column name CATEGRORYID keeps the property's spelling; changing it here alone would
         * point queries at a column createTable never makes.
         */
        public final static Property Categroryid = new Property(3, Integer.class, "categroryid", false, "CATEGRORYID");
        public final static Property Detail = new Property(4, String.class, "detail", false, "DETAIL");
        public final static Property Chinese = new Property(5, String.class, "chinese", false, "CHINESE");
        public final static Property Picture = new Property(6, String.class, "picture", false, "PICTURE");
        public final static Property Videopoint = new Property(7, String.class, "videopoint", false, "VIDEOPOINT");
        public final static Property Audiopoint = new Property(8, String.class, "audiopoint", false, "AUDIOPOINT");
        public final static Property Picwidth = new Property(9, Integer.class, "picwidth", false, "PICWIDTH");
        public final static Property Picheight = new Property(10, Integer.class, "picheight", false, "PICHEIGHT");
        public final static Property Sentenceid = new Property(11, Integer.class, "sentenceid", false, "SENTENCEID");
        public final static Property Audio = new Property(12, String.class, "audio", false, "AUDIO");
        public final static Property Video = new Property(13, String.class, "video", false, "VIDEO");
        public final static Property Rank = new Property(14, Integer.class, "rank", false, "RANK");
    }

    /**
     * Builds the DAO from its configuration alone, with no session attached.
     */
    public BookSentenceDao(DaoConfig config) {
        super(config);
    }

    public BookSentenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gets IF NOT EXISTS, so it does nothing on a file
        // that already has the table. OpenHelper.onCreate passes false, and with false an existing
        // table raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases the rowid, so an insert with a NULL id gets the next
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SENTENCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOKSENTENCEID\" INTEGER," + // 1: booksentenceid
                "\"BOOKID\" INTEGER," + // 2: bookid
                "\"CATEGRORYID\" INTEGER," + // 3: categroryid
                "\"DETAIL\" TEXT," + // 4: detail
                "\"CHINESE\" TEXT," + // 5: chinese
                "\"PICTURE\" TEXT," + // 6: picture
                "\"VIDEOPOINT\" TEXT," + // 7: videopoint
                "\"AUDIOPOINT\" TEXT," + // 8: audiopoint
                "\"PICWIDTH\" INTEGER," + // 9: picwidth
                "\"PICHEIGHT\" INTEGER," + // 10: picheight
                "\"SENTENCEID\" INTEGER," + // 11: sentenceid
                "\"AUDIO\" TEXT," + // 12: audio
                "\"VIDEO\" TEXT," + // 13: video
                "\"RANK\" INTEGER);"); // 14: rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement gets IF EXISTS, so a missing table is skipped;
        // DevOpenHelper.onUpgrade relies on this. With false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SENTENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookSentence entity) {
        // The statement is reused. Without clearing, a null field would keep the previous entity's
        // bound value instead of NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next rowid; a
        // non-null id is written as that exact key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        // Each parameter index is the Property ordinal plus one: for example, Booksentenceid has
        // ordinal 1 and binds at 2. Each Integer widens to long for bindLong, and a null field
        // stays NULL.
        Integer Booksentenceid = entity.getBooksentenceid();
        if (Booksentenceid != null) {
            stmt.bindLong(2, Booksentenceid);
        }

        Integer Bookid = entity.getBookid();
        if (Bookid != null) {
            stmt.bindLong(3, Bookid);
        }

        Integer Categroryid = entity.getCategroryid();
        if (Categroryid != null) {
            stmt.bindLong(4, Categroryid);
        }

        // Strings are bound as TEXT through bindString; a null field is left unbound, which means
        // NULL after clearBindings.
        String Detail = entity.getDetail();
        if (Detail != null) {
            stmt.bindString(5, Detail);
        }

        String Chinese = entity.getChinese();
        if (Chinese != null) {
            stmt.bindString(6, Chinese);
        }

        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(7, Picture);
        }

        String Videopoint = entity.getVideopoint();
        if (Videopoint != null) {
            stmt.bindString(8, Videopoint);
        }

        String Audiopoint = entity.getAudiopoint();
        if (Audiopoint != null) {
            stmt.bindString(9, Audiopoint);
        }

        Integer Picwidth = entity.getPicwidth();
        if (Picwidth != null) {
            stmt.bindLong(10, Picwidth);
        }

        Integer Picheight = entity.getPicheight();
        if (Picheight != null) {
            stmt.bindLong(11, Picheight);
        }

        Integer Sentenceid = entity.getSentenceid();
        if (Sentenceid != null) {
            stmt.bindLong(12, Sentenceid);
        }

        String Audio = entity.getAudio();
        if (Audio != null) {
            stmt.bindString(13, Audio);
        }

        String Video = entity.getVideo();
        if (Video != null) {
            stmt.bindString(14, Video);
        }

        // Index 15 is the last of the fifteen columns. A new column needs a bind at 16 here and in
        // the SQLiteStatement overload, plus matching entries in Properties, createTable and both
        // readEntity methods.
        Integer Rank = entity.getRank();
        if (Rank != null) {
            stmt.bindLong(15, Rank);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookSentence entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Integer Booksentenceid = entity.getBooksentenceid();
        if (Booksentenceid != null) {
            stmt.bindLong(2, Booksentenceid);
        }

        Integer Bookid = entity.getBookid();
        if (Bookid != null) {
            stmt.bindLong(3, Bookid);
        }

        Integer Categroryid = entity.getCategroryid();
        if (Categroryid != null) {
            stmt.bindLong(4, Categroryid);
        }

        String Detail = entity.getDetail();
        if (Detail != null) {
            stmt.bindString(5, Detail);
        }

        String Chinese = entity.getChinese();
        if (Chinese != null) {
            stmt.bindString(6, Chinese);
        }

        String Picture = entity.getPicture();
        if (Picture != null) {
            stmt.bindString(7, Picture);
        }

        String Videopoint = entity.getVideopoint();
        if (Videopoint != null) {
            stmt.bindString(8, Videopoint);
        }

        String Audiopoint = entity.getAudiopoint();
        if (Audiopoint != null) {
            stmt.bindString(9, Audiopoint);
        }

        Integer Picwidth = entity.getPicwidth();
        if (Picwidth != null) {
            stmt.bindLong(10, Picwidth);
        }

        Integer Picheight = entity.getPicheight();
        if (Picheight != null) {
            stmt.bindLong(11, Picheight);
        }

        Integer Sentenceid = entity.getSentenceid();
        if (Sentenceid != null) {
            stmt.bindLong(12, Sentenceid);
        }

        String Audio = entity.getAudio();
        if (Audio != null) {
            stmt.bindString(13, Audio);
        }

        String Video = entity.getVideo();
        if (Video != null) {
            stmt.bindString(14, Video);
        }

        Integer Rank = entity.getRank();
        if (Rank != null) {
            stmt.bindLong(15, Rank);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's columns; offset can be non-zero
        // when the cursor holds other columns before these. isNull is tested first because getLong
        // alone does not tell a NULL _id apart from 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BookSentence readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before getLong, getInt or getString, so NULL becomes
        // null; for example, a NULL PICWIDTH gives picwidth null, not 0. The arguments must keep
        // the constructor's order: several neighbours share a type, so a swap still compiles but
        // puts values in the wrong fields.
        BookSentence entity = new BookSentence( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // booksentenceid
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // bookid
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // categroryid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detail
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chinese
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picture
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videopoint
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // audiopoint
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // picwidth
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // picheight
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // sentenceid
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // audio
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // video
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // rank
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookSentence entity, int offset) {
        // Overwrites every field of the given object from the row, id included; a NULL column sets
        // its field to null instead of keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBooksentenceid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBookid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCategroryid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDetail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChinese(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideopoint(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudiopoint(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPicwidth(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPicheight(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSentenceid(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAudio(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRank(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookSentence entity, long rowId) {
        // "_id" aliases the rowid, so the rowId is the key.
        entity.setId(rowId);
        // For example, inserting with a null id into an empty table yields rowId 1, so the
        // entity's id becomes 1 and later updates and deletes use that key.
        return rowId;
    }

    @Override
    public Long getKey(BookSentence entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookSentence entity) {
        // Unlike getKey, this reads the id without a null check, so a null entity throws
        // NullPointerException. A true result only says an id is set, not that the row exists in
        // the table.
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
