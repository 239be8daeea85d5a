/*
 * Fetches the home book level list for one level id through a new HomeBookLevelNet, given this
 * object's context. The list result is relayed as OnSuccess and the failure as OnFail. Here the
 * listener is attached first and the request sent last.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.Network.HomeBookLevelNet;

import java.util.List;

public class HomeBookLevelNAL {
    private Context context;

    public HomeBookLevelNAL(Context context) {
        this.context = context;
    }

    public interface OnGetHomeBookLevelListListener {
        void OnSuccess(List<HomeBookLevelModel> HomeBookLevelList);

        void OnFail(int errCode, String errMessage);
    }

    public void GetHomeBookLevelList(int levelID, final OnGetHomeBookLevelListListener onGetHomeBookLevelListListener) {
        HomeBookLevelNet homeBookLevelNet = new HomeBookLevelNet();
        homeBookLevelNet.context = this.context;
        homeBookLevelNet.setOnHomeBookLevelListener(new HomeBookLevelNet.OnHomeBookLevelListener() {
            @Override
            public void OnFail(int errCode, String errMessage) {
                onGetHomeBookLevelListListener.OnFail(errCode,errMessage);
            }

            // The argument-less OnSuccess carries no list, so nothing is forwarded for it; only
            // OnGetHomeBookLevelListSuccess delivers data.
            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnGetHomeBookLevelListSuccess(List<HomeBookLevelModel> HomeBookLevelList) {
                onGetHomeBookLevelListListener.OnSuccess(HomeBookLevelList);
            }
        });
        // Sent only after setOnHomeBookLevelListener has run, so the wrapper listener is already
        // attached when the request starts.
        homeBookLevelNet.getHomeBookLevelList(levelID);
        
    }

}
