/*
 * Maps HomeBook objects to rows of the SQLite table HOME_BOOK for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues methods copy an entity's sixteen fields into
 * statement parameters 1 to 16, and readKey and the readEntity methods copy cursor columns back
 * starting at a given offset. After an insert, updateKeyAfterInsert stores the new row id in the
 * entity, which getKey and hasKey then report. The column order in Properties, the CREATE TABLE
 * text, the bind indexes and the cursor offsets must stay in step; changing one without the others
 * shifts values into the wrong fields.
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
 * DAO for table "HOME_BOOK".
*/
public class HomeBookDao extends AbstractDao<HomeBook, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "HOME_BOOK";

    /**
     * Properties of entity HomeBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: the parameter index is the ordinal plus one,
         * and the cursor index is offset plus the ordinal, so Gamename at 7 binds to parameter 8
         * and is read from offset + 7. Only Id passes true, marking it as the primary key, and it
         * is the only property whose column name is not the upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Homebookid = new Property(1, Integer.class, "homebookid", false, "HOMEBOOKID");
        public final static Property Schoolmemberid = new Property(2, Integer.class, "schoolmemberid", false, "SCHOOLMEMBERID");
        public final static Property Schoolclassid = new Property(3, Integer.class, "schoolclassid", false, "SCHOOLCLASSID");
        public final static Property Teachermemberid = new Property(4, Integer.class, "teachermemberid", false, "TEACHERMEMBERID");
        public final static Property Gameid = new Property(5, Integer.class, "gameid", false, "GAMEID");
        public final static Property Homebookname = new Property(6, String.class, "homebookname", false, "HOMEBOOKNAME");
        public final static Property Gamename = new Property(7, Short.class, "gamename", false, "GAMENAME");
        public final static Property Gamelogo = new Property(8, String.class, "gamelogo", false, "GAMELOGO");
        public final static Property Description = new Property(9, String.class, "description", false, "DESCRIPTION");
        public final static Property Levelscount = new Property(10, Integer.class, "levelscount", false, "LEVELSCOUNT");
        public final static Property Readerscount = new Property(11, Integer.class, "readerscount", false, "READERSCOUNT");
        public final static Property Isschoolbook = new Property(12, Boolean.class, "isschoolbook", false, "ISSCHOOLBOOK");
        public final static Property Lastupdate = new Property(13, String.class, "lastupdate", false, "LASTUPDATE");
        public final static Property Wantise = new Property(14, boolean.class, "wantise", false, "WANTISE");
        public final static Property Status = new Property(15, Integer.class, "status", false, "STATUS");
    }


    /**
     * Builds the DAO without an owning session, so it has no DaoSession through which to reach
     * other DAOs.
     */
    public HomeBookDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses for each of its DAOs.
     */
    public HomeBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing; with false, SQLite fails on
        // an existing table. The _id column is INTEGER PRIMARY KEY, which SQLite treats as the row
        // id, so inserting with a null id gets a new id assigned.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOMEBOOKID\" INTEGER," + // 1: homebookid
                "\"SCHOOLMEMBERID\" INTEGER," + // 2: schoolmemberid
                "\"SCHOOLCLASSID\" INTEGER," + // 3: schoolclassid
                "\"TEACHERMEMBERID\" INTEGER," + // 4: teachermemberid
                "\"GAMEID\" INTEGER," + // 5: gameid
                "\"HOMEBOOKNAME\" TEXT," + // 6: homebookname
                "\"GAMENAME\" INTEGER," + // 7: gamename
                "\"GAMELOGO\" TEXT," + // 8: gamelogo
                "\"DESCRIPTION\" TEXT," + // 9: description
                "\"LEVELSCOUNT\" INTEGER," + // 10: levelscount
                "\"READERSCOUNT\" INTEGER," + // 11: readerscount
                "\"ISSCHOOLBOOK\" INTEGER," + // 12: isschoolbook
                "\"LASTUPDATE\" TEXT," + // 13: lastupdate
                "\"WANTISE\" INTEGER NOT NULL ," + // 14: wantise
                "\"STATUS\" INTEGER);"); // 15: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes SQLite report an error; with true
        // the statement does nothing in that case. All stored HomeBook rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeBook entity) {
        // The statement is reused across entities, so clearing first makes every skipped null
        // field bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite picks the row id.
            stmt.bindLong(1, id);
        }
 
        Integer homebookid = entity.getHomebookid();
        if (homebookid != null) {
            stmt.bindLong(2, homebookid);
        }
 
        Integer schoolmemberid = entity.getSchoolmemberid();
        if (schoolmemberid != null) {
            stmt.bindLong(3, schoolmemberid);
        }
 
        Integer schoolclassid = entity.getSchoolclassid();
        if (schoolclassid != null) {
            stmt.bindLong(4, schoolclassid);
        }
 
        Integer teachermemberid = entity.getTeachermemberid();
        if (teachermemberid != null) {
            stmt.bindLong(5, teachermemberid);
        }
 
        Integer gameid = entity.getGameid();
        if (gameid != null) {
            stmt.bindLong(6, gameid);
        }
 
        String homebookname = entity.getHomebookname();
        if (homebookname != null) {
            stmt.bindString(7, homebookname);
        }
 
        Short gamename = entity.getGamename();
        if (gamename != null) {
            stmt.bindLong(8, gamename);
        }
 
        String gamelogo = entity.getGamelogo();
        if (gamelogo != null) {
            stmt.bindString(9, gamelogo);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
 
        Integer levelscount = entity.getLevelscount();
        if (levelscount != null) {
            stmt.bindLong(11, levelscount);
        }
 
        Integer readerscount = entity.getReaderscount();
        if (readerscount != null) {
            stmt.bindLong(12, readerscount);
        }
 
        Boolean isschoolbook = entity.getIsschoolbook();
        if (isschoolbook != null) {
            // The Boolean becomes 1 or 0, while null stays NULL, keeping three distinct states.
            stmt.bindLong(13, isschoolbook ? 1L: 0L);
        }
 
        String lastupdate = entity.getLastupdate();
        if (lastupdate != null) {
            stmt.bindString(14, lastupdate);
        }
        // Bound with no null check because wantise is a primitive and its column is NOT NULL.
        stmt.bindLong(15, entity.getWantise() ? 1L: 0L);
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeBook entity) {
        // Same mapping as the DatabaseStatement overload above, but for the raw Android statement;
        // both must be kept identical, or rows written through one path would differ from rows
        // written through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer homebookid = entity.getHomebookid();
        if (homebookid != null) {
            stmt.bindLong(2, homebookid);
        }
 
        Integer schoolmemberid = entity.getSchoolmemberid();
        if (schoolmemberid != null) {
            stmt.bindLong(3, schoolmemberid);
        }
 
        Integer schoolclassid = entity.getSchoolclassid();
        if (schoolclassid != null) {
            stmt.bindLong(4, schoolclassid);
        }
 
        Integer teachermemberid = entity.getTeachermemberid();
        if (teachermemberid != null) {
            stmt.bindLong(5, teachermemberid);
        }
 
        Integer gameid = entity.getGameid();
        if (gameid != null) {
            stmt.bindLong(6, gameid);
        }
 
        String homebookname = entity.getHomebookname();
        if (homebookname != null) {
            stmt.bindString(7, homebookname);
        }
 
        Short gamename = entity.getGamename();
        if (gamename != null) {
            stmt.bindLong(8, gamename);
        }
 
        String gamelogo = entity.getGamelogo();
        if (gamelogo != null) {
            stmt.bindString(9, gamelogo);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
 
        Integer levelscount = entity.getLevelscount();
        if (levelscount != null) {
            stmt.bindLong(11, levelscount);
        }
 
        Integer readerscount = entity.getReaderscount();
        if (readerscount != null) {
            stmt.bindLong(12, readerscount);
        }
 
        Boolean isschoolbook = entity.getIsschoolbook();
        if (isschoolbook != null) {
            stmt.bindLong(13, isschoolbook ? 1L: 0L);
        }
 
        String lastupdate = entity.getLastupdate();
        if (lastupdate != null) {
            stmt.bindString(14, lastupdate);
        }
        stmt.bindLong(15, entity.getWantise() ? 1L: 0L);
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at the offset itself (ordinal 0), and a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HomeBook readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the id column, and every field is read at offset plus its
        // ordinal: with offset 0, status comes from index 15, and with offset 16, from index 31.
        // Each nullable column is checked with isNull first so that SQL NULL becomes a Java null.
        // isschoolbook reads any nonzero value as true, and wantise is read with no null check
        // since its column is NOT NULL.
        HomeBook entity = new HomeBook( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // homebookid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // schoolmemberid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // schoolclassid
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // teachermemberid
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // gameid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // homebookname
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7), // gamename
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // gamelogo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // description
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // levelscount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // readerscount
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isschoolbook
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lastupdate
            cursor.getShort(offset + 14) != 0, // wantise
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeBook entity, int offset) {
        // Overwrites every field of an existing object in place, including setting fields to null
        // where the column is NULL, so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHomebookid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSchoolmemberid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSchoolclassid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTeachermemberid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGameid(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHomebookname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGamename(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7));
        entity.setGamelogo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLevelscount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setReaderscount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIsschoolbook(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setLastupdate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWantise(cursor.getShort(offset + 14) != 0);
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HomeBook entity, long rowId) {
        // Copies the row id SQLite assigned into the entity and returns it as the key; for
        // example, an insert that gets row id 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HomeBook entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HomeBook entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws NullPointerException; a
        // false result means the entity carries no id yet, as before a first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that HomeBook rows can be updated in place by key.
        return true;
    }
    
}
