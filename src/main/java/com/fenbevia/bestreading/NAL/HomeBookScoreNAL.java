/*
 * Reads and syncs home book scores for a member and a book through HomeBookScoreNet, one new
 * instance per call. HomeBookScoreNet reports through a five-method listener. Each method here
 * relays OnFail plus the one success callback for its own request: OnGetHomeBookScoreListSuccess
 * for reads and OnSyncHomeBookScoreSuccess for sync. The remaining callbacks are ignored.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Network.HomeBookScoreNet;

import java.util.List;

public class HomeBookScoreNAL {
    private Context context;

    public HomeBookScoreNAL(Context context) {
        this.context = context;
    }

    /**
     * Receives the score list from a read; OnFail gets HomeBookScoreNet's code and message
     * unchanged.
     */
    public interface OnGetHomeBookScoreListener {
        void OnSuccess(List<HomeBookScoreModel> homeBookScoreModelList);

        void OnFail(int errCode, String errMessage);
    }

    // Sends the request without reporting the result to the caller.
    public void getHomeBookScoreListByMemberID(int MemberID, int BookID) {
        // All five callbacks are empty, so list results, sync results and failures alike are
        // discarded; the three-argument overload below is the one that delivers the list and
        // errors.
        HomeBookScoreNet homeBookScoreNet = new HomeBookScoreNet();
        homeBookScoreNet.getHomeBookScoreListByMemberID(MemberID, BookID);
        homeBookScoreNet.setOnHomeBookScoreListener(new HomeBookScoreNet.OnHomeBookScoreListener() {
            @Override
            public void OnAddHomeBookScoreSuccess(String message) {

            }

            @Override
            public void OnFail(int errCode, String errMessage) {

            }

            @Override
            public void OnGetHomeBookScoreListSuccess(List<HomeBookScoreModel> homeBookScoreModelList) {

            }

            @Override
            public void OnSuccess(String message) {

            }

            @Override
            public void OnSyncHomeBookScoreSuccess(List<HomeBookScoreModel> syncList) {

            }
        });

    }

    /**
     * Same request as the two-argument overload, but the list reaches listener.OnSuccess and
     * errors reach listener.OnFail.
     */
    public void getHomeBookScoreListByMemberID(int MemberID, int BookID, final OnGetHomeBookScoreListener listener) {
        HomeBookScoreNet homeBookScoreNet = new HomeBookScoreNet();
        homeBookScoreNet.getHomeBookScoreListByMemberID(MemberID, BookID);
        homeBookScoreNet.setOnHomeBookScoreListener(new HomeBookScoreNet.OnHomeBookScoreListener() {
            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.OnFail(errCode, errMessage);
            }

            // OnSuccess(String), OnAddHomeBookScoreSuccess and OnSyncHomeBookScoreSuccess are not
            // part of a read, so they stay empty here.
            @Override
            public void OnSuccess(String message) {

            }

            @Override
            public void OnGetHomeBookScoreListSuccess(List<HomeBookScoreModel> homeBookScoreModelList) {
                listener.OnSuccess(homeBookScoreModelList);
            }

            @Override
            public void OnAddHomeBookScoreSuccess(String message) {

            }

            @Override
            public void OnSyncHomeBookScoreSuccess(List<HomeBookScoreModel> syncList) {

            }
        });

    }

    /**
     * Sync results come back as a list of HomeBookScoreModel, the same model type a read returns.
     */
    public interface OnsyncHomeBookScoreByMemberIDListener {
        void OnSuccess(List<HomeBookScoreModel> syncList);

        void OnFail(int errCode, String errMessage);
    }

    /**
     * Calls syncHomeBookScoreByMemberID on HomeBookScoreNet rather than the list read; only the
     * sync callback and OnFail are forwarded.
     */
    public void syncHomeBookScoreByMemberID(int MemberID, int BookID, final OnsyncHomeBookScoreByMemberIDListener listener) {
        HomeBookScoreNet homeBookScoreNet = new HomeBookScoreNet();
        homeBookScoreNet.syncHomeBookScoreByMemberID(MemberID, BookID);
        homeBookScoreNet.setOnHomeBookScoreListener(new HomeBookScoreNet.OnHomeBookScoreListener() {
            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.OnFail(errCode, errMessage);
            }

            @Override
            public void OnSuccess(String message) {

            }

            @Override
            public void OnGetHomeBookScoreListSuccess(List<HomeBookScoreModel> homeBookScoreModelList) {

            }

            @Override
            public void OnAddHomeBookScoreSuccess(String message) {

            }

            @Override
            public void OnSyncHomeBookScoreSuccess(List<HomeBookScoreModel> syncList) {
                // The synced list is passed through as received to the caller's OnSuccess.
                listener.OnSuccess(syncList);
            }
        });

    }

}
