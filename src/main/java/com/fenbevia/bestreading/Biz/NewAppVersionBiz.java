/*
 * Checks the server for a newer app build and decides whether to open NewAppVersionDialog. Each
 * NewAppVersion call builds its own NewAppVersionNet, registers a listener and then calls
 * getUpGrade. On a result, the model is stored in mNewAppVersionModel and Switch_NewAppVersion
 * compares its build ID with the installed version code. The hasAlwayOpen flag, set once in the
 * constructor, controls whether toasts appear and whether the dialog may ignore the per-build
 * display limit kept through AppConfigBiz.
 */
package com.fenbevia.bestreading.Biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.NewAppVersionModel;
import com.fenbevia.bestreading.Module.PublicModel.NewAppVersion.NewAppVersionDialog;
import com.fenbevia.bestreading.Network.NewAppVersionNet;

public class NewAppVersionBiz {


    /**
     * When true, outcomes are reported by toast and the dialog is shown regardless of the stored
     * count; when false, the up-to-date and failure outcomes stay silent.
     */
    private boolean hasAlwayOpen = false;
    private Context context;
    /**
     * Used to start NewAppVersionDialog, so it has to be non-null whenever the server may return a
     * newer build.
     */
    private Activity activity;

    private NewAppVersionModel mNewAppVersionModel;

    public interface OnNewAppVersionModelCallBack{
        void OnSuccess(NewAppVersionModel newAppVersionModel);
        void OnFail(int code,String voiceBackMessage);
    }

    public NewAppVersionBiz(Context context, Activity activity, boolean hasAlwayOpen) {
        this.context = context;
        this.activity = activity;
        this.hasAlwayOpen = hasAlwayOpen;
    }

    /**
     * Switch_NewAppVersion runs before OnSuccess, so any dialog has already been started when the
     * caller is notified. Code 23 is passed on as OnSuccess with an empty NewAppVersionModel, and
     * every other code goes to OnFail.
     */
    public void NewAppVersion(final int BeaType, final int ChannelID , final OnNewAppVersionModelCallBack onNewAppVersionModelCallBack){
        NewAppVersionNet net = new NewAppVersionNet();
        net.context = context;
        net.setLis(new NewAppVersionNet.OnNewAppVersionListener() {
            @Override
            public void OnUpGrade(NewAppVersionModel newAppVersionModel) {
                mNewAppVersionModel = newAppVersionModel;
                Switch_NewAppVersion();
                onNewAppVersionModelCallBack.OnSuccess(newAppVersionModel);
            }

            @Override
            public void OnFailure(int code, String voiceBackMessage) {
                if(code == 23){
                    if(hasAlwayOpen){
                        Toast.makeText(context,"已是最新版本",Toast.LENGTH_SHORT).show();
                    }
                    onNewAppVersionModelCallBack.OnSuccess(new NewAppVersionModel());
                }else {
                    if(hasAlwayOpen){
                        Toast.makeText(context,"获取应用信息失败："+voiceBackMessage,Toast.LENGTH_SHORT).show();
                    }
                    onNewAppVersionModelCallBack.OnFail(code, voiceBackMessage);
                }
            }
        });
        net.getUpGrade(BeaType,ChannelID);
    }

    /**
     * Same flow without a caller callback, so failures only surface as toasts, and only when
     * hasAlwayOpen is set.
     */
    public void NewAppVersion(final int BeaType, final int ChannelID){
        NewAppVersionNet net = new NewAppVersionNet();
        net.context = context;
        net.setLis(new NewAppVersionNet.OnNewAppVersionListener() {
            @Override
            public void OnUpGrade(NewAppVersionModel newAppVersionModel) {
                mNewAppVersionModel = newAppVersionModel;
                Switch_NewAppVersion();
            }

            @Override
            public void OnFailure(int code, String voiceBackMessage) {
                if(hasAlwayOpen){
                    if(code == 23){
                        Toast.makeText(context,"已是最新版本",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context,"获取应用信息失败："+voiceBackMessage,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        net.getUpGrade(BeaType,ChannelID);
    }

    private void Switch_NewAppVersion(){
        // The dialog path is taken only when the server build ID is strictly greater than the
        // installed version code; an equal build counts as up to date.
        if (mNewAppVersionModel.getBuildID() > Tool.getAppVersionCode(context)) {
            //有新版本
            if(mNewAppVersionModel.getStatus() == 2 || mNewAppVersionModel.getStatus() == 1){
                //总是显示更新对话框
                Intent Intent = new Intent(context,NewAppVersionDialog.class);
                Intent.putExtra("newAppVersionModel",mNewAppVersionModel);
                (activity).startActivity(Intent);
            }else {
                AppConfigBiz appConfigBiz = new AppConfigBiz(context);
                // The key includes the build ID, so each new build starts its own display count.
                String NewAppVersionCount = "NewAppVersionCount" + mNewAppVersionModel.getBuildID();

                String value = appConfigBiz.getByItem(NewAppVersionCount).getValue();
                int count = Tool.String2int(value);
                // Status 3 allows three automatic showings and any other status reaching here
                // allows seven. Example: status 3 with a stored "2" shows the dialog and stores
                // "3"; the next check finds 3 < 3 false and stays quiet unless hasAlwayOpen.
                int maxCount = mNewAppVersionModel.getStatus() == 3 ? 3 : 7;
                if(count < maxCount || hasAlwayOpen){
                    Intent Intent = new Intent(context,NewAppVersionDialog.class);
                    Intent.putExtra("newAppVersionModel",mNewAppVersionModel);
                    (activity).startActivity(Intent);
                }

                // The counter advances on every check reaching this branch, even when the dialog
                // was not shown; an empty stored value adds the key with "1".
                if(!Tool.equals(value,"")){
                    count = count + 1;
                    appConfigBiz.setAppConfig(NewAppVersionCount,Tool.int2String(count));
                }else {
                    appConfigBiz.add(NewAppVersionCount,"1");
                }
            }
        } else {
            //已经是最新版本
            if(hasAlwayOpen)
                Toast.makeText(context,"已经是最新版本",Toast.LENGTH_SHORT).show();
        }
    }
}
