// Stand-in for the app's backend (StudyAPI), not the real thing: members' reading recordings, their
// sentence details, likes, play counts, red berries and the per-book learning report, kept in the Store.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Part2Support.*;
import static stubserver.Store.num;
import static stubserver.Store.put;
import static stubserver.Store.str;

/**
 * Tables: "memberaudio" (one row per member and book level, MemberAudioID), "memberaudiodetail" (one row per
 * recorded sentence), "memberaudiolike" (LikeID), "memberaudioreport" (MemberID, BookID, LearnRecord).
 * Member statistics (RedBerrys, TimeCount, Audios, PlayCount, Likes) are kept on the part-1 "member" rows.
 * SyncHomeBookScore / GetHomeBookScoreList belong to the member group.
 */
final class StudyEndpoints {

    static final String AUDIO = "memberaudio";
    static final String DETAIL = "memberaudiodetail";
    static final String LIKE = "memberaudiolike";
    static final String REPORT = "memberaudioreport";

    private StudyEndpoints() {
    }

    static void register() {
        StubServer.route("/v150/StudyAPI/GetClassMemberAudioList.ashx", c -> {
            Store s = c.store();
            List<Map<String, Object>> l = rows(s, AUDIO, "SchoolClassID", c.intParam("schoolclassid"));
            newestFirst(l, "LastReadDate", "MemberAudioID");
            return audioList(s, page(l, c.intParam("page"), c.intParam("pagesize")));
        });
        StubServer.route("/v150/StudyAPI/GetMemberAudioListByMemberID.ashx", c -> {
            Store s = c.store();
            List<Map<String, Object>> l = rows(s, AUDIO, "MemberID", c.intParam("memberid"));
            newestFirst(l, "LastReadDate", "MemberAudioID");
            return audioList(s, page(l, c.intParam("page"), c.intParam("pagesize")));
        });
        StubServer.route("/v150/StudyAPI/GetMemberAudioDetailList.ashx", c -> {
            List<Map<String, Object>> l = rows(c.store(), DETAIL, "MemberID", c.intParam("memberid"),
                    "HomeBookID", c.intParam("homebookid"), "LevelID", c.intParam("levelid"), "BookID", c.intParam("bookid"));
            l.sort((a, b) -> Integer.compare(num(a, "SentenceID"), num(b, "SentenceID")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : l) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("Audio", str(d, "Audio"));
                o.put("Detail", str(d, "Detail"));
                out.add(o);
            }
            return out;
        });
        StubServer.route("/v150/StudyAPI/setMemberAudio.ashx", c -> {
            saveAudio(c);
            return "";
        });
        StubServer.route("/v150/StudyAPI/setMemberAudioAndReturnMemberData.ashx", StudyEndpoints::saveAudioAndAnswerMember);
        StubServer.route("/v150/StudyAPI/setMemberAudioForRedberry.ashx", StudyEndpoints::saveAudioAndAnswerMember);
        StubServer.route("/v150/StudyAPI/setMemberAudioDetail.ashx", StudyEndpoints::saveDetail);
        StubServer.route("/v150/StudyAPI/UpdateRedberry.ashx", c -> {
            Store s = c.store();
            int memberid = c.intParam("memberid");
            synchronized (s) {
                Map<String, Object> m = member(s, memberid);
                if (m == null) {
                    throw new ApiError(3, "会员不存在");
                }
                add(m, "RedBerrys", c.intParam("redberry"));
            }
            return memberObject(s, memberid, c.intParam("schoolclassid"));
        });
        StubServer.route("/v150/StudyAPI/UpdateMemberAudioPlayCount.ashx", c -> {
            Store s = c.store();
            synchronized (s) {
                Map<String, Object> a = row(s, AUDIO, "MemberAudioID", c.intParam("memberaudioid"));
                if (a == null) {
                    throw new ApiError(4, "录音不存在");
                }
                add(a, "PlayCount", 1);
                Map<String, Object> owner = member(s, num(a, "MemberID"));
                if (owner != null) {
                    add(owner, "PlayCount", 1);
                }
            }
            return "";
        });
        StubServer.route("/v150/StudyAPI/UpdateMemberAudioLike.ashx", c -> {
            Store s = c.store();
            int memberid = c.intParam("memberid");
            int audioid = c.intParam("memberaudioid");
            synchronized (s) {
                Map<String, Object> a = row(s, AUDIO, "MemberAudioID", audioid);
                if (a == null) {
                    throw new ApiError(4, "录音不存在");
                }
                if (row(s, LIKE, "MemberAudioID", audioid, "MemberID", memberid) != null) {
                    // Not an error for the app: errorType 2 on a success answer means "already liked".
                    return new Reply(likeList(s, audioid)).errorType(2).with("errorMessage", "您已点赞！");
                }
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("MemberAudioID", audioid);
                like.put("MemberID", memberid);
                like.put("MemberAudioMemberID", c.intParam("memberaudiomemberid"));
                like.put("MemberAudioClassID", c.intParam("memberaudioclassid"));
                like.put("Updatetime", Shapes.now());
                like.put("IP", "127.0.0.1");
                s.insert(LIKE, "LikeID", like);
                Map<String, Object> owner = member(s, num(a, "MemberID"));
                if (owner != null) {
                    add(owner, "Likes", 1);
                }
                return likeList(s, audioid);
            }
        });
        StubServer.route("/v150/StudyAPI/GetMemberAudioLikeList.ashx", c -> likeList(c.store(), c.intParam("memberaudioid")));
        StubServer.route("/v150/StudyAPI/OTS-MemberAudioReport-GetRow.ashx", c -> {
            Map<String, Object> r = row(c.store(), REPORT, "MemberID", c.intParam("memberid"), "BookID", c.intParam("bookid"));
            // The app parses the stored record with Gson; "" (no row) gives it an empty report.
            return r == null ? null : str(r, "LearnRecord");
        });
        StubServer.route("/v150/StudyAPI/OTS-MemberAudioReport-PutRow.ashx", c -> {
            Store s = c.store();
            int memberid = c.intParam("memberid");
            int bookid = c.intParam("bookid");
            String record = required(c, "LearnRecord");
            synchronized (s) {
                Map<String, Object> r = row(s, REPORT, "MemberID", memberid, "BookID", bookid);
                if (r == null) {
                    Map<String, Object> n = new LinkedHashMap<>();
                    n.put("MemberID", memberid);
                    n.put("BookID", bookid);
                    n.put("LearnRecord", record);
                    n.put("LastUpdate", Shapes.now());
                    s.insert(REPORT, "MemberAudioReportID", n);
                } else {
                    put(r, "LearnRecord", record);
                    put(r, "LastUpdate", Shapes.now());
                }
            }
            return "";
        });
    }

