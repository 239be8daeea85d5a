/*
 * Maps Member objects to rows of a SQLite table named MEMBER and back, as a greenDAO AbstractDao
 * keyed by a Long id. createTable and dropTable manage the schema. The two bindValues overloads
 * copy an entity's fields into a prepared statement, and the readEntity overloads and readKey pull
 * them out of a Cursor. Everything depends on one fixed column order: Properties ordinal n is
 * column n in the CREATE TABLE statement, cursor offset+n, and bind index n+1. After an insert,
 * the base class calls updateKeyAfterInsert so the entity carries the row id that SQLite assigned.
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
 * Member is the entity type and Long is the key type; the key is the nullable id held in the "_id"
 * column.
 */
public class MemberDao extends AbstractDao<Member, Long> {

    /**
     * Matches the quoted table name used by createTable and dropTable, so queries built from this
     * constant hit the same table.
     */
    public static final String TABLENAME = "MEMBER";

    /**
     * Properties of entity Member.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which also serves as the cursor
         * offset used in readEntity; bind indices are this ordinal plus one because SQLite
         * statement parameters are 1-based. The true flag marks this as the primary key, stored
         * under the column name "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Memberid = new Property(1, Integer.class, "memberid", false, "MEMBERID");
        public final static Property Categoryid = new Property(2, Integer.class, "categoryid", false, "CATEGORYID");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Alias = new Property(5, String.class, "alias", false, "ALIAS");
        public final static Property Seatname = new Property(6, String.class, "seatname", false, "SEATNAME");
        public final static Property Memberlogo = new Property(7, String.class, "memberlogo", false, "MEMBERLOGO");
        public final static Property Sex = new Property(8, String.class, "sex", false, "SEX");
        public final static Property Redberry = new Property(9, Integer.class, "redberry", false, "REDBERRY");
        public final static Property Words = new Property(10, Integer.class, "words", false, "WORDS");
        public final static Property Gifts = new Property(11, Integer.class, "gifts", false, "GIFTS");
        /**
         * Boolean properties such as this one and Havepassport are stored as INTEGER 0 or 1, since
         * SQLite has no boolean column type.
         */
        public final static Property Islogin = new Property(12, Boolean.class, "islogin", false, "ISLOGIN");
        public final static Property Playcount = new Property(13, Integer.class, "playcount", false, "PLAYCOUNT");
        public final static Property Audios = new Property(14, Integer.class, "audios", false, "AUDIOS");
        public final static Property Redflowers = new Property(15, Integer.class, "redflowers", false, "REDFLOWERS");
        public final static Property Sign = new Property(16, String.class, "sign", false, "SIGN");
        public final static Property Havepassport = new Property(17, Boolean.class, "havepassport", false, "HAVEPASSPORT");
        public final static Property Likes = new Property(18, Integer.class, "likes", false, "LIKES");
        public final static Property Dayscount = new Property(19, Integer.class, "dayscount", false, "DAYSCOUNT");
        public final static Property Runningdays = new Property(20, Integer.class, "runningdays", false, "RUNNINGDAYS");
        public final static Property Timecount = new Property(21, Integer.class, "timecount", false, "TIMECOUNT");
        public final static Property City = new Property(22, String.class, "city", false, "CITY");
        public final static Property Birthday = new Property(23, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Sinaweiboid = new Property(24, String.class, "sinaweiboid", false, "SINAWEIBOID");
        public final static Property Wechatid = new Property(25, String.class, "wechatid", false, "WECHATID");
        public final static Property Qqid = new Property(26, String.class, "qqid", false, "QQID");
        public final static Property Email = new Property(27, String.class, "email", false, "EMAIL");
        public final static Property Cellphone = new Property(28, String.class, "cellphone", false, "CELLPHONE");
        public final static Property Loginclassid = new Property(29, Integer.class, "loginclassid", false, "LOGINCLASSID");
        /**
         * The eight Runningday properties use primitive int rather than Integer, so they can never
         * be null; this matches the NOT NULL constraint in createTable and the unconditional binds
         * and reads below.
         */
        public final static Property Runningday7 = new Property(30, int.class, "runningday7", false, "RUNNINGDAY7");
        public final static Property Runningday14 = new Property(31, int.class, "runningday14", false, "RUNNINGDAY14");
        public final static Property Runningday21 = new Property(32, int.class, "runningday21", false, "RUNNINGDAY21");
        public final static Property Runningday30 = new Property(33, int.class, "runningday30", false, "RUNNINGDAY30");
        public final static Property Runningday60 = new Property(34, int.class, "runningday60", false, "RUNNINGDAY60");
        public final static Property Runningday90 = new Property(35, int.class, "runningday90", false, "RUNNINGDAY90");
        public final static Property Runningday180 = new Property(36, int.class, "runningday180", false, "RUNNINGDAY180");
        public final static Property Runningday365 = new Property(37, int.class, "runningday365", false, "RUNNINGDAY365");
    }


