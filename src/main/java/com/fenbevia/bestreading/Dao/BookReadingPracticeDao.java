/*
 * Translates BookReadingPractice objects to and from rows of the BOOK_READING_PRACTICE SQLite
 * table for the greenDAO AbstractDao base class. bindValues writes each non-null field into
 * parameter ordinal + 1, turning the practicing flag into 1 or 0. readEntity reads the fourteen
 * columns back from a cursor starting at a given offset and turns the flag column into a Boolean.
 * After an insert, updateKeyAfterInsert puts the new rowid into the entity, and getKey and hasKey
 * expose that id. createTable, Properties, both bindValues overloads and both readEntity forms
 * share one column order, so a column change must touch all of them.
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
 * Maps BookReadingPractice to BOOK_READING_PRACTICE, keyed by the Long "_id" column.
 */
public class BookReadingPracticeDao extends AbstractDao<BookReadingPractice, Long> {
    /**
     * Unquoted table name; createTable and dropTable use the same name in quotes.
     */
    public static final String TABLENAME = "BOOK_READING_PRACTICE";

    /**
     * Properties of entity BookReadingPractice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the createTable column order, the bind index (ordinal + 1) and the
         * readEntity offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Memberid = new Property(1, Integer.class, "memberid", false, "MEMBERID");
        public final static Property Homebookid = new Property(2, Integer.class, "homebookid", false, "HOMEBOOKID");
        public final static Property Levelid = new Property(3, Integer.class, "levelid", false, "LEVELID");
        public final static Property Bookid = new Property(4, Integer.class, "bookid", false, "BOOKID");
        public final static Property Progresscount = new Property(5, Integer.class, "progresscount", false, "PROGRESSCOUNT");
        public final static Property Sentencecount = new Property(6, Integer.class, "sentencecount", false, "SENTENCECOUNT");
        public final static Property Minscore = new Property(7, Integer.class, "minscore", false, "MINSCORE");
        public final static Property Maxscore = new Property(8, Integer.class, "maxscore", false, "MAXSCORE");
        public final static Property Score = new Property(9, Integer.class, "score", false, "SCORE");
        public final static Property Star = new Property(10, Integer.class, "star", false, "STAR");
        public final static Property Learntime = new Property(11, Integer.class, "learntime", false, "LEARNTIME");
        public final static Property Locallearntime = new Property(12, Integer.class, "locallearntime", false, "LOCALLEARNTIME");
        /**
         * Declared Boolean here, but the column is created as INTEGER; the conversion happens only
         * in bindValues and readEntity.
         */
        public final static Property Practicing = new Property(13, Boolean.class, "practicing", false, "PRACTICING");
    }

    /**
     * Both constructors only pass their arguments to AbstractDao; the class holds no fields of its
     * own.
     */
    public BookReadingPracticeDao(DaoConfig config) {
        super(config);
    }

    public BookReadingPracticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, including its old column set,
        // so a changed column list would not reach a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases the rowid, so an insert with a NULL id gets the next
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_READING_PRACTICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEMBERID\" INTEGER," + // 1: memberid
                "\"HOMEBOOKID\" INTEGER," + // 2: homebookid
                "\"LEVELID\" INTEGER," + // 3: levelid
                "\"BOOKID\" INTEGER," + // 4: bookid
                "\"PROGRESSCOUNT\" INTEGER," + // 5: progresscount
                "\"SENTENCECOUNT\" INTEGER," + // 6: sentencecount
                "\"MINSCORE\" INTEGER," + // 7: minscore
                "\"MAXSCORE\" INTEGER," + // 8: maxscore
                "\"SCORE\" INTEGER," + // 9: score
                "\"STAR\" INTEGER," + // 10: star
                "\"LEARNTIME\" INTEGER," + // 11: learntime
                "\"LOCALLEARNTIME\" INTEGER," + // 12: locallearntime
                "\"PRACTICING\" INTEGER);"); // 13: practicing
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored practice row; with ifExists false, execSQL fails when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_READING_PRACTICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookReadingPractice entity) {
        // The statement is reused. Without clearing, a null field would keep the previous entity's
        // bound value instead of NULL.
        stmt.clearBindings();

        // Leaving parameter 1 unbound when id is null stores NULL into _id, so SQLite assigns the
        // next rowid; a set id is written as is.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        // Each Integer is widened to long by bindLong; a null field is skipped and, with bindings
        // cleared, stored as NULL rather than 0.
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

        Integer Progresscount = entity.getProgresscount();
        if (Progresscount != null) {
            stmt.bindLong(6, Progresscount);
        }

        Integer Sentencecount = entity.getSentencecount();
        if (Sentencecount != null) {
            stmt.bindLong(7, Sentencecount);
        }

        Integer Minscore = entity.getMinscore();
        if (Minscore != null) {
            stmt.bindLong(8, Minscore);
        }

        Integer Maxscore = entity.getMaxscore();
        if (Maxscore != null) {
            stmt.bindLong(9, Maxscore);
        }

        // Score has ordinal 9, so it binds to parameter 10; each index is the Properties ordinal
        // plus one.
        Integer Score = entity.getScore();
        if (Score != null) {
            stmt.bindLong(10, Score);
        }

        Integer Star = entity.getStar();
        if (Star != null) {
            stmt.bindLong(11, Star);
        }

        Integer Learntime = entity.getLearntime();
        if (Learntime != null) {
            stmt.bindLong(12, Learntime);
        }

        Integer Locallearntime = entity.getLocallearntime();
        if (Locallearntime != null) {
            stmt.bindLong(13, Locallearntime);
        }

        // true is stored as 1 and false as 0; null leaves parameter 14 unbound so the column is
        // NULL, keeping three states.
        Boolean Practicing = entity.getPracticing();
        if (Practicing != null) {
            stmt.bindLong(14, Practicing ? 1L: 0L);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookReadingPractice entity) {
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

        Integer Progresscount = entity.getProgresscount();
        if (Progresscount != null) {
            stmt.bindLong(6, Progresscount);
        }

        Integer Sentencecount = entity.getSentencecount();
        if (Sentencecount != null) {
            stmt.bindLong(7, Sentencecount);
        }

        Integer Minscore = entity.getMinscore();
        if (Minscore != null) {
            stmt.bindLong(8, Minscore);
        }

        Integer Maxscore = entity.getMaxscore();
        if (Maxscore != null) {
            stmt.bindLong(9, Maxscore);
        }

        Integer Score = entity.getScore();
        if (Score != null) {
            stmt.bindLong(10, Score);
        }

        Integer Star = entity.getStar();
        if (Star != null) {
            stmt.bindLong(11, Star);
        }

        Integer Learntime = entity.getLearntime();
        if (Learntime != null) {
            stmt.bindLong(12, Learntime);
        }

        Integer Locallearntime = entity.getLocallearntime();
        if (Locallearntime != null) {
            stmt.bindLong(13, Locallearntime);
        }

        // Uses the same encoding as the DatabaseStatement overload: practicing true binds 1L to
        // parameter 14, false binds 0L.
        Boolean Practicing = entity.getPracticing();
        if (Practicing != null) {
            stmt.bindLong(14, Practicing ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at the offset: NULL gives null, otherwise the long, e.g.
        // offset 0 on a row with _id 7 returns 7L.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BookReadingPractice readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns map one to one to the constructor arguments; with offset 2, id
        // comes from column 2 and practicing from column 15. NULL columns become null fields,
        // never 0. The last argument reads the flag as a short and compares it to 0, so 1 gives
        // true, 0 gives false, and any other stored number such as 2 also gives true.
        BookReadingPractice entity = new BookReadingPractice( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // memberid
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // homebookid
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // levelid
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // bookid
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // progresscount
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sentencecount
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // minscore
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // maxscore
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // score
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // star
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // learntime
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // locallearntime
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0 // practicing
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookReadingPractice entity, int offset) {
        // Replaces every field of the given instance, the id included, from the same offsets as
        // the constructing form, so a reused instance keeps nothing of its previous row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setHomebookid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLevelid(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBookid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProgresscount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSentencecount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMinscore(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMaxscore(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setScore(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStar(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLearntime(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLocallearntime(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // Same flag decoding as the constructing form: NULL keeps null, non-zero gives true, 0
        // gives false.
        entity.setPracticing(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(BookReadingPractice entity, long rowId) {
        // "_id" aliases the rowid, so the rowId is the key.
        entity.setId(rowId);
        // The returned value is the key the base class sees for the just-inserted entity; e.g.
        // rowId 12 leaves getId() equal to 12L.
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one whose id is not yet set.
     */
    @Override
    public Long getKey(BookReadingPractice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True for any non-null id, even one with no matching row in the table.
     */
    @Override
    public boolean hasKey(BookReadingPractice entity) {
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
