/*
 * Forwards a member's profile update to MemberNet and reports the result through a two-method
 * listener. A fresh MemberNet receives this object's Context, gets a listener that relays both
 * outcomes, and then sends the request.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Network.MemberNet;

public class MemberNAL {
    private Context context;

    public MemberNAL(Context context) {
        this.context = context;
    }

    /**
     * Passes memberid, schoolclass_id, name, phone, email and avatar through unchanged. Success
     * and failure both carry the code and message from MemberNet's callbacks.
     */
    public void setMemberData(int memberid,int schoolclass_id,String membername , String memberphone  ,
                              String memberemail, String avatar,
                              OnSetMemberDataListener onSetMemberDataListener){
        MemberNet memberNet=new MemberNet();
        memberNet.context=this.context;
        memberNet.setOnMemberListener(new MemberNet.OnMemberListener() {
            @Override
            public void onSetMemberDataSuccess(int code,String msg) {
                onSetMemberDataListener.onSuccess(code,msg);
            }

            @Override
            public void onFail(int code, String msg) {
                onSetMemberDataListener.onFail(code,msg);
            }
        });
        memberNet.setMemberData( memberid, schoolclass_id, membername ,  memberphone  ,
                 memberemail, avatar);

    }
    public interface OnSetMemberDataListener {
        void onSuccess(int code, String msg);
        void onFail(int code, String msg);
    }
}
