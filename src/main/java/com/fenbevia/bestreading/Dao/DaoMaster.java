/*
 * Ties the schema together. It creates and drops all thirteen tables in a fixed order, registers
 * the matching DAO classes with AbstractDaoMaster, and creates DaoSession objects that share the
 * registered daoConfigMap. The nested open helpers connect it to the Android database file:
 * OpenHelper builds every table when the file is first created, and DevOpenHelper answers a
 * version change by dropping and rebuilding all tables.
 */
package com.fenbevia.bestreading.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raise this whenever a table or column changes; DevOpenHelper then rebuilds every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Static, so it can run on a bare Database before any DaoMaster exists, as
        // OpenHelper.onCreate does; each DAO issues only its own CREATE TABLE.
        AppConfigDao.createTable(db, ifNotExists);
        BookDao.createTable(db, ifNotExists);
        BookDetailDao.createTable(db, ifNotExists);
        BookReadingPracticeDao.createTable(db, ifNotExists);
        BookSentenceDao.createTable(db, ifNotExists);
        HomeBookDao.createTable(db, ifNotExists);
        HomeBookLevelDao.createTable(db, ifNotExists);
        HomeBookScoreDao.createTable(db, ifNotExists);
        MemberDao.createTable(db, ifNotExists);
        MyReadingDao.createTable(db, ifNotExists);
        ReadingForReadDao.createTable(db, ifNotExists);
        ReadingPracticeDao.createTable(db, ifNotExists);
        SchoolDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing true skips missing tables, so the drop also works on a file made by a schema
        // with fewer tables.
        AppConfigDao.dropTable(db, ifExists);
        BookDao.dropTable(db, ifExists);
        BookDetailDao.dropTable(db, ifExists);
        BookReadingPracticeDao.dropTable(db, ifExists);
        BookSentenceDao.dropTable(db, ifExists);
        HomeBookDao.dropTable(db, ifExists);
        HomeBookLevelDao.dropTable(db, ifExists);
        HomeBookScoreDao.dropTable(db, ifExists);
        MemberDao.dropTable(db, ifExists);
        MyReadingDao.dropTable(db, ifExists);
        ReadingForReadDao.dropTable(db, ifExists);
        ReadingPracticeDao.dropTable(db, ifExists);
        SchoolDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase, so both constructors
        // share one registration path.
        this(new StandardDatabase(db));
    }

    /**
     * Registers all thirteen DAO classes. DaoSession looks each one up in daoConfigMap, so a class
     * left out here makes the session constructor throw NullPointerException.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppConfigDao.class);
        registerDaoClass(BookDao.class);
        registerDaoClass(BookDetailDao.class);
        registerDaoClass(BookReadingPracticeDao.class);
        registerDaoClass(BookSentenceDao.class);
        registerDaoClass(HomeBookDao.class);
        registerDaoClass(HomeBookLevelDao.class);
        registerDaoClass(HomeBookScoreDao.class);
        registerDaoClass(MemberDao.class);
        registerDaoClass(MyReadingDao.class);
        registerDaoClass(ReadingForReadDao.class);
        registerDaoClass(ReadingPracticeDao.class);
        registerDaoClass(SchoolDao.class);
    }

    public DaoSession newSession() {
        // IdentityScopeType.Session makes a session return the same object each time it loads the
        // same key, so a change to that object is seen by every holder in the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION is compared with the version stored in the file: a new file leads to
            // onCreate, and an older version leads to onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false suits onCreate, which runs only for a file that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop comes before onCreate so the rebuilt tables follow the current createTable
            // definitions.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
