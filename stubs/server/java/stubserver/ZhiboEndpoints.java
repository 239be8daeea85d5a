// Stand-in for the app's backend (ZhiboAPI), not the real thing: live classrooms (whiteboard room uuid and
// token, member list, open/closed status) kept in the Store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Part2Support.*;
import static stubserver.Store.flag;
import static stubserver.Store.get;
import static stubserver.Store.num;
import static stubserver.Store.put;
import static stubserver.Store.str;

/**
 * Table "zhiboroom": one row per room id ("best100_<schoolmemberid>_<classid>" as the app builds it), with the
 * keys of the app's ZhiboCourseDataModel (zhiboid, schoolid, schoolclassid, teachermemberid, teachername,
 * issmallclass, audio, vedio, uuid, roomtoken, memberlist, startdate, enddate, status (1 = open), payed, size).
 */
final class ZhiboEndpoints {

    static final String ROOM = "zhiboroom";

    private static final String[] KEYS = {"zhiboid", "schoolid", "schoolclassid", "teachermemberid", "teachername",
            "issmallclass", "audio", "vedio", "uuid", "roomtoken", "memberlist", "startdate", "enddate", "status",
            "payed", "size"};

    private ZhiboEndpoints() {
    }

    static void register() {
        StubServer.route("/v150/ZhiboAPI/GetZhiboRoom.ashx", c -> {
            Map<String, Object> r = row(c.store(), ROOM, "roomid", required(c, "roomid"));
            if (r == null) {
                throw new ApiError(4, "直播教室不存在");
            }
            return room(c.store(), r);
        });
        StubServer.route("/v150/ZhiboAPI/NewZhiboRoom.ashx", c -> {
            Store s = c.store();
            String roomid = required(c, "roomid");
            synchronized (s) {
                Map<String, Object> r = row(s, ROOM, "roomid", roomid);
                if (r == null) {
                    // The app passes the teacher as roomid and the class as data.
                    int teacher = c.intParam("roomid");
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("roomid", roomid);
                    n.put("zhiboid", roomid);
                    n.put("schoolid", 0);
                    n.put("schoolclassid", c.intParam("data"));
                    n.put("teachermemberid", teacher);
                    n.put("teachername", memberName(s, teacher));
                    n.put("issmallclass", true);
                    n.put("audio", true);
                    n.put("vedio", true);
                    n.put("uuid", UUID.randomUUID().toString().replace("-", ""));
                    n.put("roomtoken", "RT-" + UUID.randomUUID().toString().replace("-", ""));
                    n.put("memberlist", new ArrayList<Object>());
                    n.put("startdate", Shapes.now());
                    n.put("enddate", "");
                    n.put("status", 1);
                    n.put("payed", false);
                    n.put("size", 10);
                    r = s.insert(ROOM, "zhiboroomid", n);
                }
                return room(c.store(), r);
            }
        });
        StubServer.route("/v150/ZhiboAPI/SetZhiboRoom.ashx", c -> {
            Store s = c.store();
            String data = c.param("data", "").trim();
            synchronized (s) {
                Map<String, Object> r = row(s, ROOM, "roomid", required(c, "roomid"));
                if (r == null) {
                    throw new ApiError(4, "直播教室不存在");
                }
                if (data.startsWith("{")) {
                    // The whole room (or some of its keys) as JSON: the given keys replace the stored ones.
                    Map<?, ?> m;
                    try {
                        m = new Gson().fromJson(data, Map.class);
                    } catch (JsonParseException e) {
                        throw new ApiError(1, "data不是有效的json");
                    }
                    for (String k : KEYS) {
                        if (m.containsKey(k) && !k.equals("uuid") && !k.equals("roomtoken")) {
                            Object v = m.get(k);
                            put(r, k, v instanceof Double && ((Double) v) == Math.rint((Double) v) ? (Object) ((Double) v).intValue() : v);
                        }
                    }
                } else if (!data.isEmpty()) {
                    // A bare value opens or closes the room.
                    put(r, "status", c.intParam("data"));
                    if (c.intParam("data") != 1) {
                        put(r, "enddate", Shapes.now());
                    }
                }
            }
            return "";
        });
    }

    /** The room in the app's model keys; empty names and logos are filled in from the member rows. */
    private static Map<String, Object> room(Store s, Map<String, Object> r) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("zhiboid", str(r, "zhiboid", "roomid"));
        o.put("schoolid", num(r, "schoolid"));
        o.put("schoolclassid", num(r, "schoolclassid"));
        o.put("teachermemberid", num(r, "teachermemberid"));
        o.put("teachername", str(r, "teachername").isEmpty() ? memberName(s, num(r, "teachermemberid")) : str(r, "teachername"));
        o.put("issmallclass", flag(r, "issmallclass"));
        o.put("audio", flag(r, "audio"));
        o.put("vedio", flag(r, "vedio"));
        o.put("uuid", str(r, "uuid"));
        o.put("roomtoken", str(r, "roomtoken"));
        List<Map<String, Object>> members = new ArrayList<>();
        Object ml = get(r, "memberlist");
        if (ml instanceof List) {
            for (Object x : (List<?>) ml) {
                if (x instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = (Map<String, Object>) x;
                    Map<String, Object> mo = new LinkedHashMap<>();
                    int memberid = num(m, "memberid");
                    mo.put("memberid", memberid);
                    mo.put("membername", str(m, "membername").isEmpty() ? memberName(s, memberid) : str(m, "membername"));
                    mo.put("memberlogo", str(m, "memberlogo").isEmpty() ? memberLogo(s, memberid) : str(m, "memberlogo"));
                    mo.put("vedio", get(m, "vedio") == null || flag(m, "vedio"));
                    mo.put("vediot", get(m, "vediot") == null || flag(m, "vediot"));
                    mo.put("audio", get(m, "audio") == null || flag(m, "audio"));
                    mo.put("audiot", get(m, "audiot") == null || flag(m, "audiot"));
                    mo.put("flower", num(m, "flower"));
                    mo.put("handup", num(m, "handup"));
                    members.add(mo);
                }
            }
        }
        o.put("memberlist", members);
        o.put("startdate", str(r, "startdate"));
        o.put("enddate", str(r, "enddate"));
        o.put("status", num(r, "status"));
        o.put("payed", flag(r, "payed"));
        o.put("size", num(r, "size"));
        return o;
    }
}
