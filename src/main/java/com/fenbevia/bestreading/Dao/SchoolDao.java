/*
 * Translates between School objects and rows of SCHOOL for greenDAO's AbstractDao, which calls
 * these methods when it inserts, updates and loads entities. bindValues copies the thirteen fields
 * into statement parameters 1 to 13, readEntity builds or refills an object from cursor columns
 * offset to offset + 12, and readKey reads only the key. The used flag is the one field that needs
 * converting: to 1 or 0 on write, and to true for any non-zero value on read. After an insert,
 * updateKeyAfterInsert copies the new rowid into the entity, and getKey and hasKey give the base
 * class that key. DaoMaster runs the static createTable and dropTable for the whole schema.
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
 * Maps School to SCHOOL, keyed by the Long "_id" column. The columns follow School's
 * constructor order, where logo comes fifth, after applogo.
 */
public class SchoolDao extends AbstractDao<School, Long> {
    /**
     * The same name is also written out inside createTable and dropTable, so a rename has to
     * change all three strings.
     */
    public static final String TABLENAME = "SCHOOL";

    /**
     * Properties of entity School.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the createTable column order, the bind index (ordinal + 1) and the
         * readEntity offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Schoolmemberid = new Property(1, Integer.class, "schoolmemberid", false, "SCHOOLMEMBERID");
        public final static Property Schoolname = new Property(2, String.class, "schoolname", false, "SCHOOLNAME");
        public final static Property Applogo = new Property(3, String.class, "applogo", false, "APPLOGO");
        public final static Property Logo = new Property(4, String.class, "logo", false, "LOGO");
        /**
         * Column names are the property name in upper case with an underscore before each inner
         * capital, so launchadforPhone maps to LAUNCHADFOR_PHONE.
         */
        public final static Property LaunchadforPhone = new Property(5, String.class, "launchadforPhone", false, "LAUNCHADFOR_PHONE");
        public final static Property LaunchadforPad = new Property(6, String.class, "launchadforPad", false, "LAUNCHADFOR_PAD");
        public final static Property Classcount = new Property(7, Integer.class, "classcount", false, "CLASSCOUNT");
        public final static Property Teachercount = new Property(8, Integer.class, "teachercount", false, "TEACHERCOUNT");
        public final static Property Studentcount = new Property(9, Integer.class, "studentcount", false, "STUDENTCOUNT");
        public final static Property Paycount = new Property(10, Integer.class, "paycount", false, "PAYCOUNT");
        public final static Property Sharecount = new Property(11, Integer.class, "sharecount", false, "SHARECOUNT");
        /**
         * A Boolean field with no SQLite type of its own: it lives in an INTEGER column, is
         * written as 1 or 0, and is read back through getShort.
         */
        public final static Property Used = new Property(12, Boolean.class, "used", false, "USED");
    }

    public SchoolDao(DaoConfig config) {
        super(config);
    }

    public SchoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, as OpenHelper.onCreate passes, an existing SCHOOL table makes
        // this statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" aliases the rowid, so an insert with a NULL id gets the next
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHOOL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SCHOOLMEMBERID\" INTEGER," + // 1: schoolmemberid
                "\"SCHOOLNAME\" TEXT," + // 2: schoolname
                "\"APPLOGO\" TEXT," + // 3: applogo
                "\"LOGO\" TEXT," + // 4: logo
                "\"LAUNCHADFOR_PHONE\" TEXT," + // 5: launchadforPhone
                "\"LAUNCHADFOR_PAD\" TEXT," + // 6: launchadforPad
                "\"CLASSCOUNT\" INTEGER," + // 7: classcount
                "\"TEACHERCOUNT\" INTEGER," + // 8: teachercount
                "\"STUDENTCOUNT\" INTEGER," + // 9: studentcount
                "\"PAYCOUNT\" INTEGER," + // 10: paycount
                "\"SHARECOUNT\" INTEGER," + // 11: sharecount
                "\"USED\" INTEGER);"); // 12: used
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing SCHOOL table is skipped rather than raising an error, which
        // DevOpenHelper.onUpgrade relies on.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHOOL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, School entity) {
        // The statement is reused. Without clearing, a null field would keep the previous entity's
        // bound value instead of NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next rowid; a set
        // id is written as that exact key.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        // Each parameter index is the Property ordinal plus one: for example, Schoolmemberid has
        // ordinal 1 and binds at 2. A null field stays NULL after clearBindings.
        Integer Schoolmemberid = entity.getSchoolmemberid();
        if (Schoolmemberid != null) {
            stmt.bindLong(2, Schoolmemberid);
        }

        String Schoolname = entity.getSchoolname();
        if (Schoolname != null) {
            stmt.bindString(3, Schoolname);
        }

        String Applogo = entity.getApplogo();
        if (Applogo != null) {
            stmt.bindString(4, Applogo);
        }

        // Logo binds at 5 because its ordinal is 4, after applogo. Swapping the two binds would
        // store each value in the other's column without any error, since both are TEXT.
        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(5, Logo);
        }

        String LaunchadforPhone = entity.getLaunchadforPhone();
        if (LaunchadforPhone != null) {
            stmt.bindString(6, LaunchadforPhone);
        }

        String LaunchadforPad = entity.getLaunchadforPad();
        if (LaunchadforPad != null) {
            stmt.bindString(7, LaunchadforPad);
        }

        Integer Classcount = entity.getClasscount();
        if (Classcount != null) {
            stmt.bindLong(8, Classcount);
        }

        Integer Teachercount = entity.getTeachercount();
        if (Teachercount != null) {
            stmt.bindLong(9, Teachercount);
        }

        Integer Studentcount = entity.getStudentcount();
        if (Studentcount != null) {
            stmt.bindLong(10, Studentcount);
        }

        Integer Paycount = entity.getPaycount();
        if (Paycount != null) {
            stmt.bindLong(11, Paycount);
        }

        Integer Sharecount = entity.getSharecount();
        if (Sharecount != null) {
            stmt.bindLong(12, Sharecount);
        }

        // true binds 1 and false binds 0, while null leaves NULL, so the column holds three
        // states. For example, an entity saved with used false is read back as false, not null.
        Boolean Used = entity.getUsed();
        if (Used != null) {
            stmt.bindLong(13, Used ? 1L: 0L);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, School entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        Integer Schoolmemberid = entity.getSchoolmemberid();
        if (Schoolmemberid != null) {
            stmt.bindLong(2, Schoolmemberid);
        }

        String Schoolname = entity.getSchoolname();
        if (Schoolname != null) {
            stmt.bindString(3, Schoolname);
        }

        String Applogo = entity.getApplogo();
        if (Applogo != null) {
            stmt.bindString(4, Applogo);
        }

        String Logo = entity.getLogo();
        if (Logo != null) {
            stmt.bindString(5, Logo);
        }

        String LaunchadforPhone = entity.getLaunchadforPhone();
        if (LaunchadforPhone != null) {
            stmt.bindString(6, LaunchadforPhone);
        }

        String LaunchadforPad = entity.getLaunchadforPad();
        if (LaunchadforPad != null) {
            stmt.bindString(7, LaunchadforPad);
        }

        Integer Classcount = entity.getClasscount();
        if (Classcount != null) {
            stmt.bindLong(8, Classcount);
        }

        Integer Teachercount = entity.getTeachercount();
        if (Teachercount != null) {
            stmt.bindLong(9, Teachercount);
        }

        Integer Studentcount = entity.getStudentcount();
        if (Studentcount != null) {
            stmt.bindLong(10, Studentcount);
        }

        Integer Paycount = entity.getPaycount();
        if (Paycount != null) {
            stmt.bindLong(11, Paycount);
        }

        Integer Sharecount = entity.getSharecount();
        if (Sharecount != null) {
            stmt.bindLong(12, Sharecount);
        }

        Boolean Used = entity.getUsed();
        if (Used != null) {
            stmt.bindLong(13, Used ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's columns; offset can be non-zero
        // when the cursor holds other columns before these. isNull comes first because getLong
        // alone does not tell a NULL _id apart from 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public School readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading, so NULL becomes null. For used,
        // getShort(offset + 12) != 0 turns 1 into true and 0 into false, and any other non-zero
        // value, such as 2, also reads as true. The argument order must follow School's
        // constructor.
        School entity = new School( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // schoolmemberid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // schoolname
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // applogo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logo
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // launchadforPhone
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // launchadforPad
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // classcount
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // teachercount
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // studentcount
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // paycount
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // sharecount
                cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // used
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, School entity, int offset) {
        // Overwrites every field of the given object from the row, id included; a NULL column sets
        // its field to null instead of keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolmemberid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSchoolname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApplogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLaunchadforPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLaunchadforPad(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setClasscount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTeachercount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStudentcount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPaycount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSharecount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // Follows the same NULL-to-null rule as the constructor path, so a row whose USED is NULL
        // clears a previously set used value to null.
        entity.setUsed(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(School entity, long rowId) {
        // "_id" aliases the rowid, so the rowId is the key.
        entity.setId(rowId);
        // For example, inserting with a null id into an empty table yields rowId 1, so the
        // entity's id becomes 1 and later updates and deletes use that key.
        return rowId;
    }

    @Override
    public Long getKey(School entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(School entity) {
        // Unlike getKey, this reads the id without a null check, so a null entity throws
        // NullPointerException. A true result only says an id is set, not that the row exists in
        // SCHOOL.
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
