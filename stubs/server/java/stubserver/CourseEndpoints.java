// Stand-in for the app's backend (CourseAPI), not the real thing: class courses and their lessons kept in
// the Store.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Part2Support.*;
import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Tables: "course" (CourseID, Title, Logo, Lessons), "courselesson" (CourseID, LessonID, Title, Detail) and
 * "schoolclasscourse" (a course taken by a class: SchoolClassID, CourseID, LessonID = last lesson held,
 * LearnDate = when it was held, NextDate = next lesson).
 */
final class CourseEndpoints {

    static final String COURSE = "course";
    static final String LESSON = "courselesson";
    static final String CLASSCOURSE = "schoolclasscourse";

    private CourseEndpoints() {
    }

    static void register() {
        StubServer.route("/v150/CourseAPI/GetSchoolClassCourseList.ashx", c -> {
            Store s = c.store();
            int classid = c.intParam("schoolclassid");
            List<Map<String, Object>> l = rows(s, CLASSCOURSE, "SchoolClassID", classid);
            // The next lesson first.
            l.sort((a, b) -> str(a, "NextDate").compareTo(str(b, "NextDate")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> cc : l) {
                Map<String, Object> course = row(s, COURSE, "CourseID", num(cc, "CourseID"));
                if (course == null) {
                    continue;
                }
                int lessons = num(course, "Lessons");
                if (lessons <= 0) {
                    lessons = rows(s, LESSON, "CourseID", num(course, "CourseID")).size();
                }
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("SchoolClassID", classid);
                o.put("CourseID", num(course, "CourseID"));
                o.put("LessonID", num(cc, "LessonID"));
                o.put("Title", str(course, "Title"));
                o.put("Logo", str(course, "Logo"));
                o.put("Lessons", lessons);
                o.put("LearnDate", Shapes.wireDate(str(cc, "LearnDate")));
                o.put("NextDate", Shapes.wireDate(str(cc, "NextDate")));
                out.add(o);
            }
            return out;
        });
        StubServer.route("/v150/CourseAPI/GetCourseLesson.ashx", c -> {
            Map<String, Object> l = row(c.store(), LESSON, "CourseID", c.intParam("courseid"), "LessonID", c.intParam("lessonid"));
            if (l == null) {
                throw new ApiError(4, "课程不存在");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("CourseID", num(l, "CourseID"));
            o.put("LessonID", num(l, "LessonID"));
            o.put("Title", str(l, "Title"));
            o.put("Detail", str(l, "Detail"));
            return o;
        });
    }
}
