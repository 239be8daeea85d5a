/*
 * Holds one member's profile and reading totals as a Serializable bean, and binds the nickname,
 * counters and avatar into views. The constructor gives every declared field 0, an empty string or
 * false, so a fresh instance returns no null from its getters; the RunningDay fields are
 * primitives and start at 0. Avatar binding checks for a cache file named after the logo plus a
 * "@150w" suffix. On a miss it both asks DownloadUtil to fetch the small logo into the cache
 * directory and shows the remote copy.
 */
package com.fenbevia.bestreading.Model;

import android.content.Context;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DownloadUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.CircleImageView;

import java.io.Serializable;

/**
 * Boxed Integer and Boolean fields can still be set to null through the setters, after which the
 * counter binders render the text "null".
 */
public class MemberModel implements Serializable {
    private Integer memberid;
    private Integer categoryid;
    private String username;
    private String nickname;
    private String seatname;
    private String memberlogo;
    private String sex;
    private Integer redberry;
    private Integer words;
    private Integer gifts;
    /**
     * islogin and havepassport are boxed Booleans that default to false; a caller that unboxes
     * them after a null was set would throw.
     */
    private Boolean islogin;
    private Integer loginclassid;
    private Integer playcount;
    private Integer audios;
    private Integer redflowers;
    private String sign;
    private Boolean havepassport;
    private Integer likes;
    private Integer dayscount;
    private Integer timecount;
    private String city;
    private String birthday;
    private String sinaweiboid;
    private String qqid;
    private String wechatid;
    private String email;
    private String cellphone;
    private String alias;
    private int runningdays;

    public int getRunningdays() {
        return runningdays;
    }

    public void setRunningdays(int runningdays) {
        this.runningdays = runningdays;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * These defaults matter because setMemberLogoView calls isEmpty on memberlogo, and the
     * empty-string default keeps that call from throwing on a fresh instance.
     */
    public MemberModel(){
        this.memberid=0;
        this.categoryid=0;
        this.username="";
        this.nickname="";
        this.seatname="";
        this.memberlogo="";
        this.sex="";
        this.redberry=0;
        this.words=0;
        this.gifts=0;
        this.islogin=false;
        this.loginclassid=0;
        this.playcount=0;
        this.audios=0;
        this.redflowers=0;
        this.sign="";
        this.havepassport=false;
        this.likes=0;
        this.dayscount=0;
        this.timecount=0;
        this.city="";
        this.birthday="";
        this.sinaweiboid="";
        this.qqid="";
        this.wechatid="";
        this.email="";
        this.cellphone="";
        this.alias="";
        this.runningdays=0;
    }

    public void setMemberNickNameView(TextView txtView) {
        txtView.setText(this.nickname);
    }

    public void setMemberLogoView(Context context, CircleImageView img) {
        if (this.memberlogo.isEmpty()) {
            Picasso.with(context).load(R.mipmap.boyslogo).into(img);
        } else {
            //使用头像缓存
            boolean hasLocalLogo = hasLocalMemberLogo();

            if (hasLocalLogo) {
                //有缓存
                //从缓存位置加载头像
                Picasso.with(context).load(getLocalMemberLogo()).into(img);
            } else {
                //无缓存
                //先加载远程小头像，重新下载下次使用缓存。
                downloadMemberLogo();
                // Loads the remote copy right away rather than waiting for the download, so the
                // view is filled on the first bind.
                Picasso.with(context).load(getSmalllogo()).into(img);
            }
        }
    }

    public void downloadMemberLogo() {
        DownloadUtil.get().download(getSmalllogo(), AppPath.getAppbookcache());
    }

    /**
     * Concatenating with "" selects setText(CharSequence); a bare Integer would unbox and select
     * setText(int), which treats the value as a resource id.
     */
    public void setRedberryView(TextView txtView) {
        txtView.setText(this.redberry + "");
    }

    public void setRedFlowerView(TextView txtView) {
        txtView.setText(this.redflowers + "");
    }

    public void setLikesView(TextView txtView) {
        txtView.setText(this.likes + "");
    }

    public String getSmalllogo() {
        return "http://cdn-memberimg.storyapp.example/" + this.memberlogo + "@150w";
    }

    /**
     * Full-size address on the same base as getSmalllogo, without the size suffix.
     */
    public String getlogo() {
        return "http://cdn-memberimg.storyapp.example/" + this.memberlogo;
    }

    public String getLocalMemberLogo() {
        return AppPath.localfileurl + this.memberlogo+"@150w";
    }

    /**
     * Returns false at once for an empty name, so no file check runs for members without a logo.
     */
    private boolean hasLocalMemberLogo() {
        if (this.memberlogo.isEmpty())
            return false;
        else {
            if (AppTools.FileExists(AppPath.getAppbookcache() + this.memberlogo + "@150w"))
                return true;
            else
                return false;
        }
    }

    /*
        读书的天数
     */
    private int RunningDay7;

    /**
     * RunningDay7 through RunningDay365 are separate ints with no link to runningdays or to each
     * other enforced here; each starts at 0 and is not set by the constructor.
     */
    public int getRunningDay7() {
        return RunningDay7;
    }

    public void setRunningDay7(int runningDay7) {
        RunningDay7 = runningDay7;
    }

    private int RunningDay14;

    public int getRunningDay14() {
        return RunningDay14;
    }

    public void setRunningDay14(int runningDay14) {
        RunningDay14 = runningDay14;
    }

    private int RunningDay21;

    public int getRunningDay21() {
        return RunningDay21;
    }

    public void setRunningDay21(int runningDay21) {
        RunningDay21 = runningDay21;
    }

    private int RunningDay30;

    public int getRunningDay30() {
        return RunningDay30;
    }

    public void setRunningDay30(int runningDay30) {
        RunningDay30 = runningDay30;
    }

    private int RunningDay60;

    public int getRunningDay60() {
        return RunningDay60;
    }

    public void setRunningDay60(int runningDay60) {
        RunningDay60 = runningDay60;
    }

    private int RunningDay90;

    public int getRunningDay90() {
        return RunningDay90;
    }

    public void setRunningDay90(int runningDay90) {
        RunningDay90 = runningDay90;
    }

    private int RunningDay180;

    public int getRunningDay180() {
        return RunningDay180;
    }

    public void setRunningDay180(int runningDay180) {
        RunningDay180 = runningDay180;
    }

    private int RunningDay365;

    public int getRunningDay365() {
        return RunningDay365;
    }

    public void setRunningDay365(int runningDay365) {
        RunningDay365 = runningDay365;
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

    public String getSeatname() {
        return seatname;
    }

    public void setSeatname(String seatname) {
        this.seatname = seatname;
    }

    public String getMemberlogo() {
        return memberlogo;
    }

    /**
     * Builds the full logo address on a different remote base from getlogo, with no size suffix.
     */
    public String getMemberlogoUrl(){
        return "https://cdn-member.storyapp.example/" + this.memberlogo;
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

    public Boolean getIslogin() {
        return islogin;
    }

    public void setIslogin(Boolean islogin) {
        this.islogin = islogin;
    }

    public Integer getLoginclassid() {
        return loginclassid;
    }

    public void setLoginclassid(Integer loginclassid) {
        this.loginclassid = loginclassid;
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

    public Integer getTimecount() {
        return timecount;
    }

    public void setTimecount(Integer timecount) {
        this.timecount = timecount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

}
