/*
 * Maps HomeBookLevel objects to and from rows of the SQLite table HOME_BOOK_LEVEL for greenDAO's
 * AbstractDao. Column order is fixed in one place and repeated everywhere: the Property with
 * ordinal n is the nth column in createTable, is read at cursor offset + n in readKey and
 * readEntity, and is bound at statement index n + 1 in both bindValues overloads. Writes go
 * through bindValues, then updateKeyAfterInsert copies the new row id back into the entity.
 * Adding, removing or reordering a column means changing all of these in step, or values land in
 * the wrong fields.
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
 * DAO for table "HOME_BOOK_LEVEL".
*/
public class HomeBookLevelDao extends AbstractDao<HomeBookLevel, Long> {

    /**
     * Table name used by the base class when it builds its SQL; it must match the literal in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "HOME_BOOK_LEVEL";

    /**
     * Properties of entity HomeBookLevel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id maps to column "_id", and the true flag marks it as the primary key that getKey
         * and readKey read.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Homebookid = new Property(1, Integer.class, "homebookid", false, "HOMEBOOKID");
        public final static Property Gamelevelid = new Property(2, Integer.class, "gamelevelid", false, "GAMELEVELID");
        public final static Property Gameid = new Property(3, Integer.class, "gameid", false, "GAMEID");
        public final static Property Levelid = new Property(4, Integer.class, "levelid", false, "LEVELID");
        public final static Property Bookid = new Property(5, Integer.class, "bookid", false, "BOOKID");
        public final static Property Bookname = new Property(6, String.class, "bookname", false, "BOOKNAME");
        public final static Property Booklogo = new Property(7, String.class, "booklogo", false, "BOOKLOGO");
        public final static Property Audio = new Property(8, String.class, "audio", false, "AUDIO");
        public final static Property Video = new Property(9, String.class, "video", false, "VIDEO");
        public final static Property Readers = new Property(10, Integer.class, "readers", false, "READERS");
        public final static Property Redberry = new Property(11, Integer.class, "redberry", false, "REDBERRY");
        /**
         * Declared as Boolean but stored in an INTEGER column, so bindValues writes 1 or 0 and
         * readEntity turns any nonzero value into true.
         */
        public final static Property Downloaded = new Property(12, Boolean.class, "downloaded", false, "DOWNLOADED");
        public final static Property Lastupdate = new Property(13, String.class, "lastupdate", false, "LASTUPDATE");
        public final static Property Status = new Property(14, Integer.class, "status", false, "STATUS");
        public final static Property Word = new Property(15, Integer.class, "word", false, "WORD");
        public final static Property Az = new Property(16, String.class, "az", false, "AZ");
        public final static Property Lexile = new Property(17, Integer.class, "lexile", false, "LEXILE");
        /**
         * A primitive boolean, so it can never be null; this is why its column is NOT NULL and why
         * it is bound and read without a null check.
         */
        public final static Property Wantise = new Property(18, boolean.class, "wantise", false, "WANTISE");
    }


    /**
     * Builds the DAO from a configuration alone, without a DaoSession.
     */
    public HomeBookLevelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form, but also hands the owning DaoSession to the base class.
     */
    public HomeBookLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, "IF NOT EXISTS " is added so that creating an existing table
        // does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id an alias of the SQLite rowid, so an insert with a
        // null id gets a new id. Every column except WANTISE may hold NULL, matching the nullable
        // wrapper fields.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_BOOK_LEVEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOMEBOOKID\" INTEGER," + // 1: homebookid
                "\"GAMELEVELID\" INTEGER," + // 2: gamelevelid
                "\"GAMEID\" INTEGER," + // 3: gameid
                "\"LEVELID\" INTEGER," + // 4: levelid
                "\"BOOKID\" INTEGER," + // 5: bookid
                "\"BOOKNAME\" TEXT," + // 6: bookname
                "\"BOOKLOGO\" TEXT," + // 7: booklogo
                "\"AUDIO\" TEXT," + // 8: audio
                "\"VIDEO\" TEXT," + // 9: video
                "\"READERS\" INTEGER," + // 10: readers
                "\"REDBERRY\" INTEGER," + // 11: redberry
                "\"DOWNLOADED\" INTEGER," + // 12: downloaded
                "\"LASTUPDATE\" TEXT," + // 13: lastupdate
                "\"STATUS\" INTEGER," + // 14: status
                "\"WORD\" INTEGER," + // 15: word
                "\"AZ\" TEXT," + // 16: az
                "\"LEXILE\" INTEGER," + // 17: lexile
                "\"WANTISE\" INTEGER NOT NULL );"); // 18: wantise
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is missing does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_BOOK_LEVEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills the prepared insert or update statement through greenDAO's Database wrapper. It must
     * stay identical to the SQLiteStatement overload below, because either one may be called.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeBookLevel entity) {
        // The statement is reused between entities, and null fields are skipped instead of bound.
        // Without clearing, a skipped index would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Property ordinal. For example, an entity
            // with a null id, homebookid 7, downloaded true and wantise false leaves index 1
            // unbound (NULL), binds 7 at 2, 1 at 13 and 0 at 19.
            stmt.bindLong(1, id);
        }
 
        Integer homebookid = entity.getHomebookid();
        if (homebookid != null) {
            // Integer values are widened to long, since SQLite statements bind integers only as
            // long.
            stmt.bindLong(2, homebookid);
        }
 
        Integer gamelevelid = entity.getGamelevelid();
        if (gamelevelid != null) {
            stmt.bindLong(3, gamelevelid);
        }
 
        Integer gameid = entity.getGameid();
        if (gameid != null) {
            stmt.bindLong(4, gameid);
        }
 
        Integer levelid = entity.getLevelid();
        if (levelid != null) {
            stmt.bindLong(5, levelid);
        }
 
        Integer bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindLong(6, bookid);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(7, bookname);
        }
 
        String booklogo = entity.getBooklogo();
        if (booklogo != null) {
            stmt.bindString(8, booklogo);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(9, audio);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(10, video);
        }
 
        Integer readers = entity.getReaders();
        if (readers != null) {
            stmt.bindLong(11, readers);
        }
 
        Integer redberry = entity.getRedberry();
        if (redberry != null) {
            stmt.bindLong(12, redberry);
        }
 
        Boolean downloaded = entity.getDownloaded();
        if (downloaded != null) {
            // The Boolean is stored as 1L for true and 0L for false; a null leaves the column
            // NULL.
            stmt.bindLong(13, downloaded ? 1L: 0L);
        }
 
        String lastupdate = entity.getLastupdate();
        if (lastupdate != null) {
            stmt.bindString(14, lastupdate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(15, status);
        }
 
        Integer word = entity.getWord();
        if (word != null) {
            stmt.bindLong(16, word);
        }
 
        String az = entity.getAz();
        if (az != null) {
            stmt.bindString(17, az);
        }
 
        Integer lexile = entity.getLexile();
        if (lexile != null) {
            stmt.bindLong(18, lexile);
        }
        // It is bound every time with no null check, because the field is a primitive that always
        // has a value.
        stmt.bindLong(19, entity.getWantise() ? 1L: 0L);
    }

    /**
     * The raw android SQLiteStatement variant of the binding above, with the same indexes and null
     * rules.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeBookLevel entity) {
        // Clearing is needed here for the same reason as in the other overload: skipped null
        // fields must not inherit a previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer homebookid = entity.getHomebookid();
        if (homebookid != null) {
            stmt.bindLong(2, homebookid);
        }
 
        Integer gamelevelid = entity.getGamelevelid();
        if (gamelevelid != null) {
            stmt.bindLong(3, gamelevelid);
        }
 
        Integer gameid = entity.getGameid();
        if (gameid != null) {
            stmt.bindLong(4, gameid);
        }
 
        Integer levelid = entity.getLevelid();
        if (levelid != null) {
            stmt.bindLong(5, levelid);
        }
 
        Integer bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindLong(6, bookid);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(7, bookname);
        }
 
        String booklogo = entity.getBooklogo();
        if (booklogo != null) {
            stmt.bindString(8, booklogo);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(9, audio);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(10, video);
        }
 
        Integer readers = entity.getReaders();
        if (readers != null) {
            stmt.bindLong(11, readers);
        }
 
        Integer redberry = entity.getRedberry();
        if (redberry != null) {
            stmt.bindLong(12, redberry);
        }
 
        Boolean downloaded = entity.getDownloaded();
        if (downloaded != null) {
            stmt.bindLong(13, downloaded ? 1L: 0L);
        }
 
        String lastupdate = entity.getLastupdate();
        if (lastupdate != null) {
            stmt.bindString(14, lastupdate);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(15, status);
        }
 
        Integer word = entity.getWord();
        if (word != null) {
            stmt.bindLong(16, word);
        }
 
        String az = entity.getAz();
        if (az != null) {
            stmt.bindString(17, az);
        }
 
        Integer lexile = entity.getLexile();
        if (lexile != null) {
            stmt.bindLong(18, lexile);
        }
        // It is bound unconditionally so that the NOT NULL constraint on WANTISE is always met.
        stmt.bindLong(19, entity.getWantise() ? 1L: 0L);
    }

    /**
     * Reads only the primary key. offset is the cursor index of this entity's first column, so the
     * id is at offset + 0. A NULL id comes back as null instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor's current row. Each nullable column is tested with
     * isNull first, because getInt or getLong would return 0 for NULL and a missing value would
     * look like a real zero.
     */
    @Override
    public HomeBookLevel readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the constructor's parameter order, which is the same as the
        // column order, so offset + n feeds the nth parameter.
        HomeBookLevel entity = new HomeBookLevel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // homebookid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // gamelevelid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // gameid
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // levelid
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // bookid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bookname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // booklogo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // audio
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // video
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // readers
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // redberry
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // downloaded
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lastupdate
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // word
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // az
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // lexile
            cursor.getShort(offset + 18) != 0 // wantise
        );
        // The result is a fresh object that is not yet tied to any other entity instance.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor's current row, using the same
     * offsets and null rules as the constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, HomeBookLevel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHomebookid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGamelevelid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGameid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLevelid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBookid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBookname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBooklogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudio(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReaders(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setRedberry(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // Any nonzero stored value becomes true and zero becomes false; for example, a stored 1
        // gives true.
        entity.setDownloaded(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setLastupdate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setWord(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setAz(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLexile(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        // WANTISE is read without an isNull check, relying on the NOT NULL column from
        // createTable.
        entity.setWantise(cursor.getShort(offset + 18) != 0);
     }
    
    /**
     * Called after an insert with the row id that SQLite assigned. Because _id aliases the rowid,
     * this value is the new primary key; for example, inserting with a null id into a table whose
     * largest id is 4 usually yields 5, which is written into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(HomeBookLevel entity, long rowId) {
        entity.setId(rowId);
        // The same id is returned as the key for the base class to use after the insert.
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null when the entity itself is null.
     */
    @Override
    public Long getKey(HomeBookLevel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getId directly, so it expects a non-null entity.
     */
    @Override
    public boolean hasKey(HomeBookLevel entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class update existing rows of this table, not only insert and
     * delete them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
