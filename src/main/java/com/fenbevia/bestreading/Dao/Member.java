/*
 * Holds one member's profile data and counters as plain mutable fields, with no logic beyond
 * storing and returning values. An object is built either by the all-field constructor, which
 * takes values positionally in field order, or by the empty constructor followed by setters.
 * Reference-typed fields (Long, Integer, Boolean, String) start as null and may stay null, while
 * the runningday fields are primitive ints that start at 0 and can never be absent.
 */
package com.fenbevia.bestreading.Dao;

/**
 * Neither equals nor hashCode is overridden, so two Members with identical field values are still
 * different keys in sets and maps.
 */
public class Member {

    /**
     * Key field; null until a constructor argument or setId supplies it.
     */
    private Long id;
    private Integer memberid;
    private Integer categoryid;
    private  String username;
    private  String nickname;
    private  String alias;
    private  String seatname;
    private  String memberlogo;
    private  String sex;
    /**
     * Integer counters may be null, so arithmetic such as getRedberry() + 1 throws
     * NullPointerException when the value was never set.
     */
    private Integer redberry;
    private Integer words;
    private Integer gifts;
    /**
     * Boolean wrappers have a third state, null, distinct from false; unboxing a null one, as in
     * if (m.getIslogin()), throws NullPointerException.
     */
    private Boolean islogin;
    private Integer playcount;
    private Integer audios;
    private Integer redflowers;
    private  String sign;
    private Boolean havepassport;
    private Integer likes;
    private Integer dayscount;
    private Integer runningdays;
    private Integer timecount;
    private  String city;
    private  String birthday;
    private  String sinaweiboid;
    private  String wechatid;
    private  String qqid;
    private  String email;
    private  String cellphone;
    private Integer loginclassid;
    /**
     * Primitive ints, so an unset value cannot be told apart from a real 0; the empty constructor
     * leaves all of them at 0.
     */
    private int runningday7;
    private int runningday14;
    private int runningday21;
    private int runningday30;
    private int runningday60;
    private int runningday90;
    private int runningday180;
    private int runningday365;

    /**
     * Every argument is stored as given, with no null or range check. Runs of neighbouring
     * parameters share a type (six Strings from username to sex, eight ints from runningday7 to
     * runningday365), so swapping two compiles without error and silently fills the wrong fields.
     */
    public Member(Long id, Integer memberid, Integer categoryid, String username, String nickname, String alias, String seatname, String memberlogo, String sex, Integer redberry, Integer words, Integer gifts, Boolean islogin, Integer playcount, Integer audios, Integer redflowers, String sign, Boolean havepassport, Integer likes, Integer dayscount, Integer runningdays, Integer timecount, String city, String birthday, String sinaweiboid, String wechatid, String qqid, String email, String cellphone, Integer loginclassid, int runningday7, int runningday14, int runningday21, int runningday30, int runningday60, int runningday90, int runningday180, int runningday365) {
        this.id = id;
        this.memberid = memberid;
        this.categoryid = categoryid;
        this.username = username;
        this.nickname = nickname;
        this.alias = alias;
        this.seatname = seatname;
        this.memberlogo = memberlogo;
        this.sex = sex;
        this.redberry = redberry;
        this.words = words;
        this.gifts = gifts;
        this.islogin = islogin;
        this.playcount = playcount;
        this.audios = audios;
        this.redflowers = redflowers;
        this.sign = sign;
        this.havepassport = havepassport;
        this.likes = likes;
        this.dayscount = dayscount;
        this.runningdays = runningdays;
        this.timecount = timecount;
        this.city = city;
        this.birthday = birthday;
        this.sinaweiboid = sinaweiboid;
        this.wechatid = wechatid;
        this.qqid = qqid;
        this.email = email;
        this.cellphone = cellphone;
        this.loginclassid = loginclassid;
        this.runningday7 = runningday7;
        this.runningday14 = runningday14;
        this.runningday21 = runningday21;
        this.runningday30 = runningday30;
        this.runningday60 = runningday60;
        this.runningday90 = runningday90;
        this.runningday180 = runningday180;
        this.runningday365 = runningday365;
    }

    /**
     * Leaves reference fields null and runningday fields 0; callers fill it through the setters.
     */
    public Member() {
    }

    /**
     * Returns the stored reference, which is null on a Member built with the empty constructor
     * until setId runs.
     */
    public Long getId() {
        return id;
    }