    /** 0..3 stars for a score. */
    static int stars(int score) {
        return score >= 90 ? 3 : score >= 75 ? 2 : score >= 60 ? 1 : 0;
    }

    /**
     * Stores one reading of a book level: creates or updates the member's recording row and adds the learning
     * time and red berries to the member.
     */
    private static void saveAudio(Call c) throws ApiError {
        Store s = c.store();
        int memberid = c.intParam("memberid");
        int homebookid = c.intParam("homebookid");
        int levelid = c.intParam("levelid");
        int bookid = c.intParam("bookid");
        int score = c.intParam("score");
        int time = c.intParam("learntimecount");
        int redberry = c.intParam("redberry");
        if (memberid <= 0 || bookid <= 0) {
            throw new ApiError(1, "缺少会员或书本编号");
        }
        synchronized (s) {
            Map<String, Object> m = member(s, memberid);
            if (m == null) {
                throw new ApiError(3, "会员不存在");
            }
            Map<String, Object> a = row(s, AUDIO, "MemberID", memberid, "HomeBookID", homebookid, "LevelID", levelid, "BookID", bookid);
            String now = Shapes.now();
            if (a == null) {
                Map<String, Object> book = s.first(BOOK, "BookID", bookid);
                Map<String, Object> homebook = row(s, HOMEBOOK, "HomeBookID", homebookid);
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("SchoolClassID", c.intParam("schoolclassid"));
                n.put("MemberID", memberid);
                n.put("HomeBookID", homebookid);
                n.put("HomeBookName", str(homebook, "HomeBookName", "Name", "GameName"));
                n.put("LevelID", levelid);
                n.put("BookID", bookid);
                n.put("BookName", str(book, "BookName"));
                n.put("BookLogo", str(book, "BookLogo"));
                n.put("LearnTimeCount", time);
                n.put("StarCount", stars(score));
                n.put("RedberryCount", redberry);
                n.put("RedFlowerCount", 0);
                n.put("GiftCount", 0);
                n.put("PlayCount", 0);
                n.put("Score", score);
                n.put("MinScore", score);
                n.put("MaxScore", score);
                n.put("FirstReadDate", now);
                n.put("LastReadDate", now);
                n.put("Status", 1);
                n.put("Comment", "");
                n.put("CommentAudio", "");
                n.put("CommentAudioLength", 0);
                n.put("CommentScore", 0);
                n.put("CommentDate", "");
                s.insert(AUDIO, "MemberAudioID", n);
                add(m, "Audios", 1);
            } else {
                if (c.intParam("schoolclassid") > 0) {
                    put(a, "SchoolClassID", c.intParam("schoolclassid"));
                }
                put(a, "Score", score);
                put(a, "MinScore", Math.min(num(a, "MinScore"), score));
                put(a, "MaxScore", Math.max(num(a, "MaxScore"), score));
                put(a, "StarCount", stars(num(a, "MaxScore")));
                add(a, "LearnTimeCount", time);
                add(a, "RedberryCount", redberry);
                put(a, "LastReadDate", now);
            }
            add(m, "RedBerrys", redberry);
            add(m, "TimeCount", time);
        }
    }

    /** Stores the reading, then answers the member object (with its new red berries and time). */
    private static Object saveAudioAndAnswerMember(Call c) throws ApiError {
        saveAudio(c);
        return memberObject(c.store(), c.intParam("memberid"), c.intParam("schoolclassid"));
    }

