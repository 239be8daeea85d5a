/*
 * Builds and holds one DAO per entity type over a single database connection, giving callers one
 * place to reach every table. The constructor clones each shared DaoConfig from the supplied map
 * and gives each clone an identity scope of the requested type. It then creates the DAO on that
 * clone with this session as its owner, and finally registers the DAO under its entity class.
 * Order matters: a config must exist before its DAO, and a DAO before it is registered. clear()
 * later empties the same thirteen identity scopes, and the getters hand out the DAOs built here.
 */
package com.fenbevia.bestreading.Dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private config copies; each carries the identity scope its DAO caches entities in,
     * and clear() empties them.
     */
    private final DaoConfig appConfigDaoConfig;
    private final DaoConfig bookDaoConfig;
    private final DaoConfig bookDetailDaoConfig;
    private final DaoConfig bookReadingPracticeDaoConfig;
    private final DaoConfig bookSentenceDaoConfig;
    private final DaoConfig homeBookDaoConfig;
    private final DaoConfig homeBookLevelDaoConfig;
    private final DaoConfig homeBookScoreDaoConfig;
    private final DaoConfig memberDaoConfig;
    private final DaoConfig myReadingDaoConfig;
    private final DaoConfig readingForReadDaoConfig;
    private final DaoConfig readingPracticeDaoConfig;
    private final DaoConfig schoolDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every caller of a getter shares the
     * same DAO and cache.
     */
    private final AppConfigDao appConfigDao;
    private final BookDao bookDao;
    private final BookDetailDao bookDetailDao;
    private final BookReadingPracticeDao bookReadingPracticeDao;
    private final BookSentenceDao bookSentenceDao;
    private final HomeBookDao homeBookDao;
    private final HomeBookLevelDao homeBookLevelDao;
    private final HomeBookScoreDao homeBookScoreDao;
    private final MemberDao memberDao;
    private final MyReadingDao myReadingDao;
    private final ReadingForReadDao readingForReadDao;
    private final ReadingPracticeDao readingPracticeDao;
    private final SchoolDao schoolDao;

    /**
     * The map must hold an entry for each of the thirteen DAO classes below; a missing entry makes
     * get return null, and the following clone call then throws NullPointerException. The type
     * argument decides how this session caches entities; for example, IdentityScopeType.None
     * leaves caching off.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope local to this session, so two sessions built from the
        // same map do not share cached entities.
        appConfigDaoConfig = daoConfigMap.get(AppConfigDao.class).clone();
        appConfigDaoConfig.initIdentityScope(type);

        bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        bookDetailDaoConfig = daoConfigMap.get(BookDetailDao.class).clone();
        bookDetailDaoConfig.initIdentityScope(type);

        bookReadingPracticeDaoConfig = daoConfigMap.get(BookReadingPracticeDao.class).clone();
        bookReadingPracticeDaoConfig.initIdentityScope(type);

        bookSentenceDaoConfig = daoConfigMap.get(BookSentenceDao.class).clone();
        bookSentenceDaoConfig.initIdentityScope(type);

        homeBookDaoConfig = daoConfigMap.get(HomeBookDao.class).clone();
        homeBookDaoConfig.initIdentityScope(type);

        homeBookLevelDaoConfig = daoConfigMap.get(HomeBookLevelDao.class).clone();
        homeBookLevelDaoConfig.initIdentityScope(type);

        homeBookScoreDaoConfig = daoConfigMap.get(HomeBookScoreDao.class).clone();
        homeBookScoreDaoConfig.initIdentityScope(type);

        memberDaoConfig = daoConfigMap.get(MemberDao.class).clone();
        memberDaoConfig.initIdentityScope(type);

        myReadingDaoConfig = daoConfigMap.get(MyReadingDao.class).clone();
        myReadingDaoConfig.initIdentityScope(type);

        readingForReadDaoConfig = daoConfigMap.get(ReadingForReadDao.class).clone();
        readingForReadDaoConfig.initIdentityScope(type);

        readingPracticeDaoConfig = daoConfigMap.get(ReadingPracticeDao.class).clone();
        readingPracticeDaoConfig.initIdentityScope(type);

        schoolDaoConfig = daoConfigMap.get(SchoolDao.class).clone();
        schoolDaoConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and this session as owner, so the configs above must
        // be ready first.
        appConfigDao = new AppConfigDao(appConfigDaoConfig, this);
        bookDao = new BookDao(bookDaoConfig, this);
        bookDetailDao = new BookDetailDao(bookDetailDaoConfig, this);
        bookReadingPracticeDao = new BookReadingPracticeDao(bookReadingPracticeDaoConfig, this);
        bookSentenceDao = new BookSentenceDao(bookSentenceDaoConfig, this);
        homeBookDao = new HomeBookDao(homeBookDaoConfig, this);
        homeBookLevelDao = new HomeBookLevelDao(homeBookLevelDaoConfig, this);
        homeBookScoreDao = new HomeBookScoreDao(homeBookScoreDaoConfig, this);
        memberDao = new MemberDao(memberDaoConfig, this);
        myReadingDao = new MyReadingDao(myReadingDaoConfig, this);
        readingForReadDao = new ReadingForReadDao(readingForReadDaoConfig, this);
        readingPracticeDao = new ReadingPracticeDao(readingPracticeDaoConfig, this);
        schoolDao = new SchoolDao(schoolDaoConfig, this);

        // registerDao links each entity class to its DAO, which the inherited generic methods such
        // as insert(entity) and load(Class, key) use to find the right DAO.
        registerDao(AppConfig.class, appConfigDao);
        registerDao(Book.class, bookDao);
        registerDao(BookDetail.class, bookDetailDao);
        registerDao(BookReadingPractice.class, bookReadingPracticeDao);
        registerDao(BookSentence.class, bookSentenceDao);
        registerDao(HomeBook.class, homeBookDao);
        registerDao(HomeBookLevel.class, homeBookLevelDao);
        registerDao(HomeBookScore.class, homeBookScoreDao);
        registerDao(Member.class, memberDao);
        registerDao(MyReading.class, myReadingDao);
        registerDao(ReadingForRead.class, readingForReadDao);
        registerDao(ReadingPractice.class, readingPracticeDao);
        registerDao(School.class, schoolDao);
    }
    
    /**
     * Empties every identity scope so later loads build fresh objects from the database instead of
     * returning cached ones; objects already handed out are left as they are, and no rows are
     * deleted.
     */
    public void clear() {
        appConfigDaoConfig.clearIdentityScope();
        bookDaoConfig.clearIdentityScope();
        bookDetailDaoConfig.clearIdentityScope();
        bookReadingPracticeDaoConfig.clearIdentityScope();
        bookSentenceDaoConfig.clearIdentityScope();
        homeBookDaoConfig.clearIdentityScope();
        homeBookLevelDaoConfig.clearIdentityScope();
        homeBookScoreDaoConfig.clearIdentityScope();
        memberDaoConfig.clearIdentityScope();
        myReadingDaoConfig.clearIdentityScope();
        readingForReadDaoConfig.clearIdentityScope();
        readingPracticeDaoConfig.clearIdentityScope();
        schoolDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, never null once construction has
     * succeeded.
     */
    public AppConfigDao getAppConfigDao() {
        return appConfigDao;
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public BookDetailDao getBookDetailDao() {
        return bookDetailDao;
    }

    public BookReadingPracticeDao getBookReadingPracticeDao() {
        return bookReadingPracticeDao;
    }

    public BookSentenceDao getBookSentenceDao() {
        return bookSentenceDao;
    }

    public HomeBookDao getHomeBookDao() {
        return homeBookDao;
    }

    public HomeBookLevelDao getHomeBookLevelDao() {
        return homeBookLevelDao;
    }

    public HomeBookScoreDao getHomeBookScoreDao() {
        return homeBookScoreDao;
    }

    public MemberDao getMemberDao() {
        return memberDao;
    }

    public MyReadingDao getMyReadingDao() {
        return myReadingDao;
    }

    public ReadingForReadDao getReadingForReadDao() {
        return readingForReadDao;
    }

    public ReadingPracticeDao getReadingPracticeDao() {
        return readingPracticeDao;
    }

    public SchoolDao getSchoolDao() {
        return schoolDao;
    }

}
