/*
 * Sends a member profile update as a form POST on the shared OkHttp client and reports the result
 * to a listener on the thread that created the instance. The OkHttp callback runs on a worker
 * thread, so it stores the error text and type in fields and posts a message whose arg1 picks the
 * branch. On success the Handler merges the non-empty alias, nickname and logo into the locally
 * stored login member before it notifies the listener. Both context and the listener must be set
 * before a reply arrives.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Model.MemberModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberNet extends OkHttpUtil {
    /**
     * arg1 codes posted to MainHandler. OnFail covers transport and parse errors, and
     * OnSetMemberDataFail covers errors that the server reports.
     */
    final int OnFail = 0;
    final int OnSetMemberDataSuccess = 1;
    final int OnSetMemberDataFail = 2;
    public Context context = null;
    /**
     * Written by the network callback and read by the handler, so they hold only the values from
     * the latest reply.
     */
    String message = "";
    int messageType = 0;
    /**
     * Copies of the last setMemberData arguments, read back by the handler to update the stored
     * member.
     */
    int memberid=0;
    String memberlogo="";
    String nickname="";
    String alias="";
    public interface OnMemberListener {
        void onFail(int type, String message);
        void onSetMemberDataSuccess(int type, String message);

    }

    OnMemberListener lis = null;

    public void setOnMemberListener(OnMemberListener lis) {
        this.lis = lis;
    }

    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so every
     * listener call runs on that thread.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case OnFail:
                    // Transport and parse failures always report type 0, whatever messageType
                    // holds.
                    lis.onFail(0, message);
                    break;
                case OnSetMemberDataSuccess:
                    // The local store is updated only for a positive id; for example, memberid 0
                    // skips the update but still reports success.
                    if (memberid > 0){
                        MemberBiz memberBiz = new MemberBiz(context);
                        MemberModel member = memberBiz.getLoginMember();
                        // An empty string means "leave unchanged": alias "" with nickname "Ann"
                        // keeps the stored alias and replaces only the nickname.
                        if (!alias.isEmpty())
                            member.setAlias(alias);
                        if (!nickname.isEmpty())
                            member.setNickname(nickname);
                        if (!memberlogo.isEmpty())
                            member.setMemberlogo(memberlogo);
                        memberBiz.setMember(member);
                    }
                    // Success is reported with type 1 and an empty message.
                    lis.onSetMemberDataSuccess(OnSetMemberDataSuccess, "");
                    break;
                case OnSetMemberDataFail:
                    // Server-side errors pass on the errorType taken from the JSON reply.
                    lis.onFail(messageType, message);
                    break;
            }
        }
    };

    public void setMemberData(int schoolclassid, int memberid, String memberlogo, String nickname
            , String password, String alias) {
        // These are stored before the request is sent, so the handler sees them once the reply is
        // handled.
        this.memberid = memberid;
        this.memberlogo = memberlogo;
        this.nickname=nickname;
        this.alias=alias;
        // Every field is sent as text: the ints are turned into strings by concatenation, and
        // cellphone is always empty.
        FormBody formBody = new FormBody.Builder()
                .add("schoolclassid", "" + schoolclassid)
                .add("memberid", "" + memberid)
                .add("memberlogo", memberlogo)
                .add("cellphone", "")
                .add("nickname", nickname)
                .add("password", password)
                .add("alias", alias)
                .build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(MemberAPI.setMemberDataURLL).post(formBody).build();
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread, which is why
        // results go through MainHandler.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageType=0;
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A reply without a boolean isError key throws JSONException and ends in the
                    // catch as OnFail.
                    if (json.getBoolean("isError")) {
                        message = json.getString("errorMessage");
                        messageType = json.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnSetMemberDataFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnSetMemberDataSuccess;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    // A fixed parse-error prefix tells these failures apart from transport errors,
                    // which carry only the exception text.
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }
}