    /** Stores (or replaces) the recording of one sentence. */
    private static Object saveDetail(Call c) throws ApiError {
        Store s = c.store();
        int memberid = c.intParam("memberid");
        int homebookid = c.intParam("homebookid");
        int levelid = c.intParam("levelid");
        int bookid = c.intParam("bookid");
        int sentenceid = c.intParam("sentenceid");
        String audio = required(c, "audio");
        synchronized (s) {
            if (member(s, memberid) == null) {
                throw new ApiError(3, "会员不存在");
            }
            Map<String, Object> d = row(s, DETAIL, "MemberID", memberid, "HomeBookID", homebookid, "LevelID", levelid,
                    "BookID", bookid, "SentenceID", sentenceid);
            if (d == null) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("SchoolClassID", c.intParam("schoolclassid"));
                n.put("MemberID", memberid);
                n.put("HomeBookID", homebookid);
                n.put("LevelID", levelid);
                n.put("BookID", bookid);
                n.put("SentenceID", sentenceid);
                d = s.insert(DETAIL, "MemberAudioDetailID", n);
            }
            put(d, "Audio", audio);
            put(d, "Score", c.intParam("score"));
            put(d, "LearnTimeCount", c.intParam("learntimecount"));
            put(d, "Detail", c.param("detailforise", ""));
            put(d, "CreateDate", Shapes.now());
        }
        return "";
    }

    /** Likes of one recording, oldest first, in MemberAudioLikeModel's keys. */
    static List<Map<String, Object>> likeList(Store s, int memberaudioid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> l : rows(s, LIKE, "MemberAudioID", memberaudioid)) {
            int memberid = num(l, "MemberID");
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("LikeID", num(l, "LikeID"));
            o.put("MemberAudioID", memberaudioid);
            o.put("MemberID", memberid);
            o.put("MemberName", str(l, "MemberName").isEmpty() ? memberName(s, memberid) : str(l, "MemberName"));
            o.put("MemberLogo", str(l, "MemberLogo").isEmpty() ? memberLogo(s, memberid) : str(l, "MemberLogo"));
            o.put("Updatetime", str(l, "Updatetime"));
            o.put("IP", str(l, "IP"));
            out.add(o);
        }
        return out;
    }

    private static List<Map<String, Object>> audioList(Store s, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : rows) {
            out.add(audioItem(s, a));
        }
        return out;
    }

    /** One recording in MemberAudioNet's keys; member, student and class fields are looked up, likes counted. */
    static Map<String, Object> audioItem(Store s, Map<String, Object> a) {
        int memberid = num(a, "MemberID");
        int classid = num(a, "SchoolClassID");
        int audioid = num(a, "MemberAudioID");
        Map<String, Object> m = member(s, memberid);
        List<Map<String, Object>> likes = likeList(s, audioid);
        StringBuilder likeNames = new StringBuilder();
        for (Map<String, Object> l : likes) {
            if (likeNames.length() > 0) {
                likeNames.append('、'); // as the app joins the names after a like (MemberAudioLikeModel.getLikelistName)
            }
            likeNames.append(str(l, "MemberName"));
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("MemberAudioID", audioid);
        o.put("SchoolClassID", classid);
        o.put("MemberID", memberid);
        o.put("MemberName", memberName(s, memberid));
        o.put("MemberLogo", memberLogo(s, memberid));
        o.put("StudentName", studentName(s, classid, memberid));
        o.put("HomeBookID", num(a, "HomeBookID"));
        o.put("HomeBookName", str(a, "HomeBookName"));
        o.put("LevelID", num(a, "LevelID"));
        o.put("BookID", num(a, "BookID"));
        o.put("BookName", str(a, "BookName"));
        o.put("BookLogo", str(a, "BookLogo"));
        o.put("LearnTimeCount", num(a, "LearnTimeCount"));
        o.put("StarCount", num(a, "StarCount"));
        o.put("RedberryCount", num(a, "RedberryCount"));
        o.put("RedFlowerCount", num(a, "RedFlowerCount"));
        o.put("LikeCount", likes.size());
        o.put("GiftCount", num(a, "GiftCount"));
        o.put("PlayCount", num(a, "PlayCount"));
        o.put("ClassName", str(schoolClass(s, classid), "ClassName"));
        o.put("Score", num(a, "Score"));
        o.put("MinScore", num(a, "MinScore"));
        o.put("MaxScore", num(a, "MaxScore"));
        o.put("FirstReadDate", Shapes.wireDate(str(a, "FirstReadDate")));
        o.put("LastReadDate", Shapes.wireDate(str(a, "LastReadDate")));
        o.put("Status", num(a, "Status"));
        o.put("Alias", str(m, "Alias"));
        o.put("DaysCount", num(m, "DaysCount"));
        o.put("RunningDays", num(m, "RunningDays"));
        o.put("Comment", str(a, "Comment"));
        o.put("CommentAudio", str(a, "CommentAudio"));
        o.put("CommentAudioLength", num(a, "CommentAudioLength"));
        o.put("CommentScore", num(a, "CommentScore"));
        o.put("CommentDate", str(a, "CommentDate"));
        o.put("LikeList", likeNames.toString());
        return o;
    }
}
