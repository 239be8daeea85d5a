// Stand-in for the app's backend, not the real thing: SchoolAPI / schoolapi (schools, classes, seats,
// student login, ISE settings, home-book levels).
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.flag;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Tables: "school" (the school object's keys plus PreID, MasterPassword, AddScore, MinScore, CloseISE; MemberID
 * is the school's member id), "schoolclass" (SchoolClassID, SchoolMemberID, ClassNumber, ClassName,
 * TeacherMemberID), "student" = seats (StudentID, SchoolClassID, MemberID (0 = empty), StudentName (seat name),
 * StudentPassword (picture password like "1-8-15"), MustEditPassword, Locked, Status), "member",
 * "homebook" (HomeBookID, GameID, ...), "homebooklevel" (GameLevelID, GameID, LevelID, BookID, RedBerry,
 * ReadersCount, LastUpdate; book fields come from "book").
 */
final class SchoolEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SchoolEndpoints() {
    }

    static void register() {
        // ---------------------------------------------------------------- schools

        StubServer.route("/v150/SchoolAPI/GetSchoolByClassNumber.ashx", c -> {
            Map<String, Object> cls = classByNumber(c.store(), c.param("classnumber", ""));
            if (cls == null) {
                throw new ApiError(1, "班级号不存在");
            }
            return Shapes.school(c.store(), school(c.store(), num(cls, "SchoolMemberID")));
        });

        StubServer.route("/v150/SchoolAPI/GetSchoolByMemberID.ashx", c -> {
            Store st = c.store();
            Map<String, Object> s = st.first("school", "MemberID", c.intParam("memberid"));
            if (s == null && c.intParam("schoolclassid") > 0) {
                Map<String, Object> cls = st.first("schoolclass", "SchoolClassID", c.intParam("schoolclassid"));
                s = cls == null ? null : st.first("school", "MemberID", num(cls, "SchoolMemberID"));
            }
            if (s == null) {
                throw new ApiError(1, "学校不存在");
            }
            return Shapes.school(st, s);
        });

        StubServer.route("/v150/SchoolAPI/GetSchoolByMemberIDAndLastUpdate.ashx",
                c -> Shapes.school(c.store(), school(c.store(), c.intParam("memberid"))));

        StubServer.route("/v150/SchoolAPI/GetSchoolByTeacherID.ashx", c -> {
            Store st = c.store();
            int teacher = c.intParam("memberid");
            int schoolMemberId = 0;
            Map<String, Object> cls = st.first("schoolclass", "TeacherMemberID", teacher);
            if (cls != null) {
                schoolMemberId = num(cls, "SchoolMemberID");
            } else {
                Map<String, Object> m = st.first("member", "MemberID", teacher);
                if (m != null && num(m, "CategoryID") == 2) {
                    schoolMemberId = num(m, "SchoolMemberID");
                }
            }
            if (schoolMemberId == 0) {
                throw new ApiError(1, "该老师没有所属学校");
            }
            return Shapes.school(st, school(st, schoolMemberId));
        });

        // POST memberid, categoryid, schoolname, schoolsize, city, address, phone, summary, managername, cellphone, licencephoto
        StubServer.route("/v150/SchoolAPI/UpdateSchoolData.ashx", c -> {
            Store st = c.store();
            synchronized (st) {
                Map<String, Object> s = school(st, c.intParam("memberid"));
                if (c.param("schoolname") != null && c.param("schoolname").trim().isEmpty()) {
                    throw new ApiError(1, "学校名称不能为空");
                }
                if (c.param("categoryid") != null) {
                    st.set(s, "CategoryID", c.intParam("categoryid"));
                }
                if (c.param("schoolsize") != null) {
                    st.set(s, "SchoolSize", c.intParam("schoolsize"));
                }
                String[][] fields = {{"schoolname", "SchoolName"}, {"city", "City"}, {"address", "Address"},
                        {"phone", "Phone"}, {"summary", "Summary"}, {"managername", "ManagerName"},
                        {"cellphone", "CellPhone"}, {"licencephoto", "LicencePhoto"}};
                for (String[] f : fields) {
                    if (c.param(f[0]) != null) {
                        st.set(s, f[1], c.param(f[0]));
                    }
                }
                st.set(s, "LastUpdate", Shapes.now());
            }
            return "";
        });

        // POST schoolname, address, schoolsize, managername, phone -> {SchoolMemberid:"XX12345", SchoolMasterPassword};
        // also adds the school's first class, class number = SchoolMemberid
        StubServer.route("/v150/SchoolAPI/NewSchool.ashx", c -> {
            String name = c.param("schoolname", "").trim();
            String manager = c.param("managername", "").trim();
            String phone = c.param("phone", "").trim();
            if (name.isEmpty()) {
                throw new ApiError(1, "学校名称不能为空");
            }
            if (manager.isEmpty()) {
                throw new ApiError(1, "负责人姓名不能为空");
            }
            if (phone.isEmpty()) {
                throw new ApiError(1, "联系电话不能为空");
            }
            Store st = c.store();
            synchronized (st) {
                for (Map<String, Object> s : st.table("school")) {
                    if (str(s, "SchoolName").equals(name)) {
                        throw new ApiError(2, "该学校已经注册");
                    }
                }
                int memberId = Math.max(st.nextId("member", "MemberID"), st.nextId("school", "MemberID"));
                String password = String.format("%06d", RANDOM.nextInt(1000000));
                String preId = "NS";
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("MemberID", memberId);
                m.put("Username", preId + memberId);
                m.put("CategoryID", 3);
                m.put("NickName", name);
                m.put("Password", password);
                st.insert("member", "MemberID", m);
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("CategoryID", 1);
                s.put("MemberID", memberId);
                s.put("PreID", preId);
                s.put("SchoolName", name);
                s.put("Address", c.param("address", ""));
                s.put("SchoolSize", c.intParam("schoolsize"));
                s.put("ManagerName", manager);
                s.put("Phone", phone);
                s.put("CellPhone", phone);
                s.put("RequestDate", Shapes.now());
                s.put("LastUpdate", Shapes.now());
                s.put("Status", 0);
                s.put("MasterPassword", password);
                s.put("AddScore", 0);
                s.put("MinScore", 60);
                s.put("CloseISE", 0);
                st.insert("school", "SchoolID", s);
                // A new school starts with one class (no seats yet) numbered like its school number,
                // so the number shown after registering finds the school (GetSchoolByClassNumber).
                Map<String, Object> cls = new LinkedHashMap<>();
                cls.put("SchoolMemberID", memberId);
                cls.put("ClassNumber", preId + memberId);
                cls.put("ClassName", "一年级1班");
                cls.put("TeacherMemberID", 0);
                cls.put("PreID", preId);
                st.insert("schoolclass", "SchoolClassID", cls);
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("SchoolMemberid", preId + memberId);
                o.put("SchoolMasterPassword", password);
                return o;
            }
        });

        // GET ?schoolmemberid= ; the app reads result with getJSONObject, so it must be a nested object
        StubServer.route("/v150/SchoolAPI/GetSchoolISESetting.ashx", c -> {
            Map<String, Object> s = school(c.store(), c.intParam("schoolmemberid"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("AddScore", num(s, "AddScore"));
            o.put("MinScore", num(s, "MinScore"));
            o.put("CloseISE", num(s, "CloseISE"));
            return o;
        });

        // GET ?schoolmemberid=&minscore=&addscore= (&closeise= optional)
        StubServer.route("/v150/SchoolAPI/SetSchoolISESetting.ashx", c -> {
            Store st = c.store();
            synchronized (st) {
                Map<String, Object> s = school(st, c.intParam("schoolmemberid"));
                int min = c.intParam("minscore");
                if (min < 0 || min > 100) {
                    throw new ApiError(1, "最低分必须在0到100之间");
                }
                st.set(s, "MinScore", min);
                st.set(s, "AddScore", c.intParam("addscore"));
                if (c.param("closeise") != null) {
                    st.set(s, "CloseISE", c.intParam("closeise"));
                }
                st.set(s, "LastUpdate", Shapes.now());
            }
            return "";
        });

        // ---------------------------------------------------------------- seats and student login

        // GET ?schoolclassid= (the app sends the class number here; a numeric class id works too)
        StubServer.route("/v150/SchoolAPI/GetStudentListForLogin.ashx", c -> {
            Map<String, Object> cls = classByNumberOrId(c.store(), c.param("schoolclassid", ""));
            if (cls == null) {
                throw new ApiError(1, "班级不存在");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> seat : seats(c.store(), num(cls, "SchoolClassID"))) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("StudentID", num(seat, "StudentID"));
                o.put("SchoolClassID", num(seat, "SchoolClassID"));
                o.put("StudentName", str(seat, "StudentName"));
                o.put("MustEditPassword", flag(seat, "MustEditPassword"));
                out.add(o);
            }
            return out;
        });

        // GET ?studentid= : isError=true means locked (or no such seat)
        StubServer.route("/v150/SchoolAPI/GetSeatLockedStatus.ashx", c -> {
            Map<String, Object> seat = c.store().first("student", "StudentID", c.intParam("studentid"));
            if (seat == null) {
                throw new ApiError(1, "无该学生");
            }
            if (flag(seat, "Locked")) {
                throw new ApiError(1, "该座位已被占用");
            }
            return "";
        });

        // GET ?studentid=&password=&editpassword=0|1
        StubServer.route("/v150/SchoolAPI/StudentLogin.ashx", c -> {
            Store st = c.store();
            String password = c.param("password", "");
            synchronized (st) {
                Map<String, Object> seat = st.first("student", "StudentID", c.intParam("studentid"));
                if (seat == null) {
                    throw new ApiError(1, "无该学生");
                }
                int classId = num(seat, "SchoolClassID");
                Map<String, Object> cls = st.first("schoolclass", "SchoolClassID", classId);
                Map<String, Object> school = cls == null ? null : st.first("school", "MemberID", num(cls, "SchoolMemberID"));
                if (school != null && num(school, "Status") > 3) {
                    throw new ApiError(2, "学校已停止使用");
                }
                if (flag(seat, "MustEditPassword")) {
                    if (c.intParam("editpassword") != 1) {
                        throw new ApiError(3, "请先设置座位密码");
                    }
                    if (flag(seat, "Locked")) {
                        throw new ApiError(4, "该座位已被占用！");
                    }
                    if (password.split("-").length < 3) {
                        throw new ApiError(5, "密码长度太短！");
                    }
                    st.set(seat, "StudentPassword", password);
                    st.set(seat, "MustEditPassword", false);
                    st.set(seat, "Status", 1);
                    if (num(seat, "MemberID") <= 0 || st.first("member", "MemberID", num(seat, "MemberID")) == null) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        int id = st.nextId("member", "MemberID");
                        m.put("MemberID", id);
                        m.put("Username", "student" + id);
                        m.put("CategoryID", 1);
                        m.put("NickName", str(seat, "StudentName"));
                        m.put("Alias", "");
                        m.put("logo", "");
                        st.insert("member", "MemberID", m);
                        st.set(seat, "MemberID", id);
                    }
                } else {
                    if (num(seat, "MemberID") <= 0) {
                        throw new ApiError(1, "无该学生");
                    }
                    if (!str(seat, "StudentPassword").equals(password)) {
                        throw new ApiError(1, "密码错误！");
                    }
                }
                Map<String, Object> member = st.first("member", "MemberID", num(seat, "MemberID"));
                if (member == null) {
                    throw new ApiError(1, "无该学生");
                }
                st.set(member, "LastLogin", Shapes.now());
                return Shapes.member(st, member, classId);
            }
        });

        // GET ?schoolclassid=&memberid=
        StubServer.route("/v150/SchoolAPI/GetStudentByMemberID.ashx", c -> {
            Map<String, Object> member = c.store().first("member", "MemberID", c.intParam("memberid"));
            if (member == null) {
                throw new ApiError(1, "无该学生");
            }
            return Shapes.member(c.store(), member, c.intParam("schoolclassid"));
        });

        // GET ?schoolclassid= : every seat, with the seat holder's counters
        StubServer.route("/v150/SchoolAPI/GetStudentList.ashx", c -> studentList(c.store(), classById(c)));

        // GET ?schoolclassid= : taken seats only (ranking)
        StubServer.route("/v150/SchoolAPI/GetStudentListWithoutEmptySeat.ashx", c -> {
            Store st = c.store();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> seat : seats(st, classById(c))) {
                Map<String, Object> m = num(seat, "MemberID") > 0 ? st.first("member", "MemberID", num(seat, "MemberID")) : null;
                if (m == null) {
                    continue;
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("SchoolClassID", num(seat, "SchoolClassID"));
                o.put("MemberID", num(m, "MemberID"));
                o.put("StudentName", str(seat, "StudentName"));
                o.put("logo", str(m, "logo"));
                o.put("DaysCount", num(m, "DaysCount"));
                o.put("RunningDays", Shapes.runningDays(m, Shapes.readDays(st, num(m, "MemberID"))));
                for (String k : new String[]{"TimeCount", "Gifts", "Words", "PlayCount", "Audios", "RedBerrys", "Likes", "RedFlowers"}) {
                    o.put(k, num(m, k));
                }
                out.add(o);
            }
            // ranked: most red berries first, then most reading days; equal students stay in seat order
            out.sort((a, b) -> num(a, "RedBerrys") != num(b, "RedBerrys") ? Integer.compare(num(b, "RedBerrys"), num(a, "RedBerrys"))
                    : Integer.compare(num(b, "DaysCount"), num(a, "DaysCount")));
            return out;
        });

        // POST schoolclassid, seatcount -> the class's seat list (as GetStudentList)
        StubServer.route("/v150/SchoolAPI/GenerateEmptySeats.ashx", c -> {
            Store st = c.store();
            int classId = classById(c);
            int count = c.intParam("seatcount");
            if (count <= 0 || count > 100) {
                throw new ApiError(1, "座位数必须在1到100之间");
            }
            synchronized (st) {
                int n = seats(st, classId).size();
                for (int i = 1; i <= count; i++) {
                    Map<String, Object> seat = new LinkedHashMap<>();
                    seat.put("SchoolClassID", classId);
                    seat.put("MemberID", 0);
                    seat.put("StudentName", (n + i) + "号");
                    seat.put("StudentPassword", "");
                    seat.put("MustEditPassword", true);
                    seat.put("Locked", false);
                    seat.put("Status", 0);
                    st.insert("student", "StudentID", seat);
                }
            }
            return studentList(st, classId);
        });

        // POST schoolclassid, studentid, seatname, seatpassword
        StubServer.route("/v150/SchoolAPI/UpdateStudent.ashx", c -> {
            Store st = c.store();
            synchronized (st) {
                Map<String, Object> seat = seatInClass(c);
                if (!c.param("seatname", "").trim().isEmpty()) {
                    st.set(seat, "StudentName", c.param("seatname").trim());
                }
                if (!c.param("seatpassword", "").isEmpty()) {
                    st.set(seat, "StudentPassword", c.param("seatpassword"));
                    st.set(seat, "MustEditPassword", false);
                }
            }
            return "";
        });

        // POST schoolclassid, memberid, studentid, seatname, seatpassword
        StubServer.route("/v150/SchoolAPI/BindStudentSeat.ashx", c -> {
            Store st = c.store();
            synchronized (st) {
                Map<String, Object> seat = seatInClass(c);
                int memberId = c.intParam("memberid");
                if (st.first("member", "MemberID", memberId) == null) {
                    throw new ApiError(1, "无该用户");
                }
                for (Map<String, Object> other : seats(st, num(seat, "SchoolClassID"))) {
                    if (other != seat && num(other, "MemberID") == memberId) {
                        throw new ApiError(2, "该学生已经有座位");
                    }
                }
                if (num(seat, "MemberID") > 0 && num(seat, "MemberID") != memberId) {
                    throw new ApiError(3, "该座位已被占用");
                }
                st.set(seat, "MemberID", memberId);
                st.set(seat, "Status", 1);
                if (!c.param("seatname", "").trim().isEmpty()) {
                    st.set(seat, "StudentName", c.param("seatname").trim());
                }
                if (!c.param("seatpassword", "").isEmpty()) {
                    st.set(seat, "StudentPassword", c.param("seatpassword"));
                    st.set(seat, "MustEditPassword", false);
                }
            }
            return "";
        });

        // ---------------------------------------------------------------- home-book levels

        // GET api.service.example …/SchoolAPI/GetHomeBookLevelList.ashx?homebookid=&lastdate=
        // Levels of the home book changed after lastdate (level or book LastUpdate), in level order.
        StubServer.route("/v150/SchoolAPI/GetHomeBookLevelList.ashx", c -> {
            Store st = c.store();
            int homeBookId = c.intParam("homebookid");
            Map<String, Object> hb = st.first("homebook", "HomeBookID", homeBookId);
            if (hb == null) {
                throw new ApiError(1, "没有该绘本");
            }
            Date since = Shapes.parseDate(c.param("lastdate", ""));
            List<Map<String, Object>> levels = st.where("homebooklevel", "GameID", num(hb, "GameID"));
            levels.sort((a, b) -> num(a, "LevelID") != num(b, "LevelID")
                    ? Integer.compare(num(a, "LevelID"), num(b, "LevelID"))
                    : Integer.compare(num(a, "GameLevelID"), num(b, "GameLevelID")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : levels) {
                Map<String, Object> book = st.first("book", "BookID", num(l, "BookID"));
                Date lu = later(Shapes.parseDate(str(l, "LastUpdate")), Shapes.parseDate(str(book, "LastUpdate")));
                if (since != null && lu != null && !lu.after(since)) {
                    continue;
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("GameLevelID", num(l, "GameLevelID"));
                o.put("GameID", num(l, "GameID"));
                o.put("LevelID", num(l, "LevelID"));
                o.put("BookID", num(l, "BookID"));
                o.put("Name", str(book, "BookName"));
                o.put("BookLogo", str(book, "BookLogo"));
                o.put("Audio", str(book, "Audio"));
                o.put("Video", str(book, "Video"));
                o.put("AZ", str(book, "AZ"));
                o.put("Lexile", num(book, "Lexile"));
                o.put("Word", num(book, "Word"));
                o.put("RedBerry", num(l, "RedBerry"));
                o.put("ReadersCount", num(l, "ReadersCount"));
                o.put("ISE", flag(book, "ISE"));
                o.put("LastUpdate", lu == null ? "" : "/Date(" + lu.getTime() + ")/");
                out.add(o);
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> school(Store st, int memberId) throws ApiError {
        Map<String, Object> s = st.first("school", "MemberID", memberId);
        if (s == null) {
            throw new ApiError(1, "学校不存在");
        }
        return s;
    }

    /** The class whose ClassNumber equals number (case-insensitive), or null. */
    static Map<String, Object> classByNumber(Store st, String number) {
        String n = number.trim();
        if (n.isEmpty()) {
            return null;
        }
        for (Map<String, Object> c : st.table("schoolclass")) {
            if (str(c, "ClassNumber").equalsIgnoreCase(n)) {
                return c;
            }
        }
        return null;
    }

    /** By class number first, then by numeric SchoolClassID. */
    static Map<String, Object> classByNumberOrId(Store st, String value) {
        Map<String, Object> c = classByNumber(st, value);
        if (c == null && value.trim().matches("\\d+")) {
            c = st.first("schoolclass", "SchoolClassID", Integer.parseInt(value.trim()));
        }
        return c;
    }

    private static int classById(Call c) throws ApiError {
        Map<String, Object> cls = classByNumberOrId(c.store(), c.param("schoolclassid", ""));
        if (cls == null) {
            throw new ApiError(1, "班级不存在");
        }
        return num(cls, "SchoolClassID");
    }

    /** The class's seats in StudentID order. */
    static List<Map<String, Object>> seats(Store st, int classId) {
        List<Map<String, Object>> l = st.where("student", "SchoolClassID", classId);
        l.sort((a, b) -> Integer.compare(num(a, "StudentID"), num(b, "StudentID")));
        return l;
    }

    private static Map<String, Object> seatInClass(Call c) throws ApiError {
        Map<String, Object> seat = c.store().first("student", "StudentID", c.intParam("studentid"));
        if (seat == null || (c.intParam("schoolclassid") > 0 && num(seat, "SchoolClassID") != c.intParam("schoolclassid"))) {
            throw new ApiError(1, "无该学生");
        }
        return seat;
    }

    /** GetStudentList shape (StudentNet.jsonToStudentlist) for every seat of the class. */
    static List<Map<String, Object>> studentList(Store st, int classId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> seat : seats(st, classId)) {
            out.add(studentItem(st, seat));
        }
        return out;
    }

    /** One seat in StudentNet's student-list keys, with the seat holder's counters (0 for an empty seat). */
    static Map<String, Object> studentItem(Store st, Map<String, Object> seat) {
        Map<String, Object> m = num(seat, "MemberID") > 0 ? st.first("member", "MemberID", num(seat, "MemberID")) : null;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("StudentID", num(seat, "StudentID"));
        o.put("SchoolClassID", num(seat, "SchoolClassID"));
        o.put("MemberID", num(seat, "MemberID"));
        o.put("StudentName", str(seat, "StudentName"));
        o.put("StudentPassword", str(seat, "StudentPassword"));
        for (String k : new String[]{"DaysCount", "TimeCount", "Gifts", "Words", "PlayCount", "Audios", "RedBerrys", "Likes", "RedFlowers"}) {
            o.put(k, num(m, k));
        }
        o.put("Status", num(seat, "Status"));
        o.put("Alias", str(m, "Alias"));
        return o;
    }

    private static Date later(Date a, Date b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return a.after(b) ? a : b;
    }
}
