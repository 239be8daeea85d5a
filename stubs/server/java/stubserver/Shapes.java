// Stand-in for the app's backend, not the real thing: builds the JSON objects the app's parsers read
// (key names and types as in S/Network/*Net.java) from Store rows.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.flag;
import static stubserver.Store.num;
import static stubserver.Store.str;

/** Row -> answer-object builders shared by the endpoint groups. Missing fields answer "" / 0 / false. */
final class Shapes {

    private Shapes() {
    }

    static final String[] MEMBER_STRINGS = {"Username", "SinaWeiboID", "WeChatID", "QQID", "Email", "CellPhone",
            "NickName", "Sex", "City", "Birthday", "Sign", "Alias"};
    static final String[] MEMBER_INTS = {"CategoryID", "RedBerrys", "Likes", "DaysCount", "Words", "Gifts",
            "PlayCount", "Audios", "RedFlowers", "TimeCount"};
    static final int[] RUNNING_SPANS = {7, 14, 21, 30, 60, 90, 180, 365};

    // ------------------------------------------------------------------ school

    /** The school object of SchoolNet.jsonToSchool; Students/ClassCount/TeacherCount are counted from the store. */
    static Map<String, Object> school(Store st, Map<String, Object> s) {
        int memberId = num(s, "MemberID");
        List<Map<String, Object>> classes = st.where("schoolclass", "SchoolMemberID", memberId);
        int students = 0;
        Set<Integer> teachers = new HashSet<>();
        for (Map<String, Object> c : classes) {
            for (Map<String, Object> seat : st.where("student", "SchoolClassID", num(c, "SchoolClassID"))) {
                if (num(seat, "MemberID") > 0) {
                    students++;
                }
            }
            if (num(c, "TeacherMemberID") > 0) {
                teachers.add(num(c, "TeacherMemberID"));
            }
        }
        for (Map<String, Object> m : st.where("member", "SchoolMemberID", memberId)) {
            if (num(m, "CategoryID") == 2) {
                teachers.add(num(m, "MemberID"));
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("SchoolID", num(s, "SchoolID"));
        o.put("CategoryID", num(s, "CategoryID"));
        o.put("MemberID", memberId);
        o.put("SchoolName", str(s, "SchoolName"));
        o.put("AppLogo", str(s, "AppLogo"));
        o.put("SchoolSize", num(s, "SchoolSize"));
        o.put("Students", students);
        o.put("PayStudents", num(s, "PayStudents"));
        for (String k : new String[]{"City", "ManagerName", "CellPhone", "Phone", "Address", "Summary", "Logo",
                "LaunchAdForiPhone", "LaunchAdForiPad", "LicenceNumber", "CompanyName", "CompanyAddress", "LicencePhoto"}) {
            o.put(k, str(s, k));
        }
        o.put("TeacherCount", teachers.size());
        o.put("ClassCount", classes.size());
        o.put("ShareCount", num(s, "ShareCount"));
        o.put("PayCount", num(s, "PayCount"));
        for (String k : new String[]{"StartDate", "EndDate", "RequestDate", "LastUpdate"}) {
            o.put(k, str(s, k));
        }
        o.put("Status", num(s, "Status"));
        return o;
    }

    // ------------------------------------------------------------------ member

    /**
     * The member object the login parser reads (StudentNet.jsonToMemberAndSave): login keys incl. StudentName
     * (the seat name in that class) and RunningDay7..365 (how many runs of at least N consecutive read days the
     * member has had, from "readday": the honour wall's "连续打卡N天" badges).
     */
    static Map<String, Object> member(Store st, Map<String, Object> m, int schoolClassId) {
        int memberId = num(m, "MemberID");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("MemberID", memberId);
        for (String k : MEMBER_STRINGS) {
            o.put(k, str(m, k));
        }
        for (String k : MEMBER_INTS) {
            o.put(k, num(m, k));
        }
        o.put("HavePassport", flag(m, "HavePassport"));
        o.put("logo", str(m, "logo"));
        Map<String, Object> seat = seatOf(st, memberId, schoolClassId);
        o.put("StudentName", seat == null ? str(m, "NickName") : str(seat, "StudentName"));
        Set<String> days = readDays(st, memberId);
        o.put("RunningDays", runningDays(m, days));
        List<Integer> runs = runLengths(days);
        for (int span : RUNNING_SPANS) {
            int n = 0;
            for (int run : runs) {
                if (run >= span) {
                    n++;
                }
            }
            o.put("RunningDay" + span, n);
        }
        return o;
    }

    /** The seat (student row) a member holds in a class; any class when schoolClassId is 0. */
    static Map<String, Object> seatOf(Store st, int memberId, int schoolClassId) {
        if (memberId <= 0) {
            return null;
        }
        Map<String, Object> any = null;
        for (Map<String, Object> seat : st.where("student", "MemberID", memberId)) {
            if (schoolClassId <= 0 || num(seat, "SchoolClassID") == schoolClassId) {
                return seat;
            }
            any = any == null ? seat : any;
        }
        return any;
    }

    /** The member's read days ("readday" rows) as "yyyy-MM-dd". */
    static Set<String> readDays(Store st, int memberId) {
        Set<String> days = new HashSet<>();
        for (Map<String, Object> r : st.where("readday", "MemberID", memberId)) {
            days.add(dayPart(str(r, "ReadDate")));
        }
        return days;
    }

    /** The member's RunningDays: the stored count, or the current streak of read days when that is longer. */
    static int runningDays(Map<String, Object> m, Set<String> readDays) {
        return Math.max(num(m, "RunningDays"), streak(readDays));
    }

    /** The lengths of the maximal runs of consecutive read days. */
    private static List<Integer> runLengths(Set<String> readDays) {
        List<Integer> runs = new ArrayList<>();
        for (String d : readDays) {
            Date start = parseDate(d);
            if (start == null) {
                continue;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            c.add(Calendar.DAY_OF_MONTH, -1);
            if (readDays.contains(day(c.getTime()))) {
                continue; // not the first day of its run
            }
            int n = 0;
            c.setTime(start);
            while (readDays.contains(day(c.getTime()))) {
                n++;
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            runs.add(n);
        }
        return runs;
    }

    /** Consecutive read days ending today or yesterday. */
    private static int streak(Set<String> readDays) {
        Calendar c = Calendar.getInstance();
        if (!readDays.contains(day(c.getTime()))) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        int n = 0;
        while (readDays.contains(day(c.getTime()))) {
            n++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    // ------------------------------------------------------------------ books

    /** GameAPI/GetBook result (BookNet.jsonToBook). */
    static Map<String, Object> book(Map<String, Object> b) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("BookID", num(b, "BookID"));
        o.put("BookName", str(b, "BookName"));
        o.put("BookLogo", str(b, "BookLogo"));
        o.put("Audio", str(b, "Audio"));
        o.put("Video", str(b, "Video"));
        o.put("Lexile", num(b, "Lexile"));
        o.put("AZ", str(b, "AZ"));
        o.put("ISE", flag(b, "ISE"));
        o.put("Word", num(b, "Word"));
        o.put("LastUpdate", wireDate(str(b, "LastUpdate")));
        return o;
    }

    /** One homebookscore row joined with its home book (HomeBookScoreNet.jsonTohomebookList). */
    static Map<String, Object> homeBookScore(Store st, Map<String, Object> s) {
        Map<String, Object> hb = st.first("homebook", "HomeBookID", num(s, "HomeBookID"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("HomeBookScoreID", num(s, "HomeBookScoreID"));
        o.put("MemberID", num(s, "MemberID"));
        o.put("SchoolClassID", num(s, "SchoolClassID"));
        o.put("HomeBookID", num(s, "HomeBookID"));
        o.put("GameID", hb == null ? num(s, "HomeBookID") : num(hb, "GameID"));
        o.put("HomeBookName", str(hb, "HomeBookName"));
        o.put("GameLogo", str(hb, "GameLogo"));
        o.put("StartLevel", num(hb, "StartLevel"));
        o.put("EndLevel", num(hb, "EndLevel"));
        o.put("LevelID", num(s, "LevelID"));
        o.put("Status", num(s, "Status"));
        o.put("Redberry", num(s, "Redberry"));
        o.put("ISE", flag(hb, "ISE"));
        return o;
    }

    // ------------------------------------------------------------------ dates

    private static final Pattern WCF_DATE = Pattern.compile("^/?Date\\((-?\\d+)[^)]*\\)/?$");
    private static final Pattern MILLIS = Pattern.compile("-?\\d{11,}");
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /** A stored date string parsed leniently (also "/Date(ms)/" and plain milliseconds); null if unreadable. */
    static Date parseDate(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        if (s.isEmpty()) {
            return null;
        }
        Matcher m = WCF_DATE.matcher(s);
        if (m.matches()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        if (MILLIS.matcher(s).matches()) {
            return new Date(Long.parseLong(s));
        }
        for (String f : DATE_FORMATS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.ROOT);
                sdf.setLenient(true);
                return sdf.parse(s);
            } catch (ParseException ignored) {
                // next format
            }
        }
        return null;
    }

    /** The wire form of the fields the app passes through DateUtil.getMilliToDate: "/Date(ms)/". */
    static String wireDate(String stored) {
        Date d = parseDate(stored);
        return d == null ? stored : "/Date(" + d.getTime() + ")/";
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d);
    }

    /** "yyyy-MM-dd" of a stored date (normalised), or the text before the first space. */
    static String dayPart(String s) {
        Date d = parseDate(s);
        if (d != null) {
            return day(d);
        }
        int sp = s.indexOf(' ');
        return sp < 0 ? s : s.substring(0, sp);
    }
}
