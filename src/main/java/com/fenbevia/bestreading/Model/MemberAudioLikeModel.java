/*
 * Models one "like" on a member's audio and turns a JSON array of such likes into a list.
 * jsonToList reads the fields LikeID, MemberAudioID, MemberID, MemberName, MemberLogo, Updatetime
 * and IP from each element into a new instance. It records whether parsing failed in the error
 * flag of the instance it was called on. getLikelistName then joins the parsed names into one
 * display string.
 */
package com.fenbevia.bestreading.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberAudioLikeModel {
    private int likeid = 0;
    private int memberaudioid = 0;
    private int memberid = 0;
    private String membername = "";
    private String memberlogo = "";
    private String updatetime = "";
    private String ip = "";
    /**
     * Written only by jsonToList on the receiving instance; it is not set on the elements it
     * creates.
     */
    private boolean error = false;

    /**
     * Parses element by element. Any JSONException, from bad JSON or a missing or mistyped key,
     * ends the loop and sets error to true. The list built so far is still returned, so a failure
     * at element 3 yields the first two likes.
     */
    public List<MemberAudioLikeModel> jsonToList(String likelistJSON)
    {
        List<MemberAudioLikeModel> likelist = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(likelistJSON);
            for (int i = 0; i < array.length(); i++) {
                MemberAudioLikeModel audioLike = new MemberAudioLikeModel();
                JSONObject object = array.getJSONObject(i);
                audioLike.setLikeid(object.getInt("LikeID"));
                audioLike.setMemberaudioid(object.getInt("MemberAudioID"));
                audioLike.setMemberid(object.getInt("MemberID"));
                audioLike.setMembername(object.getString("MemberName"));
                audioLike.setMemberlogo(object.getString("MemberLogo"));
                audioLike.setUpdatetime(object.getString("Updatetime"));
                audioLike.setIp(object.getString("IP"));
                likelist.add(audioLike);
            }
            // Reached only when every element parsed, so a later successful call clears an earlier
            // failure.
            this.error = false;
        } catch (JSONException e) {
            this.error = true;
        }
        return likelist;
    }

    /**
     * Each name is added with a leading "、" separator, then the first character is cut off. Names
     * A and B give "、A、B" and then "A、B"; an empty list returns "".
     */
    public String getLikelistName(List<MemberAudioLikeModel> likelist)
    {
        String namestr = "";
        for(MemberAudioLikeModel item:likelist)
        {
            namestr = namestr + "、" + item.getMembername();
        }
        // Only one leading separator is added per name, so removing a single character is enough.
        if(!namestr.equals("")) namestr = namestr.substring(1);
        return namestr;
    }

    public int getLikeid() {
        return likeid;
    }

    public void setLikeid(int likeid) {
        this.likeid = likeid;
    }

    public int getMemberaudioid() {
        return memberaudioid;
    }

    public void setMemberaudioid(int memberaudioid) {
        this.memberaudioid = memberaudioid;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getMemberlogo() {
        return memberlogo;
    }

    public void setMemberlogo(String memberlogo) {
        this.memberlogo = memberlogo;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isError() {
        return error;
    }
}
