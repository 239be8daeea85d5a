// Stand-in for the app's backend, not the real thing: shared row helpers of the part-2 endpoint groups
// (study, BBS, homework, course, live room, dictionary, SMS) of the test server.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Store.get;
import static stubserver.Store.num;
import static stubserver.Store.put;
import static stubserver.Store.str;

/**
 * Row matching by several fields, paging and sorting, and look-ups in the part-1 tables (members, seats,
 * classes) that several groups share. Field access itself is Store's (str/num/flag/get/put).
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

    /** Adds delta to an int field. */
    static void add(Map<String, Object> row, String field, int delta) {
        put(row, field, num(row, field) + delta);
    }

    /** A required parameter; ApiError(1) when absent or blank. */
    static String required(Call c, String name) throws ApiError {
        String v = c.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(1, "缺少参数：" + name);
        }
        return v;
    }

    // ------------------------------------------------------------------ rows

    /** Rows of a table whose fields all match (pairs of field, value; see Store.same), as a new list. */
    static List<Map<String, Object>> rows(Store s, String table, Object... fieldValues) {
        return s.select(table, r -> matches(r, fieldValues));
    }

    /** The first row matching all pairs, or null. */
    static Map<String, Object> row(Store s, String table, Object... fieldValues) {
        List<Map<String, Object>> l = rows(s, table, fieldValues);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Whether the row's fields match all pairs of field, value. */
    static boolean matches(Map<String, Object> row, Object... fieldValues) {
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            if (!Store.same(get(row, (String) fieldValues[i]), fieldValues[i + 1])) {
                return false;
            }
        }
        return true;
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
        return s.first(MEMBER, "MemberID", memberid);
    }

    static Map<String, Object> schoolClass(Store s, int schoolclassid) {
        return s.first(SCHOOLCLASS, "SchoolClassID", schoolclassid);
    }

    /** The member's shown name: nickname, else seat/student name, else user name. */
    static String memberName(Store s, int memberid) {
        Map<String, Object> m = member(s, memberid);
        String n = str(m, "NickName");
        if (n.isEmpty()) {
            n = str(m, "StudentName");
        }
        if (n.isEmpty()) {
            n = str(Shapes.seatOf(s, memberid, 0), "StudentName");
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
        String n = str(Shapes.seatOf(s, memberid, schoolclassid), "StudentName");
        return n.isEmpty() ? str(member(s, memberid), "StudentName") : n;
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
}
