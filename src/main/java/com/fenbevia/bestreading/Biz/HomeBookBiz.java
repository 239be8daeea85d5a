/*
 * Passes a bookshelf sync for one member from HomeBookScoreNet to the caller through a single
 * two-method listener. A fresh network object is given the context and a listener that relays only
 * the sync result and failures. The request is then sent with the member id and sort type.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Network.HomeBookScoreNet;

import java.util.List;

public class HomeBookBiz {

    private Context context;

    public HomeBookBiz(Context context){
        this.context = context;
    }

    /*****************************************************************

     学生书架 - 根据 MemberID 同步书架

     *****************************************************************/
    public interface OnSyncHomeBookScoreByMemberIDListener{
        void OnSuccess(List<HomeBookScoreModel> homeBookScoreModelList);
        void OnFail(int ResCode, String ResMsg);
    }
    public void syncHomeBookScoreByMemberID(final int MemberID,final int SortType ,final OnSyncHomeBookScoreByMemberIDListener onSyncHomeBookScoreByMemberIDListener){
        HomeBookScoreNet homeBookScoreNet = new HomeBookScoreNet();
        // The context is assigned on the new network object before the request is sent.
        homeBookScoreNet.context = context;
        // Of the network callbacks, only the sync success and the failure are passed on. The other
        // success callbacks are left empty, so results from any other operation are not passed on.
        homeBookScoreNet.setOnHomeBookScoreListener(new HomeBookScoreNet.OnHomeBookScoreListener() {
            @Override
            public void OnGetHomeBookScoreListSuccess(List<HomeBookScoreModel> homeBookScoreModelList) {

            }

            @Override
            public void OnSuccess(String ResMsg) {

            }

            @Override
            public void OnSyncHomeBookScoreSuccess(List<HomeBookScoreModel> homeBookScoreModelList) {
                onSyncHomeBookScoreByMemberIDListener.OnSuccess(homeBookScoreModelList);
            }

            @Override
            public void OnAddHomeBookScoreSuccess(String ResMsg) {

            }

            @Override
            public void OnFail(int ResCode, String ResMsg) {
                onSyncHomeBookScoreByMemberIDListener.OnFail(ResCode, ResMsg);
            }
        });
        // The listener is registered before the request is issued so the sync reply has somewhere
        // to go.
        homeBookScoreNet.syncHomeBookScoreByMemberID(MemberID, SortType);
    }

}
