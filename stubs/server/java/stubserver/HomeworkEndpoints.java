// Stand-in for the app's backend (FreeHomeWorkAPI), not the real thing: teacher homework, its assignment to
// classes and the students' shows (answers), kept in the Store.
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Part2Support.*;
import static stubserver.Store.num;
import static stubserver.Store.put;
import static stubserver.Store.str;

/**
 * Tables: "freehomework" (FreeHomeworkID: the homework itself; BookList is "" for free homework and the
 * JSON of {bookid, bookname, booklogo, bookaudio, listen, read, talk} for book homework), "freehomeworkschoolclass"
 * (FreeHomeworkSchoolClassID: a homework set for one class with its dates and the class-wide comment) and
 * "freehomeworkshow" (FreeHomeworkShowID: one student's answer). Class names, teachers and students come
 * from the part-1 tables.
 */
final class HomeworkEndpoints {

    static final String HOMEWORK = "freehomework";
    static final String CLASSWORK = "freehomeworkschoolclass";
    static final String SHOW = "freehomeworkshow";

    private static final String BASE = "/v150/FreeHomeWorkAPI/";

    private HomeworkEndpoints() {
    }

    static void register() {
        StubServer.route(BASE + "GetLastFreeHomeWorkBySchoolClassID.ashx", c -> {
            Store s = c.store();
            List<Map<String, Object>> l = rows(s, CLASSWORK, "SchoolClassID", c.intParam("schoolclassid"));
            if (l.isEmpty()) {
                throw new ApiError(11, "还没有作业");
            }
            newestFirst(l, "StartDate", "FreeHomeworkSchoolClassID");
            Map<String, Object> cw = l.get(0);
            Map<String, Object> show = row(s, SHOW, "FreeHomeworkSchoolClassID", num(cw, "FreeHomeworkSchoolClassID"),
                    "MemberID", c.intParam("memberid"));
            return new Reply(homework(s, cw)).with("subresult", show == null ? "" : show(s, show));
        });
        StubServer.route(BASE + "GetFreeHomeWorkList.ashx", c -> {
            Store s = c.store();
            int teacher = c.intParam("teachermemberid");
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> works = rows(s, HOMEWORK, "TeacherMemberID", teacher);
            newestFirst(works, "CreateDate", "FreeHomeworkID");
            for (Map<String, Object> hw : works) {
                List<Map<String, Object>> cws = rows(s, CLASSWORK, "FreeHomeworkID", num(hw, "FreeHomeworkID"));
                newestFirst(cws, "StartDate", "FreeHomeworkSchoolClassID");
                if (cws.isEmpty()) {
                    // Not yet set for any class: FreeHomeworkSchoolClassID and SchoolClassID are 0.
                    out.add(homework(s, hw, null));
                }
                for (Map<String, Object> cw : cws) {
                    out.add(homework(s, cw));
                }
            }
            return out;
        });
        StubServer.route(BASE + "GetFreeHomeWork.ashx", c -> homework(c.store(), classwork(c.store(), c.intParam("freehomeworkschoolclassid"))));
        StubServer.route(BASE + "NewFreeHomeWork.ashx", c -> {
            Store s = c.store();
            int teacher = c.intParam("teachermemberid");
            if (teacher <= 0) {
                throw new ApiError(1, "缺少老师编号");
            }
            if (c.param("title", "").trim().isEmpty()) {
                throw new ApiError(1, "作业标题不能为空");
            }
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("TeacherMemberID", teacher);
            n.put("SchoolMemberID", c.intParam("schoolmemberid"));
            n.put("Title", c.param("title", ""));
            n.put("Detail", c.param("detail", ""));
            n.put("Audio", c.param("audio", ""));
            n.put("AudioLength", c.intParam("audiolength"));
            n.put("Video", c.param("video", ""));
            n.put("VideoLength", c.intParam("videolength"));
            n.put("VideoImage", c.param("videoimage", ""));
            n.put("PhotoList", c.param("photolist", ""));
            n.put("BookList", c.param("booklist", ""));
            n.put("CreateDate", Shapes.now());
            Map<String, Object> hw = s.insert(HOMEWORK, "FreeHomeworkID", n);
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : new String[]{"FreeHomeworkID", "TeacherMemberID", "SchoolMemberID"}) {
                o.put(k, num(hw, k));
            }
            o.put("Title", str(hw, "Title"));
            o.put("Detail", str(hw, "Detail"));
            o.put("Audio", str(hw, "Audio"));
            o.put("AudioLength", num(hw, "AudioLength"));
            o.put("Video", str(hw, "Video"));
            o.put("VideoLength", num(hw, "VideoLength"));
            o.put("CreateDate", Shapes.wireDate(str(hw, "CreateDate")));
            return o;
        });
        StubServer.route(BASE + "SetFreeHomeworkSchoolClass.ashx", c -> {
            Store s = c.store();
            Map<String, Object> hw = row(s, HOMEWORK, "FreeHomeworkID", c.intParam("freehomeworkid"));
            if (hw == null) {
                throw new ApiError(4, "作业不存在");
            }
            int classid = c.intParam("schoolclassid");
            if (classid <= 0) {
                throw new ApiError(1, "缺少班级编号");
            }
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("FreeHomeworkID", num(hw, "FreeHomeworkID"));
            n.put("TeacherMemberID", c.intParam("teachermemberid") > 0 ? c.intParam("teachermemberid") : num(hw, "TeacherMemberID"));
            n.put("SchoolClassID", classid);
            n.put("StartDate", c.param("startdate", "").isEmpty() ? Shapes.now() : c.param("startdate", ""));
            n.put("EndDate", c.param("enddate", ""));
            n.put("Comment", "");
            n.put("CommentAudio", "");
            n.put("CommentAudioLength", 0);
            n.put("CommentDate", "");
            n.put("CreateDate", Shapes.now());
            s.insert(CLASSWORK, "FreeHomeworkSchoolClassID", n);
            return "";
        });
        StubServer.route(BASE + "DelFreeHomeWork.ashx", c -> {
            Store s = c.store();
            Map<String, Object> cw = classwork(s, c.intParam("freehomeworkschoolclassid"));
            int id = num(cw, "FreeHomeworkSchoolClassID");
            s.delete(SHOW, r -> matches(r, "FreeHomeworkSchoolClassID", id));
            s.delete(CLASSWORK, r -> matches(r, "FreeHomeworkSchoolClassID", id));
            return "";
        });
        StubServer.route(BASE + "GetFreeHomeWorkReplyList.ashx", c -> {
            // Shows have no replies of their own in this stand-in; the show must exist.
            showRow(c.store(), c.intParam("freehomeworkshowid"));
            return new ArrayList<Object>();
        });
        StubServer.route(BASE + "NewFreeHomeworkShow.ashx", c -> {
            Store s = c.store();
            synchronized (s) {
                Map<String, Object> cw = classwork(s, c.intParam("freehomeworkschoolclassid"));
                int memberid = c.intParam("memberid");
                if (member(s, memberid) == null) {
                    throw new ApiError(3, "会员不存在");
                }
                int fhscid = num(cw, "FreeHomeworkSchoolClassID");
                Map<String, Object> sh = row(s, SHOW, "FreeHomeworkSchoolClassID", fhscid, "MemberID", memberid);
                if (sh == null) {
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("FreeHomeworkSchoolClassID", fhscid);
                    n.put("SchoolClassID", c.intParam("schoolclassid") > 0 ? c.intParam("schoolclassid") : num(cw, "SchoolClassID"));
                    n.put("MemberID", memberid);
                    n.put("Score", 0);
                    n.put("Comment", "");
                    n.put("CommentAudio", "");
                    n.put("CommentAudioLength", 0);
                    n.put("CommentDate", "");
                    n.put("CreateDate", Shapes.now());
                    sh = s.insert(SHOW, "FreeHomeworkShowID", n);
                }
                // A member has one show per class homework: a second "new" replaces its content.
                fillShow(c, sh);
                return show(s, sh);
            }
        });
        StubServer.route(BASE + "UpdateFreeHomeworkShow.ashx", c -> {
            Store s = c.store();
            synchronized (s) {
                Map<String, Object> sh = showRow(s, c.intParam("freehomeworkshowid"));
                if (num(sh, "MemberID") != c.intParam("memberid")) {
                    throw new ApiError(5, "只能修改自己的作业");
                }
                fillShow(c, sh);
            }
            return "";
        });
        StubServer.route(BASE + "DeleteFreeHomeworkShow.ashx", c -> {
            Store s = c.store();
            synchronized (s) {
                Map<String, Object> sh = showRow(s, c.intParam("freehomeworkshowid"));
                int memberid = c.intParam("memberid");
                Map<String, Object> cw = row(s, CLASSWORK, "FreeHomeworkSchoolClassID", num(sh, "FreeHomeworkSchoolClassID"));
                if (num(sh, "MemberID") != memberid && num(cw, "TeacherMemberID") != memberid) {
                    throw new ApiError(5, "只能删除自己的作业");
                }
                s.delete(SHOW, r -> r == sh);
            }
            return "";
        });
        StubServer.route(BASE + "UpdateFreeHomework.ashx", c -> {
            Store s = c.store();
            synchronized (s) {
                Map<String, Object> hw = row(s, HOMEWORK, "FreeHomeworkID", c.intParam("freehomeworkid"));
                if (hw == null) {
                    throw new ApiError(4, "作业不存在");
                }
                put(hw, "Title", c.param("title", ""));
                put(hw, "Detail", c.param("detail", ""));
                put(hw, "Audio", c.param("audio", ""));
                put(hw, "AudioLength", c.intParam("audiolength"));
                put(hw, "Video", c.param("video", ""));
                put(hw, "VideoLength", c.intParam("videolength"));
            }
            return "";
        });
        StubServer.route(BASE + "TeacherCommentForFreehomeworkShow.ashx", c -> {
            Store s = c.store();
            synchronized (s) {
                Map<String, Object> sh = showRow(s, c.intParam("freehomeworkshowid"));
                put(sh, "Score", c.intParam("score"));
                put(sh, "Comment", c.param("comment", ""));
                put(sh, "CommentAudio", c.param("commentaudio", ""));
                put(sh, "CommentAudioLength", c.intParam("audiolength"));
                put(sh, "CommentDate", Shapes.now());
            }
            return "";
        });
        StubServer.route(BASE + "GetFreeHomeworkShowListByMemberID.ashx", c -> {
            Store s = c.store();
            List<Map<String, Object>> l = rows(s, SHOW, "SchoolClassID", c.intParam("SchoolClassID"), "MemberID", c.intParam("MemberID"));
            if (l.isEmpty()) {
                throw new ApiError(12, "还没有提交作业");
            }
            newestFirst(l, "CreateDate", "FreeHomeworkShowID");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> sh : l) {
                out.add(show(s, sh));
            }
            return out;
        });
        StubServer.route(BASE + "GetFreeHomeworkShowStatusListByMemberID.ashx", c -> {
            Store s = c.store();
            List<Map<String, Object>> l = rows(s, SHOW, "SchoolClassID", c.intParam("SchoolClassID"), "MemberID", c.intParam("MemberID"));
            newestFirst(l, "CreateDate", "FreeHomeworkShowID");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> sh : l) {
                Map<String, Object> o = new LinkedHashMap<>();
                for (String k : new String[]{"FreeHomeworkShowID", "FreeHomeworkSchoolClassID", "SchoolClassID", "MemberID", "Score", "Status"}) {
                    o.put(k, num(sh, k));
                }
                out.add(o);
            }
            return out;
        });
        StubServer.route(BASE + "GetFreeHomeworkListBySchoolClassID.ashx", c -> {
            Store s = c.store();
            List<Map<String, Object>> l = rows(s, CLASSWORK, "SchoolClassID", c.intParam("schoolclassid"));
            newestFirst(l, "StartDate", "FreeHomeworkSchoolClassID");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> cw : l) {
                out.add(homework(s, cw));
            }
            return out;
        });
        StubServer.route(BASE + "GetFreeHomeworkShowListByFreeHomeworkSchoolClassID.ashx", c -> {
            Store s = c.store();
            return showList(s, num(classwork(s, c.intParam("FreeHomeworkSchoolClassID")), "FreeHomeworkSchoolClassID"));
        });
        StubServer.route(BASE + "GetFreeHomeworkShowByID.ashx", c -> show(c.store(), showRow(c.store(), c.intParam("freehomeworkshowid"))));
        StubServer.route(BASE + "GetFreeHomeworkShowListByID.ashx", c -> {
            Store s = c.store();
            Map<String, Object> cw = classwork(s, c.intParam("freehomeworkschoolclassid"));
            List<Map<String, Object>> students = new ArrayList<>();
            for (Map<String, Object> st : rows(s, STUDENT, "SchoolClassID", num(cw, "SchoolClassID"))) {
                if (num(st, "MemberID") > 0) {
                    students.add(SchoolEndpoints.studentItem(s, st));
                }
            }
            return new Reply(homework(s, cw))
                    .with("showlist", showList(s, num(cw, "FreeHomeworkSchoolClassID")))
                    .with("studentlist", students);
        });
    }

    private static Map<String, Object> classwork(Store s, int fhscid) throws ApiError {
        Map<String, Object> cw = row(s, CLASSWORK, "FreeHomeworkSchoolClassID", fhscid);
        if (cw == null) {
            throw new ApiError(4, "作业不存在");
        }
        return cw;
    }

    private static Map<String, Object> showRow(Store s, int showid) throws ApiError {
        Map<String, Object> sh = row(s, SHOW, "FreeHomeworkShowID", showid);
        if (sh == null) {
            throw new ApiError(4, "作业展示不存在");
        }
        return sh;
    }

    /** Copies the show's form fields (NewFreeHomeworkShow / UpdateFreeHomeworkShow) into the row. */
    private static void fillShow(Call c, Map<String, Object> sh) {
        put(sh, "Detail", c.param("detail", ""));
        put(sh, "Audio", c.param("audio", ""));
        put(sh, "AudioLength", c.intParam("audiolength"));
        put(sh, "Video", c.param("video", ""));
        put(sh, "VideoImage", c.param("videoimage", ""));
        put(sh, "VideoLength", c.intParam("videolength"));
        put(sh, "PhotoList", c.param("photolist", ""));
        put(sh, "BookList", c.param("booklist", ""));
        put(sh, "Status", c.intParam("status"));
        put(sh, "LastDate", Shapes.now());
    }

    /** The homework of one class assignment. */
    static Map<String, Object> homework(Store s, Map<String, Object> cw) throws ApiError {
        Map<String, Object> hw = row(s, HOMEWORK, "FreeHomeworkID", num(cw, "FreeHomeworkID"));
        if (hw == null) {
            throw new ApiError(4, "作业不存在");
        }
        return homework(s, hw, cw);
    }

    /**
     * Every homework key FreeHomeWorkNet reads (the list parsers read subsets). Done = students of the class
     * with a show, NotDone = the other students; Score = average of the commented shows.
     */
    static Map<String, Object> homework(Store s, Map<String, Object> hw, Map<String, Object> cw) {
        int fhscid = num(cw, "FreeHomeworkSchoolClassID");
        int classid = num(cw, "SchoolClassID");
        int teacher = num(cw, "TeacherMemberID") > 0 ? num(cw, "TeacherMemberID") : num(hw, "TeacherMemberID");
        Map<String, Object> cls = schoolClass(s, classid);
        List<Map<String, Object>> shows = cw == null ? new ArrayList<>() : rows(s, SHOW, "FreeHomeworkSchoolClassID", fhscid);
        Set<Integer> done = new HashSet<>();
        int scored = 0;
        int total = 0;
        for (Map<String, Object> sh : shows) {
            done.add(num(sh, "MemberID"));
            if (num(sh, "Score") > 0) {
                scored++;
                total += num(sh, "Score");
            }
        }
        int students = 0;
        for (Map<String, Object> st : rows(s, STUDENT, "SchoolClassID", classid)) {
            if (num(st, "MemberID") > 0) {
                students++;
            }
        }
        Map<String, Object> teacherRow = member(s, teacher);
        String teacherName = str(teacherRow, "NickName", "TeacherName", "StudentName");
        if (teacherName.isEmpty()) {
            teacherName = str(hw, "TeacherName");
        }
        String teacherLogo = memberLogo(s, teacher);
        if (teacherLogo.isEmpty()) {
            teacherLogo = str(hw, "TeacherLogo");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("FreeHomeworkSchoolClassID", fhscid);
        o.put("FreeHomeworkID", num(hw, "FreeHomeworkID"));
        o.put("TeacherMemberID", teacher);
        o.put("SchoolClassID", classid);
        o.put("SchoolMemberID", num(hw, "SchoolMemberID") > 0 ? num(hw, "SchoolMemberID") : num(cls, "SchoolMemberID", "MemberID"));
        o.put("Title", str(hw, "Title"));
        o.put("Detail", str(hw, "Detail"));
        o.put("Audio", str(hw, "Audio"));
        o.put("AudioLength", num(hw, "AudioLength"));
        o.put("Video", str(hw, "Video"));
        o.put("VideoLength", num(hw, "VideoLength"));
        o.put("StartDate", Shapes.wireDate(str(cw, "StartDate")));
        o.put("EndDate", Shapes.wireDate(str(cw, "EndDate")));
        o.put("Done", done.size());
        o.put("NotDone", Math.max(0, students - done.size()));
        o.put("Score", scored == 0 ? 0 : total / scored);
        o.put("CommentAudio", str(cw, "CommentAudio"));
        o.put("CommentAudioLength", num(cw, "CommentAudioLength"));
        o.put("Comment", str(cw, "Comment"));
        o.put("CommentDate", Shapes.wireDate(str(cw, "CommentDate")));
        o.put("CreateDate", Shapes.wireDate(str(hw, "CreateDate")));
        o.put("ClassName", str(cls, "ClassName"));
        o.put("PreID", str(cls, "PreID"));
        o.put("VideoImage", str(hw, "VideoImage"));
        o.put("TeacherName", teacherName);
        o.put("TeacherLogo", teacherLogo);
        o.put("PhotoList", str(hw, "PhotoList"));
        o.put("BookList", str(hw, "BookList"));
        return o;
    }

    /** Every show key the app reads, including the member's name and logo. */
    static Map<String, Object> show(Store s, Map<String, Object> sh) {
        int memberid = num(sh, "MemberID");
        int classid = num(sh, "SchoolClassID");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("FreeHomeworkShowID", num(sh, "FreeHomeworkShowID"));
        o.put("FreeHomeworkSchoolClassID", num(sh, "FreeHomeworkSchoolClassID"));
        o.put("SchoolClassID", classid);
        o.put("MemberID", memberid);
        o.put("StudentName", studentName(s, classid, memberid));
        o.put("MemberLogo", memberLogo(s, memberid));
        o.put("Detail", str(sh, "Detail"));
        o.put("Audio", str(sh, "Audio"));
        o.put("AudioLength", num(sh, "AudioLength"));
        o.put("Video", str(sh, "Video"));
        o.put("VideoImage", str(sh, "VideoImage"));
        o.put("VideoLength", num(sh, "VideoLength"));
        o.put("Score", num(sh, "Score"));
        o.put("CommentAudio", str(sh, "CommentAudio"));
        o.put("CommentAudioLength", num(sh, "CommentAudioLength"));
        o.put("Comment", str(sh, "Comment"));
        o.put("CommentDate", Shapes.wireDate(str(sh, "CommentDate")));
        o.put("CreateDate", Shapes.wireDate(str(sh, "CreateDate")));
        o.put("PhotoList", str(sh, "PhotoList"));
        o.put("BookList", str(sh, "BookList"));
        o.put("Status", num(sh, "Status"));
        return o;
    }

    private static List<Map<String, Object>> showList(Store s, int fhscid) {
        List<Map<String, Object>> l = rows(s, SHOW, "FreeHomeworkSchoolClassID", fhscid);
        newestFirst(l, "CreateDate", "FreeHomeworkShowID");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> sh : l) {
            out.add(show(s, sh));
        }
        return out;
    }
}