    /**
     * No check that the key is positive or unique.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMemberid() {
        return memberid;
    }

    public void setMemberid(Integer memberid) {
        this.memberid = memberid;
    }

    public Integer getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(Integer categoryid) {
        this.categoryid = categoryid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSeatname() {
        return seatname;
    }

    public void setSeatname(String seatname) {
        this.seatname = seatname;
    }

    public String getMemberlogo() {
        return memberlogo;
    }

    public void setMemberlogo(String memberlogo) {
        this.memberlogo = memberlogo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getRedberry() {
        return redberry;
    }

    public void setRedberry(Integer redberry) {
        this.redberry = redberry;
    }

    public Integer getWords() {
        return words;
    }

    public void setWords(Integer words) {
        this.words = words;
    }

    public Integer getGifts() {
        return gifts;
    }

    public void setGifts(Integer gifts) {
        this.gifts = gifts;
    }

    /**
     * May return null, which throws NullPointerException if unboxed straight into a boolean.
     */
    public Boolean getIslogin() {
        return islogin;
    }

    public void setIslogin(Boolean islogin) {
        this.islogin = islogin;
    }

    public Integer getPlaycount() {
        return playcount;
    }

    public void setPlaycount(Integer playcount) {
        this.playcount = playcount;
    }

    public Integer getAudios() {
        return audios;
    }

    public void setAudios(Integer audios) {
        this.audios = audios;
    }

    public Integer getRedflowers() {
        return redflowers;
    }

    public void setRedflowers(Integer redflowers) {
        this.redflowers = redflowers;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Same null rule as getIslogin: a missing value comes back as null, not false.
     */
    public Boolean getHavepassport() {
        return havepassport;
    }

    public void setHavepassport(Boolean havepassport) {
        this.havepassport = havepassport;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getDayscount() {
        return dayscount;
    }

    public void setDayscount(Integer dayscount) {
        this.dayscount = dayscount;
    }

    public Integer getRunningdays() {
        return runningdays;
    }

    public void setRunningdays(Integer runningdays) {
        this.runningdays = runningdays;
    }

    public Integer getTimecount() {
        return timecount;
    }

    public void setTimecount(Integer timecount) {
        this.timecount = timecount;
    }

    /**
     * String fields are stored and returned as the same reference, with no trimming or format
     * check.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Kept as text and never parsed, so whatever format was set comes back unchanged.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSinaweiboid() {
        return sinaweiboid;
    }

    public void setSinaweiboid(String sinaweiboid) {
        this.sinaweiboid = sinaweiboid;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    public String getQqid() {
        return qqid;
    }

    public void setQqid(String qqid) {
        this.qqid = qqid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Held as a String, so leading zeros and a leading plus sign survive, which an int would drop.
     */
    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    /**
     * May be null like the other Integer fields.
     */
    public Integer getLoginclassid() {
        return loginclassid;
    }

    public void setLoginclassid(Integer loginclassid) {
        this.loginclassid = loginclassid;
    }

    /**
     * Primitive getter: never null, and 0 both for an unset value and for a real zero.
     */
    public int getRunningday7() {
        return runningday7;
    }

    /**
     * Accepts any int, including negative values.
     */
    public void setRunningday7(int runningday7) {
        this.runningday7 = runningday7;
    }

    public int getRunningday14() {
        return runningday14;
    }

    public void setRunningday14(int runningday14) {
        this.runningday14 = runningday14;
    }

    public int getRunningday21() {
        return runningday21;
    }

    public void setRunningday21(int runningday21) {
        this.runningday21 = runningday21;
    }

    public int getRunningday30() {
        return runningday30;
    }

    public void setRunningday30(int runningday30) {
        this.runningday30 = runningday30;
    }

    public int getRunningday60() {
        return runningday60;
    }

    public void setRunningday60(int runningday60) {
        this.runningday60 = runningday60;
    }

    public int getRunningday90() {
        return runningday90;
    }

    public void setRunningday90(int runningday90) {
        this.runningday90 = runningday90;
    }

    public int getRunningday180() {
        return runningday180;
    }

    public void setRunningday180(int runningday180) {
        this.runningday180 = runningday180;
    }

    /**
     * Same rules as the other runningday accessors: defaults to 0 and never returns null.
     */
    public int getRunningday365() {
        return runningday365;
    }

    /**
     * Last setter; like the rest it overwrites the field with no validation.
     */
    public void setRunningday365(int runningday365) {
        this.runningday365 = runningday365;
    }
}
