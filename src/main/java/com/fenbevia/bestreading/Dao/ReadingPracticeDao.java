/*
 * Maps ReadingPractice objects to rows of the READING_PRACTICE SQLite table through greenDAO's
 * AbstractDao, which calls the binding and reading methods below when it inserts, updates and
 * loads entities. Writes go through bindValues, which puts each field into the statement parameter
 * one above its property ordinal. Reads go through readKey and readEntity, which take each field
 * from the cursor column at the given offset plus that ordinal. The column list in createTable,
 * the Properties ordinals, the bind indexes and the cursor offsets must therefore change together.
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
 * DAO for table "READING_PRACTICE".
*/
public class ReadingPracticeDao extends AbstractDao<ReadingPractice, Long> {

    /**
     * The SQL in createTable and dropTable writes the same table name as a literal instead of
     * reading this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "READING_PRACTICE";

    /**
     * Properties of entity ReadingPractice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name; Bookid with ordinal 4, for example, is bound at parameter 5 and
         * read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Memberid = new Property(1, Integer.class, "memberid", false, "MEMBERID");
        public final static Property Homebookid = new Property(2, Integer.class, "homebookid", false, "HOMEBOOKID");
        public final static Property Levelid = new Property(3, Integer.class, "levelid", false, "LEVELID");
        public final static Property Bookid = new Property(4, Integer.class, "bookid", false, "BOOKID");
        public final static Property Readaudio = new Property(5, String.class, "readaudio", false, "READAUDIO");
        public final static Property Setenceid = new Property(6, Integer.class, "setenceid", false, "SETENCEID");
        public final static Property Score = new Property(7, Integer.class, "score", false, "SCORE");
        public final static Property Easypraticecount = new Property(8, Integer.class, "easypraticecount", false, "EASYPRATICECOUNT");
        public final static Property Praticecount = new Property(9, Integer.class, "praticecount", false, "PRATICECOUNT");
        public final static Property Detailforise = new Property(10, String.class, "detailforise", false, "DETAILFORISE");
        public final static Property Learntime = new Property(11, Integer.class, "learntime", false, "LEARNTIME");
        public final static Property Locallearntime = new Property(12, Integer.class, "locallearntime", false, "LOCALLEARNTIME");
        public final static Property Practicing = new Property(13, Boolean.class, "practicing", false, "PRACTICING");
        public final static Property Uploaded = new Property(14, Boolean.class, "uploaded", false, "UPLOADED");
        /**
         * The only property with a primitive type, matching the one column declared NOT NULL;
         * every other property is boxed and may hold null.
         */
        public final static Property Uploadcount = new Property(15, int.class, "uploadcount", false, "UPLOADCOUNT");
    }


    public ReadingPracticeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao; the form above passes only the config.
     */
    public ReadingPracticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats an INTEGER PRIMARY KEY column as the row id, so an insert that leaves _id
        // unbound gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"READING_PRACTICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEMBERID\" INTEGER," + // 1: memberid
                "\"HOMEBOOKID\" INTEGER," + // 2: homebookid
                "\"LEVELID\" INTEGER," + // 3: levelid
                "\"BOOKID\" INTEGER," + // 4: bookid
                "\"READAUDIO\" TEXT," + // 5: readaudio
                "\"SETENCEID\" INTEGER," + // 6: setenceid
                "\"SCORE\" INTEGER," + // 7: score
                "\"EASYPRATICECOUNT\" INTEGER," + // 8: easypraticecount
                "\"PRATICECOUNT\" INTEGER," + // 9: praticecount
                "\"DETAILFORISE\" TEXT," + // 10: detailforise
                "\"LEARNTIME\" INTEGER," + // 11: learntime
                "\"LOCALLEARNTIME\" INTEGER," + // 12: locallearntime
                "\"PRACTICING\" INTEGER," + // 13: practicing
                "\"UPLOADED\" INTEGER," + // 14: uploaded
                "\"UPLOADCOUNT\" INTEGER NOT NULL );"); // 15: uploadcount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored; otherwise SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READING_PRACTICE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database wrapper; it must stay
     * identical to the SQLiteStatement overload below so both paths write the same columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadingPractice entity) {
        // Every parameter is reset to NULL first, because null fields are skipped below and would
        // otherwise keep a value bound by an earlier use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert passes NULL for _id and SQLite picks the
            // row id.
            stmt.bindLong(1, id);
        }
 
        Integer memberid = entity.getMemberid();
        if (memberid != null) {
            // Integer fields are unboxed and widened to long here, and readEntity reads them back
            // with getInt.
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
 
        Integer setenceid = entity.getSetenceid();
        if (setenceid != null) {
            stmt.bindLong(7, setenceid);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(8, score);
        }
 
        Integer easypraticecount = entity.getEasypraticecount();
        if (easypraticecount != null) {
            stmt.bindLong(9, easypraticecount);
        }
 
        Integer praticecount = entity.getPraticecount();
        if (praticecount != null) {
            stmt.bindLong(10, praticecount);
        }
 
        String detailforise = entity.getDetailforise();
        if (detailforise != null) {
            stmt.bindString(11, detailforise);
        }
 
        Integer learntime = entity.getLearntime();
        if (learntime != null) {
            stmt.bindLong(12, learntime);
        }
 
        Integer locallearntime = entity.getLocallearntime();
        if (locallearntime != null) {
            stmt.bindLong(13, locallearntime);
        }
 
        Boolean practicing = entity.getPracticing();
        if (practicing != null) {
            // True and false are stored as 1 and 0; a null flag stays unbound and is saved as
            // NULL, so the column keeps three states.
            stmt.bindLong(14, practicing ? 1L: 0L);
        }
 
        Boolean uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(15, uploaded ? 1L: 0L);
        }
        // Bound without a null check: uploadcount is a primitive int and its column is NOT NULL,
        // so a value is written on every insert and update.
        stmt.bindLong(16, entity.getUploadcount());
    }

    /**
     * Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; index 1 is
     * _id and index 16 is UPLOADCOUNT.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadingPractice entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must bind as
        // NULL.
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
 
        Integer setenceid = entity.getSetenceid();
        if (setenceid != null) {
            stmt.bindLong(7, setenceid);
        }
 
        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(8, score);
        }
 
        Integer easypraticecount = entity.getEasypraticecount();
        if (easypraticecount != null) {
            stmt.bindLong(9, easypraticecount);
        }
 
        Integer praticecount = entity.getPraticecount();
        if (praticecount != null) {
            stmt.bindLong(10, praticecount);
        }
 
        String detailforise = entity.getDetailforise();
        if (detailforise != null) {
            stmt.bindString(11, detailforise);
        }
 
        Integer learntime = entity.getLearntime();
        if (learntime != null) {
            stmt.bindLong(12, learntime);
        }
 
        Integer locallearntime = entity.getLocallearntime();
        if (locallearntime != null) {
            stmt.bindLong(13, locallearntime);
        }
 
        Boolean practicing = entity.getPracticing();
        if (practicing != null) {
            stmt.bindLong(14, practicing ? 1L: 0L);
        }
 
        Boolean uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(15, uploaded ? 1L: 0L);
        }
        stmt.bindLong(16, entity.getUploadcount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, returning null when it holds NULL, so a row's key is
        // available without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadingPractice readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds property ordinal n, so the entity's columns may start partway
        // through a wider row: with offset 3, id comes from column 3 and memberid from column 4.
        // NULL columns become null fields, and for practicing and uploaded any nonzero stored
        // value reads as true.
        ReadingPractice entity = new ReadingPractice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // memberid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // homebookid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // levelid
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // bookid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // readaudio
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // setenceid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // score
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // easypraticecount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // praticecount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // detailforise
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // learntime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // locallearntime
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // practicing
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // uploaded
            cursor.getInt(offset + 15) // uploadcount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadingPractice entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the form above,
        // overwriting every field and setting fields to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHomebookid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLevelid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBookid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setReadaudio(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSetenceid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setScore(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEasypraticecount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPraticecount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDetailforise(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLearntime(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLocallearntime(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setPracticing(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setUploaded(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        // No NULL check, since UPLOADCOUNT is declared NOT NULL and the field is a primitive int.
        entity.setUploadcount(cursor.getInt(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReadingPractice entity, long rowId) {
        // Runs after an insert with the row id SQLite assigned; storing it keeps the object tied
        // to its row, so a later update or delete of the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReadingPractice entity) {
        // A null entity gives null instead of throwing; otherwise the id comes back, which is also
        // null for an entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ReadingPractice entity) {
        // Unlike getKey this dereferences the entity, so the argument must be non-null; it returns
        // true only once an id is set, for example after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this entity type.
        return true;
    }
    
}
