/*
 * Describes a school record with its image names, business details and counters, and puts the
 * school's app logo and launch advert into image views. Each image field holds a file name that
 * maps to a remote URL under a fixed media base and to a local path under AppPath.localfileurl.
 * The view setters ask AppTools.fileExists about the stored name and branch three ways: a bundled
 * drawable for EMPTY, a Picasso load of the remote URL for NOT_EXIST, and of the local path for
 * EXIST. The download methods hand the same remote URLs to DownloadUtil, aimed at the book cache
 * directory.
 */
package com.fenbevia.bestreading.Model;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DownloadUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Config.LocalFile;
import com.fenbevia.bestreading.R;

import java.io.Serializable;

/**
 * Every field is a String, Integer or Boolean, so the whole record can pass through Java
 * serialization.
 */
public class SchoolModel implements Serializable {

    private String Preid;

    private Integer schoolid = 0;

    private Integer schoolmemberid = 0;

    private String schoolname = "";

    private String logo = "";

    private String applogo = "";

    /**
     * Separate advert names for phone-sized and large screens; setLaunchAdView picks one of them
     * with isPad.
     */
    private String launchadforPhone = "";

    private String launchadforPad = "";

    /**
     * From summary through status the fields have no initializer and stay null until set, unlike
     * the names above, which start empty.
     */
    private String summary;

    private String licencenumber;

    private String companyname;

    private String companyaddress;

    private String licencephoto;

    private String managername;

    private String cellphone;

    private String address;

    /**
     * Dates are kept as strings; nothing here parses or compares them.
     */
    private String startdate;

    private String enddate;

    private String requestdate;

    private String lastupdate;

    private Integer status;

    /**
     * The counters default to 0 rather than null, so callers can unbox them without a null check
     * unless a setter stores null.
     */
    private Integer classcount = 0;

    private Integer studentcount = 0;

    private Integer paycount = 0;

    private Integer sharecount = 0;

    private Integer teachercount = 0;

    private Boolean used = false;

    private Integer categoryid = 0;

    private Integer schoolsize = 0;

    private Integer paystudents = 0;

    private String city = "";


    /**
     * Downloads from the remote URL, not the local path, through DownloadUtil's shared instance
     * into AppPath.getAppbookcache(); the two advert downloads below use the same directory.
     */
    public void DownloadAppLogo(){

        DownloadUtil.get().download(getAppLogoURL(), AppPath.getAppbookcache());
    }

    public void DownloadLaunchAdForPhone(){
        DownloadUtil.get().download(getLaunchAdForPhoneURL(), AppPath.getAppbookcache());
    }

    public void DownloadLaunchAdForPad(){
        DownloadUtil.get().download(getLaunchAdForPadURL(),AppPath.getAppbookcache());
    }
    /**
     * Uses the stored applogo name both for the fileExists check and for building the URL or local
     * path that is then loaded.
     */
    public void setAppLogoView(Context context, ImageView schoolLogoView) {

        LocalFile result = AppTools.fileExists(this.getApplogo());

        switch (result)
        {
            // This fallback goes to the view's background, whereas the other two branches load
            // into the image content itself.
            case EMPTY:
                schoolLogoView
                        .setBackgroundResource(R.mipmap.applogo);
                break;
            case NOT_EXIST:

                // Picasso loads asynchronously, so the view is filled some time after this method
                // returns.
                Picasso.with(context).load(getAppLogoURL()).into(schoolLogoView);

                break;
            // No default branch: a result outside these three leaves the view unchanged, and a
            // null result would throw NullPointerException at the switch.
            case EXIST:
                Picasso.with(context).load(this.getAppLogoLocal())
                        .into(schoolLogoView);

                break;
        }


    }

    /**
     * Makes the same three-way choice as setAppLogoView, but first uses screen size to pick the
     * pad or phone advert name and its own fallback drawable.
     */
    public void setLaunchAdView(Context context, ImageView schoolLogoView) {
        if(isPad(context)){
            LocalFile result = AppTools.fileExists(this.getLaunchadforPad());

            switch (result)
            {
                // The pad fallback uses a different bundled drawable from the phone fallback
                // below.
                case EMPTY:
                    schoolLogoView
                            .setBackgroundResource(R.mipmap.schoollogofor768);
                    break;
                case NOT_EXIST:

                    Picasso.with(context).load(getLaunchAdForPadURL())
                            .into(schoolLogoView);

                    break;
                case EXIST:
                    Picasso.with(context)
                            .load(this.getLaunchAdForPadLocal())
                            .into(schoolLogoView);

                    break;
            }
        }else {
            LocalFile result = AppTools.fileExists(this.getLaunchadforPhone());

            switch (result)
            {
                case EMPTY:
                    // Each phone branch shows a short toast naming the branch that ran before it
                    // sets or loads the image; the pad branches show none.
                    Toast.makeText(context,"1-1", Toast.LENGTH_SHORT).show();
                    schoolLogoView
                            .setBackgroundResource(R.mipmap.schoologo);
                    break;
                case NOT_EXIST:
                    Toast.makeText(context,"1-2", Toast.LENGTH_SHORT).show();
                    Picasso.with(context).load(getLaunchAdForPhoneURL())
                            .into(schoolLogoView);

                    break;
                case EXIST:
                    Toast.makeText(context,"1-3", Toast.LENGTH_SHORT).show();


                    Log.d("msgg",this.getLaunchAdForPhoneLocal());
                    Picasso.with(context)
                            .load(this.getLaunchAdForPhoneLocal())
                            .into(schoolLogoView);

                    break;
            }
        }


    }

