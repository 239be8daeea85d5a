/*
 * Maps Book objects to and from the BOOK table through the hooks greenDAO's AbstractDao calls.
 * createTable and dropTable manage the schema, the two bindValues overloads write the eleven
 * fields into a prepared statement at positions 1 to 11, and readKey and the readEntity overloads
 * read them back from a cursor starting at a column offset. updateKeyAfterInsert, getKey and
 * hasKey handle the Long key. The Properties ordinals, the createTable column list, the bind
 * positions and the cursor offsets all follow one order, so adding or moving a column means
 * changing all four together.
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
 * Maps Book to BOOK, keyed by the Long "_id" column. ISE is the only NOT NULL column.
 */
public class BookDao extends AbstractDao<Book, Long> {
    /**
     * createTable and dropTable spell the table name out themselves, so a rename must change them
     * as well as this constant.
     */
    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the createTable column order, the bind index (ordinal + 1) and the
         * readEntity offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The arguments are ordinal, Java type, entity field name, primary-key flag and column
         * name; only Id sets the flag, so it is the one key column.
         */
        public final static Property Bookid = new Property(1, Integer.class, "bookid", false, "BOOKID");
        public final static Property Bookname = new Property(2, String.class, "bookname", false, "BOOKNAME");
        public final static Property Booklogo = new Property(3, String.class, "booklogo", false, "BOOKLOGO");
        public final static Property Audio = new Property(4, String.class, "audio", false, "AUDIO");
        public final static Property Video = new Property(5, String.class, "video", false, "VIDEO");
        public final static Property Lexile = new Property(6, Integer.class, "lexile", false, "LEXILE");
        public final static Property Az = new Property(7, String.class, "az", false, "AZ");
        /**
         * Declared as boolean.class to match the primitive field and the NOT NULL column, which
         * holds it as an INTEGER 0 or 1.
         */
        public final static Property Ise = new Property(8, boolean.class, "ise", false, "ISE");
        public final static Property Word = new Property(9, Integer.class, "word", false, "WORD");
        public final static Property Lastupdate = new Property(10, String.class, "lastupdate", false, "LASTUPDATE");
    }

    public BookDao(DaoConfig config) {
        super(config);
    }

    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BOOK" (...), so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases the rowid, so an insert with a NULL id gets the next
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOKID\" INTEGER," + // 1: bookid
                "\"BOOKNAME\" TEXT," + // 2: bookname
                "\"BOOKLOGO\" TEXT," + // 3: booklogo
                "\"AUDIO\" TEXT," + // 4: audio
                "\"VIDEO\" TEXT," + // 5: video
                "\"LEXILE\" INTEGER," + // 6: lexile
                "\"AZ\" TEXT," + // 7: az
                "\"ISE\" INTEGER NOT NULL ," + // 8: ise
                "\"WORD\" INTEGER," + // 9: word
                "\"LASTUPDATE\" TEXT);"); // 10: lastupdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Likewise, ifExists true makes dropping an absent table do nothing, while false lets
        // SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // The statement is reused. Without clearing, a null field would keep the previous entity's
        // bound value instead of NULL.
        stmt.clearBindings();

        // A null id leaves position 1 unbound, that is NULL, so an insert gets a fresh rowid; a
        // set id targets that exact row.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        // Integer values are widened to long for bindLong and stored as INTEGER, so bookid 42 is
        // stored as 42.
        Integer Bookid = entity.getBookid();
        if (Bookid != null) {
            stmt.bindLong(2, Bookid);
        }

        String Bookname = entity.getBookname();
        if (Bookname != null) {
            stmt.bindString(3, Bookname);
        }

        String Booklogo = entity.getBooklogo();
        if (Booklogo != null) {
            stmt.bindString(4, Booklogo);
        }

        String Audio = entity.getAudio();
        if (Audio != null) {
            stmt.bindString(5, Audio);
        }

        String Video = entity.getVideo();
        if (Video != null) {
            stmt.bindString(6, Video);
        }

        Integer Lexile = entity.getLexile();
        if (Lexile != null) {
            stmt.bindLong(7, Lexile);
        }

        String Az = entity.getAz();
        if (Az != null) {
            stmt.bindString(8, Az);
        }

        // NOT NULL column: always bound, true as 1 and false as 0.
        stmt.bindLong(9, entity.getIse() ? 1L: 0L);

        Integer Word = entity.getWord();
        if (Word != null) {
            stmt.bindLong(10, Word);
        }

        String Lastupdate = entity.getLastupdate();
        if (Lastupdate != null) {
            stmt.bindString(11, Lastupdate);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Integer Bookid = entity.getBookid();
        if (Bookid != null) {
            stmt.bindLong(2, Bookid);
        }

        String Bookname = entity.getBookname();
        if (Bookname != null) {
            stmt.bindString(3, Bookname);
        }

        String Booklogo = entity.getBooklogo();
        if (Booklogo != null) {
            stmt.bindString(4, Booklogo);
        }

        String Audio = entity.getAudio();
        if (Audio != null) {
            stmt.bindString(5, Audio);
        }

        String Video = entity.getVideo();
        if (Video != null) {
            stmt.bindString(6, Video);
        }

        Integer Lexile = entity.getLexile();
        if (Lexile != null) {
            stmt.bindLong(7, Lexile);
        }

        String Az = entity.getAz();
        if (Az != null) {
            stmt.bindString(8, Az);
        }

        // NOT NULL column: always bound, true as 1 and false as 0.
        stmt.bindLong(9, entity.getIse() ? 1L: 0L);

        Integer Word = entity.getWord();
        if (Word != null) {
            stmt.bindLong(10, Word);
        }

        String Lastupdate = entity.getLastupdate();
        if (Lastupdate != null) {
            stmt.bindString(11, Lastupdate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there yields null rather than the 0 that getLong alone
        // would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Builds a new Book from the columns starting at offset. Each nullable column is tested
        // with isNull first because getInt and getLong return 0 for NULL, so a missing lexile
        // would otherwise read as 0. The ise column has no such test since it is NOT NULL, and it
        // is read with getShort, where any nonzero value counts as true: 1 gives true, 0 gives
        // false.
        Book entity = new Book( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // bookid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // booklogo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // audio
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // video
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // lexile
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // az
                cursor.getShort(offset + 8) != 0, // ise
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // word
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // lastupdate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Same reads as the constructor form, but written into an existing Book; every field is
        // overwritten, including with null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBookname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBooklogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudio(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLexile(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setAz(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIse(cursor.getShort(offset + 8) != 0);
        entity.setWord(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLastupdate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * Receives the new row's rowid; inserting with id null into an empty table gives rowid 1,
     * which becomes the entity's id.
     */
    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        // "_id" aliases the rowid, so the rowId is the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Book entity) {
        // Returns null for a null entity, whereas hasKey below dereferences its argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Book entity) {
        // true only once id has been set, either by the caller or by updateKeyAfterInsert.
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
