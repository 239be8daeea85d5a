/*
 * Maps HomeBookScore objects to rows of the HOME_BOOK_SCORE SQLite table through greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads and queries. Column
 * position is the shared contract between the parts: the Properties ordinals, the column order in
 * createTable, the cursor offsets in readEntity and the bind indexes in bindValues (ordinal plus
 * one) must all line up. Adding or moving a column therefore means changing all four together.
 * Writes go from entity to statement through bindValues and reads go from cursor to entity through
 * readEntity, while the long _id key passes between them through readKey, getKey and
 * updateKeyAfterInsert. Boolean fields are stored as INTEGER 1 or 0.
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
 * DAO for table "HOME_BOOK_SCORE".
 */
public class HomeBookScoreDao extends AbstractDao<HomeBookScore, Long> {

    /**
     * Table name; the quoted name inside createTable and dropTable is written out separately and
     * must stay equal to it.
     */
    public static final String TABLENAME = "HOME_BOOK_SCORE";

    /**
     * Properties of entity HomeBookScore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to column _id. Every ordinal
         * equals that property's cursor offset in readEntity and is one less than its bind index,
         * e.g. Score is ordinal 13, read at offset+13 and bound at index 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Homebookscoreid = new Property(1, Integer.class, "homebookscoreid", false, "HOMEBOOKSCOREID");
        public final static Property Memberid = new Property(2, Integer.class, "memberid", false, "MEMBERID");
        public final static Property Schoolclassid = new Property(3, Integer.class, "schoolclassid", false, "SCHOOLCLASSID");
        public final static Property Homebookid = new Property(4, Integer.class, "homebookid", false, "HOMEBOOKID");
        public final static Property Gameid = new Property(5, Integer.class, "gameid", false, "GAMEID");
        public final static Property Gamename = new Property(6, String.class, "gamename", false, "GAMENAME");
        public final static Property Gamelogo = new Property(7, String.class, "gamelogo", false, "GAMELOGO");
        public final static Property Startlevel = new Property(8, Integer.class, "startlevel", false, "STARTLEVEL");
        public final static Property Endlevel = new Property(9, Integer.class, "endlevel", false, "ENDLEVEL");
        public final static Property Currentlevel = new Property(10, Integer.class, "currentlevel", false, "CURRENTLEVEL");
        public final static Property Levelid = new Property(11, Integer.class, "levelid", false, "LEVELID");
        public final static Property Redberry = new Property(12, Integer.class, "redberry", false, "REDBERRY");
        public final static Property Score = new Property(13, Integer.class, "score", false, "SCORE");
        /**
         * Boxed Boolean, so the column allows NULL and a stored NULL reads back as null rather
         * than false.
         */
        public final static Property Ishidden = new Property(14, Boolean.class, "ishidden", false, "ISHIDDEN");
        public final static Property Lastupdate = new Property(15, String.class, "lastupdate", false, "LASTUPDATE");
        /**
         * Primitive boolean, so WANTISE is declared NOT NULL, bindValues always binds it, and
         * readEntity reads it without an isNull check.
         */
        public final static Property Wantise = new Property(16, boolean.class, "wantise", false, "WANTISE");
    }


    /**
     * Passes the configuration straight to AbstractDao with no session.
     */
    public HomeBookScoreDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but the session is also handed to AbstractDao.
     */
    public HomeBookScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with no id
        // bound lets SQLite pick the key; the column order here must match the Properties
        // ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_BOOK_SCORE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOMEBOOKSCOREID\" INTEGER," + // 1: homebookscoreid
                "\"MEMBERID\" INTEGER," + // 2: memberid
                "\"SCHOOLCLASSID\" INTEGER," + // 3: schoolclassid
                "\"HOMEBOOKID\" INTEGER," + // 4: homebookid
                "\"GAMEID\" INTEGER," + // 5: gameid
                "\"GAMENAME\" TEXT," + // 6: gamename
                "\"GAMELOGO\" TEXT," + // 7: gamelogo
                "\"STARTLEVEL\" INTEGER," + // 8: startlevel
                "\"ENDLEVEL\" INTEGER," + // 9: endlevel
                "\"CURRENTLEVEL\" INTEGER," + // 10: currentlevel
                "\"LEVELID\" INTEGER," + // 11: levelid
                "\"REDBERRY\" INTEGER," + // 12: redberry
                "\"SCORE\" INTEGER," + // 13: score
                "\"ISHIDDEN\" INTEGER," + // 14: ishidden
                "\"LASTUPDATE\" TEXT," + // 15: lastupdate
                "\"WANTISE\" INTEGER NOT NULL );"); // 16: wantise
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_BOOK_SCORE\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity, one slot per column at index
     * ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeBookScore entity) {
        // Statements are reused across rows, so old bindings are cleared first; a null field is
        // then simply skipped and binds as NULL rather than keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL so SQLite assigns the rowid on insert; updateKeyAfterInsert
        // then copies that rowid back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer homebookscoreid = entity.getHomebookscoreid();
        if (homebookscoreid != null) {
            stmt.bindLong(2, homebookscoreid);
        }
 
        Integer memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindLong(3, memberid);
        }
 
        Integer schoolclassid = entity.getSchoolclassid();
        if (schoolclassid != null) {
            stmt.bindLong(4, schoolclassid);
        }
 
        Integer homebookid = entity.getHomebookid();
        if (homebookid != null) {
            stmt.bindLong(5, homebookid);
        }
 
        Integer gameid = entity.getGameid();
        if (gameid != null) {
            stmt.bindLong(6, gameid);
        }
 
        String gamename = entity.getGamename();
        if (gamename != null) {
            stmt.bindString(7, gamename);
        }
 
        String gamelogo = entity.getGamelogo();
        if (gamelogo != null) {
            stmt.bindString(8, gamelogo);
        }
 
        Integer startlevel = entity.getStartlevel();
        if (startlevel != null) {
            stmt.bindLong(9, startlevel);
        }
 
        Integer endlevel = entity.getEndlevel();
        if (endlevel != null) {
            stmt.bindLong(10, endlevel);
        }
 
        Integer currentlevel = entity.getCurrentlevel();
        if (currentlevel != null) {
            stmt.bindLong(11, currentlevel);
        }
 
        Integer levelid = entity.getLevelid();
        if (levelid != null) {
            stmt.bindLong(12, levelid);
        }
 
        Integer redberry = entity.getRedberry();
        if (redberry != null) {
            stmt.bindLong(13, redberry);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(14, score);
        }
 
        Boolean ishidden = entity.getIshidden();
        // Stored as 1 or 0; a null Boolean leaves the column NULL.
        if (ishidden != null) {
            stmt.bindLong(15, ishidden ? 1L: 0L);
        }
 
        String lastupdate = entity.getLastupdate();
        if (lastupdate != null) {
            stmt.bindString(16, lastupdate);
        }
        // Always bound because wantise is primitive. Example: an entity with id null, score 42,
        // ishidden true and wantise false binds slot 14 to 42, slot 15 to 1 and slot 17 to 0, and
        // every other slot stays NULL.
        stmt.bindLong(17, entity.getWantise() ? 1L: 0L);
    }

    /**
     * Same mapping as the version above, but for the platform SQLiteStatement; the two must change
     * together or rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeBookScore entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer homebookscoreid = entity.getHomebookscoreid();
        if (homebookscoreid != null) {
            stmt.bindLong(2, homebookscoreid);
        }
 
        Integer memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindLong(3, memberid);
        }
 
        Integer schoolclassid = entity.getSchoolclassid();
        if (schoolclassid != null) {
            stmt.bindLong(4, schoolclassid);
        }
 
        Integer homebookid = entity.getHomebookid();
        if (homebookid != null) {
            stmt.bindLong(5, homebookid);
        }
 
        Integer gameid = entity.getGameid();
        if (gameid != null) {
            stmt.bindLong(6, gameid);
        }
 
        String gamename = entity.getGamename();
        if (gamename != null) {
            stmt.bindString(7, gamename);
        }
 
        String gamelogo = entity.getGamelogo();
        if (gamelogo != null) {
            stmt.bindString(8, gamelogo);
        }
 
        Integer startlevel = entity.getStartlevel();
        if (startlevel != null) {
            stmt.bindLong(9, startlevel);
        }
 
        Integer endlevel = entity.getEndlevel();
        if (endlevel != null) {
            stmt.bindLong(10, endlevel);
        }
 
        Integer currentlevel = entity.getCurrentlevel();
        if (currentlevel != null) {
            stmt.bindLong(11, currentlevel);
        }
 
        Integer levelid = entity.getLevelid();
        if (levelid != null) {
            stmt.bindLong(12, levelid);
        }
 
        Integer redberry = entity.getRedberry();
        if (redberry != null) {
            stmt.bindLong(13, redberry);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(14, score);
        }
 
        Boolean ishidden = entity.getIshidden();
        if (ishidden != null) {
            stmt.bindLong(15, ishidden ? 1L: 0L);
        }
 
        String lastupdate = entity.getLastupdate();
        if (lastupdate != null) {
            stmt.bindString(16, lastupdate);
        }
        stmt.bindLong(17, entity.getWantise() ? 1L: 0L);
    }

    /**
     * Reads the key from the first column of this entity's block; offset is where that block
     * starts in the cursor, which is not 0 when other columns come first.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HomeBookScore readEntity(Cursor cursor, int offset) {
        // Arguments follow the HomeBookScore constructor order, which matches the column order,
        // and each nullable column is checked with isNull so that NULL becomes null rather than a
        // number. For ishidden, getShort(...) != 0 turns any nonzero stored value into true.
        // Example: with offset 5, score is read from column 18.
        HomeBookScore entity = new HomeBookScore( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // homebookscoreid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // memberid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // schoolclassid
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // homebookid
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // gameid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gamename
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gamelogo
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // startlevel
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // endlevel
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // currentlevel
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // levelid
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // redberry
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // score
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // ishidden
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lastupdate
            cursor.getShort(offset + 16) != 0 // wantise
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeBookScore entity, int offset) {
        // Refills an existing entity in place with the same offsets and null rules as the
        // constructor-based readEntity above, so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHomebookscoreid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMemberid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSchoolclassid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHomebookid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGameid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGamename(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGamelogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartlevel(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setEndlevel(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCurrentlevel(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLevelid(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRedberry(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setScore(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setIshidden(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setLastupdate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // No isNull check here because the column is NOT NULL.
        entity.setWantise(cursor.getShort(offset + 16) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HomeBookScore entity, long rowId) {
        // Receives the rowid SQLite produced for the insert, so an entity inserted with a null id
        // learns the key that was chosen.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HomeBookScore entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HomeBookScore entity) {
        // Only a non-null id counts as a key; an id of 0 still counts.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates and refreshes against this table.
        return true;
    }
    
}