    /**
     * No separator is added: an applogo of "a.png" yields the base followed by a.png, and an empty
     * name yields just the base.
     */
    public String getAppLogoURL(){

        return "https://media.example/" + this.getApplogo();
    }

    /**
     * Built on the AppPath.localfileurl prefix; this is the string the EXIST branch hands to
     * Picasso.
     */
    public String getAppLogoLocal(){
        return AppPath.localfileurl + this.getApplogo();

    }

    /**
     * Phone advert counterpart of getAppLogoURL, built the same way from launchadforPhone.
     */
    public String getLaunchAdForPhoneURL(){

        return "https://media.example/" + this.getLaunchadforPhone();
    }

    public String getLaunchAdForPhoneLocal(){

        return AppPath.localfileurl + this.getLaunchadforPhone();
    }
    /**
     * Pad advert URL, built the same way from launchadforPad.
     */
    public String getLaunchAdForPadURL(){

        return "https://media.example/" + this.getLaunchadforPad();
    }

    public String getLaunchAdForPadLocal(){

        return AppPath.localfileurl + this.getLaunchadforPad();
    }


    /**
     * Masks screenLayout down to its size bits and treats LARGE and XLARGE as a pad. A typical
     * phone reports SIZE_NORMAL, which is below SIZE_LARGE, so it takes the phone branch.
     */
    private boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public String getPreid() {
        return Preid;
    }

    public void setPreid(String preid) {
        Preid = preid;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    private String passWord ;
    /**
     * Public no-argument constructor that leaves every field at its declared default.
     */
    public SchoolModel(){
    }


    public String getApplogo() {
        return applogo;
    }

    public void setApplogo(String applogo) {
        this.applogo = applogo;
    }

    public Integer getClasscount() {
        return classcount;
    }

    public void setClasscount(Integer classcount) {
        this.classcount = classcount;
    }

    public Integer getPaycount() {
        return paycount;
    }

    public void setPaycount(Integer paycount) {
        this.paycount = paycount;
    }

    public Integer getSchoolmemberid() {
        return schoolmemberid;
    }

    public void setSchoolmemberid(Integer schoolmemberid) {
        this.schoolmemberid = schoolmemberid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public Integer getSharecount() {
        return sharecount;
    }

    public void setSharecount(Integer sharecount) {
        this.sharecount = sharecount;
    }

    public Integer getTeachercount() {
        return teachercount;
    }

    public void setTeachercount(Integer teachercount) {
        this.teachercount = teachercount;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public String getLaunchadforPhone() {
        return launchadforPhone;
    }

    public void setLaunchadforPhone(String launchadforPhone) {
        this.launchadforPhone = launchadforPhone;
    }

    public String getLaunchadforPad() {
        return launchadforPad;
    }

    public void setLaunchadforPad(String launchadforPad) {
        this.launchadforPad = launchadforPad;
    }

    public Integer getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(Integer schoolid) {
        this.schoolid = schoolid;
    }

    public Integer getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(Integer categoryid) {
        this.categoryid = categoryid;
    }

    public Integer getSchoolsize() {
        return schoolsize;
    }

    public void setSchoolsize(Integer schoolsize) {
        this.schoolsize = schoolsize;
    }

    public Integer getStudentcount() {
        return studentcount;
    }

    public void setStudentcount(Integer studentcount) {
        this.studentcount = studentcount;
    }

    public Integer getPaystudents() {
        return paystudents;
    }

    public void setPaystudents(Integer paystudents) {
        this.paystudents = paystudents;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String phone;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLicencenumber() {
        return licencenumber;
    }

    public void setLicencenumber(String licencenumber) {
        this.licencenumber = licencenumber;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyaddress() {
        return companyaddress;
    }

    public void setCompanyaddress(String companyaddress) {
        this.companyaddress = companyaddress;
    }

    public String getLicencephoto() {
        return licencephoto;
    }

    public void setLicencephoto(String licencephoto) {
        this.licencephoto = licencephoto;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getRequestdate() {
        return requestdate;
    }

    public void setRequestdate(String requestdate) {
        this.requestdate = requestdate;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
