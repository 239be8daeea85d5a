/*
 * Reads and writes per-school ISE settings kept as app-config items, and fetches them from the
 * server through SchoolISENet. Settings are stored as Gson JSON under "SchoolISE-" plus an id. A
 * separate item under "ISE-" plus the id holds a switch value, and wantISE combines the stored
 * closeise flag with that switch.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.SchoolISEModel;
import com.fenbevia.bestreading.Network.SchoolISENet;

import java.lang.reflect.Type;

public class SchoolISEBiz {
    Context context;
    public SchoolISEBiz(Context context){
        this.context = context;
    }
    /**
     * Returns an empty SchoolISEModel when the item is empty or its JSON fails to parse, so
     * callers get a model rather than an exception.
     */
    public SchoolISEModel getFromAppConfig(int schoolMemberID){
        AppConfigBiz appConfigBiz = new AppConfigBiz(context);
        AppConfigModel appConfigModel = appConfigBiz.getByItem("SchoolISE-" + schoolMemberID);
        SchoolISEModel schoolISEModel = new SchoolISEModel();

        if(!appConfigModel.getValue().isEmpty()){
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<SchoolISEModel>() {}.getType();
                schoolISEModel = gson.fromJson(appConfigModel.getValue(), type);
            }catch (JsonParseException e) {
            }
        }
        return schoolISEModel;
    }
    public void saveToAppConfig(SchoolISEModel schoolISEModel){
        MemberBiz memberBiz = new MemberBiz(context);
        MemberModel memberModel = memberBiz.getLoginMember();
        // Saves nothing unless the logged-in member id is above zero. The key uses that member's
        // id, so member 15 writes "SchoolISE-15".
        if(memberModel.getMemberid() > 0) {
            Gson gson = new Gson();
            AppConfigBiz appConfigBiz = new AppConfigBiz(context);
            appConfigBiz.setAppConfig("SchoolISE-" + memberModel.getMemberid(), gson.toJson(schoolISEModel));
        }
    }

    /**
     * Forwards settings and failures to the caller's listener; onSuccess from SchoolISENet is
     * ignored.
     */
    public void getSchoolISESettings(int schoolMemberID, final SchoolISENet.OnSchoolISEListener onSchoolISEListener) {
        SchoolISENet schoolISENet = new SchoolISENet();
        schoolISENet.context = context;

        schoolISENet.getSchoolISESettings(schoolMemberID);
        schoolISENet.onSetSchoolISEListener(new SchoolISENet.OnSchoolISEListener() {
            @Override
            public void onGetSchoolISESettingsSuccess(SchoolISEModel ise) {
                onSchoolISEListener.onGetSchoolISESettingsSuccess(ise);
            }
            @Override
            public void onFail(int Code, String msg) {
                onSchoolISEListener.onFail(Code, msg);
            }
            @Override
            public void onSuccess(int Code, String msg) {

            }
        });
    }

    /**
     * On the first call the "ISE-7" item is empty, so "1" is written, and with closeise 0 the
     * method returns true. It returns false once the item holds "0", or whenever the stored
     * settings have a closeise other than 0.
     */
    public boolean wantISE(int schoolMemberID) {
        AppConfigBiz appConfigBiz = new AppConfigBiz(context);
        AppConfigModel appConfigModel0 = appConfigBiz.getByItem("ISE-" + schoolMemberID);
        if(appConfigModel0.getValue().isEmpty()){
            appConfigBiz.setAppConfig("ISE-" + schoolMemberID, "1");
        }
        SchoolISEModel schoolISEModel = new SchoolISEBiz(context).getFromAppConfig(schoolMemberID);
        //schoolMember 可以设置是否 ISE 默认为1 =》启用
        if(schoolISEModel.getCloseise() == 0){
            // Read again so that a default written just above is seen.
            AppConfigModel appConfigModel = appConfigBiz.getByItem("ISE-" + schoolMemberID);
            return !appConfigModel.getValue().equals("0");
        }else{
            return false;
        }
    }

}