    /**
     * Builds the DAO from the table metadata in the config only, without a session.
     */
    public MemberDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form, but also passes the session object to the base class.
     */
    public MemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // calling it on a database that already has the table does nothing instead of failing with
        // a SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order 0 through 37, giving 38 columns. Adding, removing
        // or reordering a column here requires the same change in Properties, both bindValues
        // methods and both readEntity methods, or values will land in the wrong fields. "_id
        // INTEGER PRIMARY KEY" makes that column an alias for SQLite's rowid, so an insert without
        // an id gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MEMBERID\" INTEGER," + // 1: memberid
                "\"CATEGORYID\" INTEGER," + // 2: categoryid
                "\"USERNAME\" TEXT," + // 3: username
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"ALIAS\" TEXT," + // 5: alias
                "\"SEATNAME\" TEXT," + // 6: seatname
                "\"MEMBERLOGO\" TEXT," + // 7: memberlogo
                "\"SEX\" TEXT," + // 8: sex
                "\"REDBERRY\" INTEGER," + // 9: redberry
                "\"WORDS\" INTEGER," + // 10: words
                "\"GIFTS\" INTEGER," + // 11: gifts
                "\"ISLOGIN\" INTEGER," + // 12: islogin
                "\"PLAYCOUNT\" INTEGER," + // 13: playcount
                "\"AUDIOS\" INTEGER," + // 14: audios
                "\"REDFLOWERS\" INTEGER," + // 15: redflowers
                "\"SIGN\" TEXT," + // 16: sign
                "\"HAVEPASSPORT\" INTEGER," + // 17: havepassport
                "\"LIKES\" INTEGER," + // 18: likes
                "\"DAYSCOUNT\" INTEGER," + // 19: dayscount
                "\"RUNNINGDAYS\" INTEGER," + // 20: runningdays
                "\"TIMECOUNT\" INTEGER," + // 21: timecount
                "\"CITY\" TEXT," + // 22: city
                "\"BIRTHDAY\" TEXT," + // 23: birthday
                "\"SINAWEIBOID\" TEXT," + // 24: sinaweiboid
                "\"WECHATID\" TEXT," + // 25: wechatid
                "\"QQID\" TEXT," + // 26: qqid
                "\"EMAIL\" TEXT," + // 27: email
                "\"CELLPHONE\" TEXT," + // 28: cellphone
                "\"LOGINCLASSID\" INTEGER," + // 29: loginclassid
                "\"RUNNINGDAY7\" INTEGER NOT NULL ," + // 30: runningday7
                "\"RUNNINGDAY14\" INTEGER NOT NULL ," + // 31: runningday14
                "\"RUNNINGDAY21\" INTEGER NOT NULL ," + // 32: runningday21
                "\"RUNNINGDAY30\" INTEGER NOT NULL ," + // 33: runningday30
                "\"RUNNINGDAY60\" INTEGER NOT NULL ," + // 34: runningday60
                "\"RUNNINGDAY90\" INTEGER NOT NULL ," + // 35: runningday90
                "\"RUNNINGDAY180\" INTEGER NOT NULL ," + // 36: runningday180
                "\"RUNNINGDAY365\" INTEGER NOT NULL );"); // 37: runningday365
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises a SQLite error; with
        // true, the drop is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Member entity) {
        // Prepared statements are reused across entities, and nullable fields are left unbound
        // when null. Clearing first makes each skipped parameter bind as SQL NULL; without it, the
        // previous entity's value would stay bound. For example, a member with a null email would
        // be written with the previous member's email.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL. For an INTEGER PRIMARY KEY, SQLite then picks a
        // new rowid, which updateKeyAfterInsert copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer values go through bindLong by unboxing and widening to long; the same pattern
        // applies to every nullable Integer field below.
        Integer memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindLong(2, memberid);
        }
 
        Integer categoryid = entity.getCategoryid();
        if (categoryid != null) {
            stmt.bindLong(3, categoryid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
 
        String seatname = entity.getSeatname();
        if (seatname != null) {
            stmt.bindString(7, seatname);
        }
 
        String memberlogo = entity.getMemberlogo();
        if (memberlogo != null) {
            stmt.bindString(8, memberlogo);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }
 
        Integer redberry = entity.getRedberry();
        if (redberry != null) {
            stmt.bindLong(10, redberry);
        }
 
        Integer words = entity.getWords();
        if (words != null) {
            stmt.bindLong(11, words);
        }
 
        Integer gifts = entity.getGifts();
        if (gifts != null) {
            stmt.bindLong(12, gifts);
        }
 
        // The Boolean is encoded as 1L for true and 0L for false. Null leaves the parameter
        // unbound, so the column stays NULL, and readEntity turns that NULL back into a null
        // Boolean rather than false.
        Boolean islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindLong(13, islogin ? 1L: 0L);
        }
 
        Integer playcount = entity.getPlaycount();
        if (playcount != null) {
            stmt.bindLong(14, playcount);
        }
 
        Integer audios = entity.getAudios();
        if (audios != null) {
            stmt.bindLong(15, audios);
        }
 
        Integer redflowers = entity.getRedflowers();
        if (redflowers != null) {
            stmt.bindLong(16, redflowers);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(17, sign);
        }
 
        Boolean havepassport = entity.getHavepassport();
        if (havepassport != null) {
            stmt.bindLong(18, havepassport ? 1L: 0L);
        }
 
        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(19, likes);
        }
 
        Integer dayscount = entity.getDayscount();
        if (dayscount != null) {
            stmt.bindLong(20, dayscount);
        }
 
        Integer runningdays = entity.getRunningdays();
        if (runningdays != null) {
            stmt.bindLong(21, runningdays);
        }
 
        Integer timecount = entity.getTimecount();
        if (timecount != null) {
            stmt.bindLong(22, timecount);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(23, city);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(24, birthday);
        }
 
        String sinaweiboid = entity.getSinaweiboid();
        if (sinaweiboid != null) {
            stmt.bindString(25, sinaweiboid);
        }
 
        String wechatid = entity.getWechatid();
        if (wechatid != null) {
            stmt.bindString(26, wechatid);
        }
 
        String qqid = entity.getQqid();
        if (qqid != null) {
            stmt.bindString(27, qqid);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(28, email);
        }
 
        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(29, cellphone);
        }
 
        // Parameter 30 holds ordinal 29, the last nullable column. Everything after it is a
        // primitive field.
        Integer loginclassid = entity.getLoginclassid();
        if (loginclassid != null) {
            stmt.bindLong(30, loginclassid);
        }
        // The Runningday fields are primitives and always have a value, so they are bound without
        // a null check. Parameters 31 through 38 map to ordinals 30 through 37, which satisfies
        // the NOT NULL columns.
        stmt.bindLong(31, entity.getRunningday7());
        stmt.bindLong(32, entity.getRunningday14());
        stmt.bindLong(33, entity.getRunningday21());
        stmt.bindLong(34, entity.getRunningday30());
        stmt.bindLong(35, entity.getRunningday60());
        stmt.bindLong(36, entity.getRunningday90());
        stmt.bindLong(37, entity.getRunningday180());
        stmt.bindLong(38, entity.getRunningday365());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Member entity) {
        // Does the same work as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement. The two must stay identical in indices and null handling so both
        // statement paths write the same row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer memberid = entity.getMemberid();
        if (memberid != null) {
            stmt.bindLong(2, memberid);
        }
 
        Integer categoryid = entity.getCategoryid();
        if (categoryid != null) {
            stmt.bindLong(3, categoryid);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
 
        String seatname = entity.getSeatname();
        if (seatname != null) {
            stmt.bindString(7, seatname);
        }
 
        String memberlogo = entity.getMemberlogo();
        if (memberlogo != null) {
            stmt.bindString(8, memberlogo);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }
 
        Integer redberry = entity.getRedberry();
        if (redberry != null) {
            stmt.bindLong(10, redberry);
        }
 
        Integer words = entity.getWords();
        if (words != null) {
            stmt.bindLong(11, words);
        }
 
        Integer gifts = entity.getGifts();
        if (gifts != null) {
            stmt.bindLong(12, gifts);
        }
 
        Boolean islogin = entity.getIslogin();
        if (islogin != null) {
            stmt.bindLong(13, islogin ? 1L: 0L);
        }
 
        Integer playcount = entity.getPlaycount();
        if (playcount != null) {
            stmt.bindLong(14, playcount);
        }
 
        Integer audios = entity.getAudios();
        if (audios != null) {
            stmt.bindLong(15, audios);
        }
 
        Integer redflowers = entity.getRedflowers();
        if (redflowers != null) {
            stmt.bindLong(16, redflowers);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(17, sign);
        }
 
        Boolean havepassport = entity.getHavepassport();
        if (havepassport != null) {
            stmt.bindLong(18, havepassport ? 1L: 0L);
        }
 
        Integer likes = entity.getLikes();
        if (likes != null) {
            stmt.bindLong(19, likes);
        }
 
        Integer dayscount = entity.getDayscount();
        if (dayscount != null) {
            stmt.bindLong(20, dayscount);
        }
 
        Integer runningdays = entity.getRunningdays();
        if (runningdays != null) {
            stmt.bindLong(21, runningdays);
        }
 
        Integer timecount = entity.getTimecount();
        if (timecount != null) {
            stmt.bindLong(22, timecount);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(23, city);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(24, birthday);
        }
 
        String sinaweiboid = entity.getSinaweiboid();
        if (sinaweiboid != null) {
            stmt.bindString(25, sinaweiboid);
        }
 
        String wechatid = entity.getWechatid();
        if (wechatid != null) {
            stmt.bindString(26, wechatid);
        }
 
        String qqid = entity.getQqid();
        if (qqid != null) {
            stmt.bindString(27, qqid);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(28, email);
        }
 
        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(29, cellphone);
        }
 
        Integer loginclassid = entity.getLoginclassid();
        if (loginclassid != null) {
            stmt.bindLong(30, loginclassid);
        }
        stmt.bindLong(31, entity.getRunningday7());
        stmt.bindLong(32, entity.getRunningday14());
        stmt.bindLong(33, entity.getRunningday21());
        stmt.bindLong(34, entity.getRunningday30());
        stmt.bindLong(35, entity.getRunningday60());
        stmt.bindLong(36, entity.getRunningday90());
        stmt.bindLong(37, entity.getRunningday180());
        stmt.bindLong(38, entity.getRunningday365());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's block of columns. A NULL there
        // gives a null key rather than 0, because Cursor.getLong returns 0 for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Member readEntity(Cursor cursor, int offset) {
        // Builds a new Member by passing all 38 columns to its constructor in ordinal order, so
        // the argument order must match the constructor's parameter order exactly. Offset is the
        // index of this entity's first column in the cursor; with offset 5, the id comes from
        // column 5 and runningday365 from column 42. Nullable columns are checked with isNull
        // first, because getInt and getLong return 0 for NULL and would turn a missing value into
        // a real zero. The two Boolean columns are read as a short and compared with 0, so any
        // nonzero stored value reads as true. The eight Runningday columns are read without a null
        // check, relying on their NOT NULL constraint.
        Member entity = new Member(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // memberid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // categoryid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alias
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seatname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // memberlogo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sex
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // redberry
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // words
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // gifts
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // islogin
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // playcount
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // audios
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // redflowers
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sign
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // havepassport
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // likes
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // dayscount
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // runningdays
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // timecount
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // city
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // birthday
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // sinaweiboid
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // wechatid
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // qqid
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // email
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // cellphone
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // loginclassid
            cursor.getInt(offset + 30), // runningday7
            cursor.getInt(offset + 31), // runningday14
            cursor.getInt(offset + 32), // runningday21
            cursor.getInt(offset + 33), // runningday30
            cursor.getInt(offset + 34), // runningday60
            cursor.getInt(offset + 35), // runningday90
            cursor.getInt(offset + 36), // runningday180
            cursor.getInt(offset + 37) // runningday365
        );
        // The returned entity has not been attached to any session or cache here; the caller
        // decides what to do with it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Member entity, int offset) {
        // Overwrites every field of an existing Member in place instead of creating one, so code
        // holding that object sees the row's current values. It uses the same offsets and null
        // rules as the constructor-based readEntity, and the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategoryid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlias(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeatname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMemberlogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRedberry(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setWords(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setGifts(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // A NULL column sets islogin to null. Otherwise any nonzero stored value gives true, and 0
        // gives false.
        entity.setIslogin(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setPlaycount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setAudios(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRedflowers(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSign(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHavepassport(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setLikes(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setDayscount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setRunningdays(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setTimecount(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setCity(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBirthday(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSinaweiboid(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setWechatid(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setQqid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setEmail(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCellphone(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLoginclassid(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        // The primitive setters need a real int, so these columns are read directly. A NULL here
        // could only come from a table that lacks the NOT NULL constraint, and getInt would then
        // yield 0.
        entity.setRunningday7(cursor.getInt(offset + 30));
        entity.setRunningday14(cursor.getInt(offset + 31));
        entity.setRunningday21(cursor.getInt(offset + 32));
        entity.setRunningday30(cursor.getInt(offset + 33));
        entity.setRunningday60(cursor.getInt(offset + 34));
        entity.setRunningday90(cursor.getInt(offset + 35));
        entity.setRunningday180(cursor.getInt(offset + 36));
        entity.setRunningday365(cursor.getInt(offset + 37));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Member entity, long rowId) {
        // Copies the rowid that SQLite assigned back into the entity. For example, after inserting
        // a Member with a null id into a table whose highest rowid is 6, SQLite normally assigns
        // 7, and getId then returns 7. If the entity already had an id, that value was bound and
        // the returned rowId equals it.
        entity.setId(rowId);
        // The returned value is handed back to the base class as the entity's key after the
        // insert.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Member entity) {
        // A null entity yields a null key instead of an exception, which callers can treat the
        // same as an entity not yet stored.
        if(entity != null) {
            return entity.getId();
        } else {
            // Also covers lookups made with no entity at all.
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Member entity) {
        // Unlike getKey, this dereferences the entity directly, so the entity must not be null. A
        // Member counts as having a key only once its id has been set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that Member rows may be changed in place through
        // this DAO, using the id as the row key.
        return true;
    }
    
}
