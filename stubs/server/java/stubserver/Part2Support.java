// Stand-in for the app's backend, not the real thing: shared row helpers of the part-2 endpoint groups
// (study, BBS, homework, course, live room, dictionary, SMS) of the test server.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Field access by case-insensitive name, output maps with the exact keys and types the app's parsers
 * read, and look-ups in the part-1 tables (members, students, classes, books) that several groups share.
 */
final class Part2Support {

    // Part-1 tables (written by the school/member groups and their seed).
    static final String MEMBER = "member";
    static final String STUDENT = "student";
    static final String SCHOOLCLASS = "schoolclass";
    static final String BOOK = "book";
    static final String HOMEBOOK = "homebook";

    private Part2Support() {
    }

    // ------------------------------------------------------------------ values

    static String now() {
        return Shapes.now();
    }

    /** The row's value for field (case-insensitive), or null. */
    static Object get(Map<String, Object> row, String field) {
        return Store.get(row, field);
    }

    /** The first present field among the names given, or null. */
    static Object any(Map<String, Object> row, String... fields) {
        for (String f : fields) {
            Object v = get(row, f);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static String str(Map<String, Object> row, String... fields) {
        Object v = any(row, fields);
        return v == null ? "" : String.valueOf(v);
    }

    static int num(Map<String, Object> row, String... fields) {
        return toInt(any(row, fields));
    }

    static boolean flag(Map<String, Object> row, String... fields) {
        Object v = any(row, fields);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() != 0;
        }
        String s = v == null ? "" : String.valueOf(v).trim();
        return s.equalsIgnoreCase("true") || (!s.isEmpty() && s.matches("-?\\d+") && !s.matches("-?0+"));
    }

    static int toInt(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v == null) {
            return 0;
        }
        try {
            return new BigDecimal(String.valueOf(v).trim()).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Puts value under field, replacing an entry whose name differs only in case. */
    static void put(Map<String, Object> row, String field, Object value) {
        Store.put(row, field, value);
    }

    /** Adds delta to an int field. */
    static void add(Map<String, Object> row, String field, int delta) {
        put(row, field, num(row, field) + delta);
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        String x = String.valueOf(a).trim();
        String y = String.valueOf(b).trim();
        if (x.equalsIgnoreCase(y)) {
            return true;
        }
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A required parameter; ApiError(1) when absent or blank. */
    static String required(Call c, String name) throws ApiError {
        String v = c.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(1, "缺少参数：" + name);
        }
        return v;
    }

    /** A form/query field, "" when absent. */
    static String text(Call c, String name) {
        String v = c.param(name);
        return v == null ? "" : v;
    }

    // ------------------------------------------------------------------ rows

    /** Rows of a table whose fields all match (pairs of field, value), as a new list. */
    static List<Map<String, Object>> rows(Store s, String table, Object... fieldValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (s) {
            for (Map<String, Object> row : s.table(table)) {
                boolean ok = true;
                for (int i = 0; i + 1 < fieldValues.length; i += 2) {
                    if (!same(get(row, (String) fieldValues[i]), fieldValues[i + 1])) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    /** The first row matching all pairs, or null. */
    static Map<String, Object> row(Store s, String table, Object... fieldValues) {
        List<Map<String, Object>> l = rows(s, table, fieldValues);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Removes the given rows (by identity) from a table. */
    static void remove(Store s, String table, List<Map<String, Object>> gone) {
        synchronized (s) {
            List<Map<String, Object>> t = s.table(table);
            for (Map<String, Object> g : gone) {
                for (int i = t.size() - 1; i >= 0; i--) {
                    if (t.get(i) == g) {
                        t.remove(i);
                    }
                }
            }
        }
    }

    /** Sorts by a text field (dates as "yyyy-MM-dd HH:mm:ss" sort as text), then by an id field, newest first. */
    static void newestFirst(List<Map<String, Object>> l, final String dateField, final String idField) {
        Collections.sort(l, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = str(b, dateField).compareTo(str(a, dateField));
                return c != 0 ? c : Integer.compare(num(b, idField), num(a, idField));
            }
        });
    }

    /** One page (0-based page number) of a list; pagesize 0 means everything. */
    static <T> List<T> page(List<T> l, int page, int pagesize) {
        if (pagesize <= 0) {
            return l;
        }
        int from = Math.max(0, page) * pagesize;
        if (from >= l.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + pagesize)));
    }

    // ------------------------------------------------------------------ part-1 look-ups

    static Map<String, Object> member(Store s, int memberid) {
        return row(s, MEMBER, "MemberID", memberid);
    }

    static Map<String, Object> student(Store s, int schoolclassid, int memberid) {
        Map<String, Object> st = schoolclassid > 0 ? row(s, STUDENT, "SchoolClassID", schoolclassid, "MemberID", memberid) : null;
        return st != null ? st : row(s, STUDENT, "MemberID", memberid);
    }

    static Map<String, Object> schoolClass(Store s, int schoolclassid) {
        return row(s, SCHOOLCLASS, "SchoolClassID", schoolclassid);
    }

    static Map<String, Object> book(Store s, int bookid) {
        return row(s, BOOK, "BookID", bookid);
    }

    /** The member's shown name: nickname, else seat/student name, else user name. */
    static String memberName(Store s, int memberid) {
        Map<String, Object> m = member(s, memberid);
        String n = str(m, "NickName");
        if (n.isEmpty()) {
            n = str(m, "StudentName");
        }
        if (n.isEmpty()) {
            n = str(student(s, 0, memberid), "StudentName");
        }
        if (n.isEmpty()) {
            n = str(m, "Username", "UserName");
        }
        return n;
    }

    static String memberLogo(Store s, int memberid) {
        return str(member(s, memberid), "logo", "MemberLogo", "Logo");
    }

    static String studentName(Store s, int schoolclassid, int memberid) {
        String n = str(student(s, schoolclassid, memberid), "StudentName");
        return n.isEmpty() ? str(member(s, memberid), "StudentName") : n;
    }

    /** A student row of the class in StudentNet's student-list keys (statistics from the member row when kept there). */
    static Map<String, Object> studentListItem(Store s, Map<String, Object> st) {
        int memberid = num(st, "MemberID");
        Map<String, Object> m = member(s, memberid);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("StudentID", num(st, "StudentID"));
        o.put("SchoolClassID", num(st, "SchoolClassID"));
        o.put("MemberID", memberid);
        o.put("StudentName", str(st, "StudentName"));
        o.put("StudentPassword", str(st, "StudentPassword", "Password"));
        for (String k : new String[]{"DaysCount", "TimeCount", "Gifts", "Words", "PlayCount", "Audios", "RedBerrys",
                "Likes", "RedFlowers"}) {
            o.put(k, get(st, k) != null ? num(st, k) : num(m, k));
        }
        o.put("Status", num(st, "Status"));
        o.put("Alias", get(st, "Alias") != null ? str(st, "Alias") : str(m, "Alias"));
        return o;
    }

    /**
     * The member object with the login keys (MemberAudioNet.jsonToMember), built like the member group's
     * login answer; StudentName is the seat name in the given class.
     */
    static Map<String, Object> memberObject(Store s, int memberid, int schoolclassid) throws ApiError {
        Map<String, Object> m = member(s, memberid);
        if (m == null) {
            throw new ApiError(3, "会员不存在");
        }
        return Shapes.member(s, m, schoolclassid);
    }

    /** A stored date in the form the app's DateUtil.getMilliToDate reads ("" stays ""). */
    static String wire(Map<String, Object> row, String field) {
        String v = str(row, field);
        return v.isEmpty() ? "" : Shapes.wireDate(v);
    }
}
