// Stand-in for the app's backend (BBSAPI), not the real thing: topics, replies and system messages kept in
// the Store.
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
 * Tables: "topic" (TopicID), "reply" (ReplyID), "systemmessage" (SystemMessageID). Member names and logos
 * come from the part-1 member rows; ReplyCount is counted.
 */
final class BbsEndpoints {

    static final String TOPIC = "topic";
    static final String REPLY = "reply";
    static final String SYSTEMMESSAGE = "systemmessage";

    private BbsEndpoints() {
    }

    static void register() {
        StubServer.route("/v150/BBSAPI/GetTopicList.ashx", c -> {
            Store s = c.store();
            List<Map<String, Object>> l = rows(s, TOPIC, "MemberID", c.intParam("memberid"));
            newestFirst(l, "LastDate", "TopicID");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : page(l, c.intParam("page"), c.intParam("pagesize"))) {
                out.add(topic(s, t, false));
            }
            return out;
        });
        StubServer.route("/v150/BBSAPI/GetTopicByTopicID.ashx", c -> {
            Store s = c.store();
            synchronized (s) {
                Map<String, Object> t = row(s, TOPIC, "TopicID", c.intParam("topicid"));
                if (t == null) {
                    throw new ApiError(4, "话题不存在");
                }
                add(t, "ReadCount", 1);
                return topic(s, t, true);
            }
        });
        StubServer.route("/v150/BBSAPI/NewTopic.ashx", c -> {
            Store s = c.store();
            int memberid = c.intParam("memberid");
            String title = c.param("title", "");
            String detail = c.param("detail", "");
            if (title.trim().isEmpty() && detail.trim().isEmpty()) {
                throw new ApiError(1, "标题和内容不能都为空");
            }
            String now = Shapes.now();
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("MemberID", memberid);
            n.put("CategoryID", c.intParam("categoryid"));
            n.put("Title", title);
            n.put("Detail", detail);
            n.put("PhotoList", c.param("photolist", ""));
            n.put("Audio", c.param("Audio", ""));
            n.put("AudioLength", c.intParam("AudioLength"));
            n.put("Progress", 0);
            n.put("Status", 1);
            n.put("CreateDate", now);
            n.put("LastDate", now);
            n.put("LastMember", memberName(s, memberid));
            n.put("ReadCount", 0);
            Map<String, Object> t = s.insert(TOPIC, "TopicID", n);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("CategoryID", num(t, "CategoryID"));
            o.put("TopicID", num(t, "TopicID"));
            return o;
        });
        StubServer.route("/v150/BBSAPI/GetReplyList.ashx", c -> {
            Store s = c.store();
            List<Map<String, Object>> l = rows(s, REPLY, "TopicID", c.intParam("topicid"));
            l.sort((a, b) -> {
                int x = str(a, "CreateDate").compareTo(str(b, "CreateDate"));
                return x != 0 ? x : Integer.compare(num(a, "ReplyID"), num(b, "ReplyID"));
            });
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : page(l, c.intParam("page"), c.intParam("pagesize"))) {
                int memberid = num(r, "MemberID");
                Map<String, Object> o = replyShort(r);
                o.put("MemberName", memberName(s, memberid));
                o.put("MemberLogo", memberLogo(s, memberid));
                o.put("PhotoList", str(r, "PhotoList"));
                o.put("Audio", str(r, "Audio"));
                o.put("AudioLength", num(r, "AudioLength"));
                out.add(o);
            }
            return out;
        });
        StubServer.route("/v150/BBSAPI/NewReply.ashx", c -> {
            Store s = c.store();
            int memberid = c.intParam("memberid");
            synchronized (s) {
                Map<String, Object> t = row(s, TOPIC, "TopicID", c.intParam("topicid"));
                if (t == null) {
                    throw new ApiError(4, "话题不存在");
                }
                String now = Shapes.now();
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("TopicID", num(t, "TopicID"));
                n.put("MemberID", memberid);
                n.put("Detail", c.param("detail", ""));
                n.put("PhotoList", c.param("photolist", ""));
                n.put("Audio", c.param("Audio", ""));
                n.put("AudioLength", c.intParam("AudioLength"));
                n.put("CreateDate", now);
                n.put("LastDate", now);
                n.put("Status", 1);
                Map<String, Object> r = s.insert(REPLY, "ReplyID", n);
                put(t, "LastDate", now);
                put(t, "LastMember", memberName(s, memberid));
                return replyShort(r);
            }
        });
        StubServer.route("/v150/BBSAPI/NewSystemMessage.ashx", c -> {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("MemberID", c.intParam("memberid"));
            n.put("Title", c.param("title", ""));
            n.put("Message", c.param("message", ""));
            n.put("CreateDate", Shapes.now());
            c.store().insert(SYSTEMMESSAGE, "SystemMessageID", n);
            return "";
        });
    }

    /** Topic keys of TopicNet; with detail also Detail, PhotoList, Audio and AudioLength. */
    private static Map<String, Object> topic(Store s, Map<String, Object> t, boolean detail) {
        int memberid = num(t, "MemberID");
        int topicid = num(t, "TopicID");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("TopicID", topicid);
        o.put("MemberID", memberid);
        o.put("MemberName", memberName(s, memberid));
        o.put("MemberLogo", memberLogo(s, memberid));
        o.put("CategoryID", num(t, "CategoryID"));
        o.put("Title", str(t, "Title"));
        o.put("ReplyCount", rows(s, REPLY, "TopicID", topicid).size());
        o.put("Progress", num(t, "Progress"));
        o.put("Status", num(t, "Status"));
        o.put("CreateDate", str(t, "CreateDate"));
        o.put("LastDate", str(t, "LastDate"));
        o.put("LastMember", str(t, "LastMember"));
        o.put("ReadCount", num(t, "ReadCount"));
        if (detail) {
            o.put("Detail", str(t, "Detail"));
            o.put("PhotoList", str(t, "PhotoList"));
            o.put("Audio", str(t, "Audio"));
            o.put("AudioLength", num(t, "AudioLength"));
        }
        return o;
    }

    /** The reply keys NewReply answers with. */
    private static Map<String, Object> replyShort(Map<String, Object> r) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ReplyID", num(r, "ReplyID"));
        o.put("TopicID", num(r, "TopicID"));
        o.put("MemberID", num(r, "MemberID"));
        o.put("Detail", str(r, "Detail"));
        o.put("CreateDate", Shapes.wireDate(str(r, "CreateDate")));
        o.put("LastDate", Shapes.wireDate(str(r, "LastDate")));
        o.put("Status", num(r, "Status"));
        return o;
    }
}
