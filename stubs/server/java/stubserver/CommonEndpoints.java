// Stand-in for the app's backend, not the real thing: CommonAPI (share texts, key/values, app versions).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.Store.num;
import static stubserver.Store.str;

/**
 * Tables: "share" (SchoolMemberID, ShareTitle, ShareMessage, ShareTitleForWechatMoment, ShareURL, ShareImage;
 * SchoolMemberID 0 = default), "keyvalue" (KVKey, KVValue), "appversion" (AppID, SchoolMemberID (0 = all),
 * BuildID, Version, AppFile, Detail, Status).
 */
final class CommonEndpoints {

    private CommonEndpoints() {
    }

    static void register() {
        // GET api.example …/CommonAPI/GetShare.ashx?schoolmemberid=
        StubServer.route("/v150/CommonAPI/GetShare.ashx", c -> {
            Store st = c.store();
            Map<String, Object> row = st.first("share", "SchoolMemberID", c.intParam("schoolmemberid"));
            if (row == null) {
                row = st.first("share", "SchoolMemberID", 0);
            }
            if (row == null) {
                throw new ApiError(1, "没有分享设置");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : new String[]{"ShareTitle", "ShareMessage", "ShareTitleForWechatMoment", "ShareURL", "ShareImage"}) {
                o.put(k, str(row, k));
            }
            return o;
        });

        // GET api.example …/CommonAPI/GetKeyValue.ashx?key=
        StubServer.route("/v150/CommonAPI/GetKeyValue.ashx", c -> {
            String key = c.param("key", "");
            Map<String, Object> row = null;
            for (Map<String, Object> r : c.store().table("keyvalue")) {
                if (str(r, "KVKey").equalsIgnoreCase(key)) {
                    row = r;
                }
            }
            if (row == null) {
                throw new ApiError(1, "没有该键值：" + key);
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("KVKey", str(row, "KVKey"));
            o.put("KVValue", str(row, "KVValue"));
            return o;
        });

        // Both hosts: api.reader.example (no parameters; reads BuildID, Version, AppFile, Detail) and
        // api.storyapp.example (?SchoolMemberID=&appid=; also Status). The newest build for the app/school;
        // errorType 23 when there is none.
        StubServer.route("/v150/CommonAPI/GetNewAppVersion.ashx", c -> {
            int school = c.intParam("SchoolMemberID");
            String appParam = c.param("appid");
            int appId = appParam == null || appParam.trim().isEmpty() ? 1 : c.intParam("appid");
            Map<String, Object> best = null;
            for (Map<String, Object> r : c.store().table("appversion")) {
                int rs = num(r, "SchoolMemberID");
                int ra = num(r, "AppID");
                if ((ra == appId || ra == 0) && (rs == 0 || rs == school)
                        && (best == null || num(r, "BuildID") > num(best, "BuildID"))) {
                    best = r;
                }
            }
            if (best == null) {
                throw new ApiError(23, "已经是最新版本");
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("BuildID", num(best, "BuildID"));
            o.put("Version", str(best, "Version"));
            o.put("AppFile", str(best, "AppFile"));
            o.put("Detail", str(best, "Detail"));
            o.put("Status", num(best, "Status"));
            return o;
        });
    }
}
