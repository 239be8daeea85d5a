// Stand-in for the app's backend, not the real thing: MemberAPI (member data, home-book scores),
// StudyAPI/SyncHomeBookScore and studyapi/getreaddaylist.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Tables: "member", "student" (seats), "homebook", "classhomebook" (SchoolClassID, HomeBookID: the home books a
 * class reads), "homebookscore" (HomeBookScoreID, MemberID, SchoolClassID, HomeBookID, LevelID, Status,
 * Redberry), "readday" (ReadDayID, MemberID, SchoolClassID, ReadDate "yyyy-MM-dd", ReadDateTime).
 */
final class MemberEndpoints {

    private MemberEndpoints() {
    }

    static void register() {
        // POST schoolclassid, memberid, memberlogo, cellphone, nickname, password, alias; blank fields stay as they are
        StubServer.route("/v150/MemberAPI/SetMemberData.ashx", c -> {
            Store st = c.store();
            synchronized (st) {
                Map<String, Object> m = st.first("member", "MemberID", c.intParam("memberid"));
                if (m == null) {
                    throw new ApiError(1, "无该用户");
                }
                String[][] fields = {{"memberlogo", "logo"}, {"nickname", "NickName"}, {"alias", "Alias"}, {"cellphone", "CellPhone"}};
                for (String[] f : fields) {
                    String v = c.param(f[0], "").trim();
                    if (!v.isEmpty()) {
                        st.set(m, f[1], v);
                    }
                }
                String password = c.param("password", "");
                if (!password.isEmpty()) {
                    Map<String, Object> seat = Shapes.seatOf(st, num(m, "MemberID"), c.intParam("schoolclassid"));
                    if (seat != null) {
                        st.set(seat, "StudentPassword", password);
                        st.set(seat, "MustEditPassword", false);
                    }
                    st.set(m, "Password", password);
                }
            }
            return "";
        });

        // GET ?memberid=&schoolclassid= : the member's home-book scores (rows for the class's home books are made first)
        StubServer.route("/v150/MemberAPI/GetHomeBookScoreList.ashx", MemberEndpoints::homeBookScores);
        // GET ?memberid=&schoolclassid= : same list after the same sync
        StubServer.route("/v150/StudyAPI/SyncHomeBookScore.ashx", MemberEndpoints::homeBookScores);

        // GET api.example …/studyapi/getreaddaylist.ashx?schoolclassid=&memberid=&year=&month= (month 1..12)
        StubServer.route("/v150/StudyAPI/getreaddaylist.ashx", c -> {
            int classId = c.intParam("schoolclassid");
            int year = c.intParam("year");
            int month = c.intParam("month");
            String prefix = year > 0 && month > 0 ? String.format("%04d-%02d-", year, month) : "";
            List<Map<String, Object>> rows = c.store().where("readday", "MemberID", c.intParam("memberid"));
            rows.sort((a, b) -> Shapes.dayPart(str(a, "ReadDate")).compareTo(Shapes.dayPart(str(b, "ReadDate"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                String day = Shapes.dayPart(str(r, "ReadDate"));
                if ((classId > 0 && num(r, "SchoolClassID") > 0 && num(r, "SchoolClassID") != classId) || !day.startsWith(prefix)) {
                    continue;
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("ReadDayID", num(r, "ReadDayID"));
                o.put("MemberID", num(r, "MemberID"));
                o.put("SchoolClassID", num(r, "SchoolClassID"));
                o.put("ReadDate", day);
                o.put("ReadDateTime", str(r, "ReadDateTime").isEmpty() ? day + " 00:00:00" : str(r, "ReadDateTime"));
                out.add(o);
            }
            return out;
        });
    }

    private static Object homeBookScores(Call c) throws ApiError {
        Store st = c.store();
        int memberId = c.intParam("memberid");
        int classId = c.intParam("schoolclassid");
        if (st.first("member", "MemberID", memberId) == null) {
            throw new ApiError(1, "无该用户");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (st) {
            if (classId > 0) {
                for (Map<String, Object> chb : st.where("classhomebook", "SchoolClassID", classId)) {
                    int hbId = num(chb, "HomeBookID");
                    boolean has = false;
                    for (Map<String, Object> s : st.where("homebookscore", "MemberID", memberId)) {
                        if (num(s, "HomeBookID") == hbId && num(s, "SchoolClassID") == classId) {
                            has = true;
                        }
                    }
                    Map<String, Object> hb = st.first("homebook", "HomeBookID", hbId);
                    if (!has && hb != null) {
                        Map<String, Object> s = new LinkedHashMap<>();
                        s.put("MemberID", memberId);
                        s.put("SchoolClassID", classId);
                        s.put("HomeBookID", hbId);
                        s.put("LevelID", Math.max(1, num(hb, "StartLevel")));
                        s.put("Status", 1);
                        s.put("Redberry", 0);
                        st.insert("homebookscore", "HomeBookScoreID", s);
                    }
                }
            }
            for (Map<String, Object> s : st.where("homebookscore", "MemberID", memberId)) {
                if (classId <= 0 || num(s, "SchoolClassID") == classId) {
                    out.add(Shapes.homeBookScore(st, s));
                }
            }
        }
        return out;
    }
}
