/*
 * Wraps ZhiboNet's room calls (create, fetch, open state) behind one small listener per operation.
 * Each method creates its own ZhiboNet and copies in this object's Context. It starts the request
 * first and then registers an anonymous OnZhiboListener that forwards only that operation's
 * success callback and OnFailure. Room and member ids are passed as strings throughout.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Model.ZhiboCourseDataModel;
import com.fenbevia.bestreading.Network.ZhiboNet;

public class ZhiboNAL {
    private Context context;

    public ZhiboNAL(Context context) {
        this.context = context;
    }
    /**
     * Creates a room for room_id and member_id. The ZhiboCourseDataModel delivered through the
     * NewZhibo callback is the success result.
     */
    public void newZhiboRoom(String room_id ,String member_id,
                             OnNewZhiboRoomListListener  lis){
        ZhiboNet zhiboNet = new ZhiboNet();
        zhiboNet.context = this.context;
        zhiboNet.newZhiboRoom( room_id , member_id);
        zhiboNet.setOnZhiboListener(new ZhiboNet.OnZhiboListener() {
            @Override
            public void NewZhibo(ZhiboCourseDataModel model) {
                lis.onSuccess(model);
            }

            @Override
            public void SetZhiboRoom() {

            }

            @Override
            public void GetZhiboRoom(ZhiboCourseDataModel model) {

            }

            @Override
            public void OnFailure(int code, String msg) {
                lis.onFail(code,msg);
            }

        });

    }
    /**
     * Fetches a room by room_id. Only GetZhiboRoom forwards on success, so NewZhibo or
     * SetZhiboRoom firing on this instance would reach no one.
     */
    public void getZhiboRoom(String room_id ,
                             OnGetZhiboRoomListListener  lis){
        ZhiboNet zhiboNet = new ZhiboNet();
        zhiboNet.context = this.context;
        zhiboNet.getZhiboRoom( room_id );
        zhiboNet.setOnZhiboListener(new ZhiboNet.OnZhiboListener() {
            @Override
            public void NewZhibo(ZhiboCourseDataModel model) {

            }

            @Override
            public void SetZhiboRoom() {

            }

            @Override
            public void GetZhiboRoom(ZhiboCourseDataModel model) {
                lis.onSuccess(model);

            }

            @Override
            public void OnFailure(int code, String msg) {
                lis.onFail(code,msg);
            }

        });

    }
    /**
     * Sets a room's open state; is_room_open is sent as a string exactly as given. Success carries
     * no data.
     */
    public void setZhiboRoom(String room_id, String is_room_open ,
                             OnSetZhiboRoomListListener  lis){
        ZhiboNet zhiboNet = new ZhiboNet();
        zhiboNet.context = this.context;
        zhiboNet.setZhiboRoom(room_id, is_room_open);
        zhiboNet.setOnZhiboListener(new ZhiboNet.OnZhiboListener() {
            @Override
            public void NewZhibo(ZhiboCourseDataModel model) {

            }

            @Override
            public void SetZhiboRoom() {
                lis.onSuccess();

            }

            @Override
            public void GetZhiboRoom(ZhiboCourseDataModel model) {

            }

            @Override
            public void OnFailure(int code, String msg) {
                lis.onFail(code,msg);
            }

        });


    }
    /**
     * Success hands over the created room's course data.
     */
    public interface OnNewZhiboRoomListListener{
        void onSuccess(ZhiboCourseDataModel model);
        void onFail(int code, String msg);
    }
    public interface OnGetZhiboRoomListListener{
        void onSuccess(ZhiboCourseDataModel model);
        void onFail(int code, String msg);
    }
    /**
     * No-argument success matches SetZhiboRoom, which itself delivers nothing.
     */
    public interface OnSetZhiboRoomListListener{
        void onSuccess();
        void onFail(int code, String msg);
    }
}
