// Stand-in for the app's backend (SMS verification and device binding in MemberAPI), not the real thing: no
// SMS is sent; the 6-digit code is kept in the Store's "smscode" table, where tests can read it.
package stubserver;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.Part2Support.*;
import static stubserver.Store.put;
import static stubserver.Store.str;

/**
 * Tables: "smscode" (CellPhone, Code, CreateDate; one pending code per phone) and "devicetoken" (CellPhone,
 * Token, CreateDate). Binding writes CellPhone on the part-1 member row.
 */
final class SmsEndpoints {

    static final String SMSCODE = "smscode";
    static final String DEVICETOKEN = "devicetoken";

    private static final SecureRandom RANDOM = new SecureRandom();

    private SmsEndpoints() {
    }

    static void register() {
        StubServer.route("/v150/MemberAPI/GetSMSCode.ashx", c -> {
            Store s = c.store();
            String phone = phone(c);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (s) {
                s.delete(SMSCODE, r -> matches(r, "CellPhone", phone));
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("CellPhone", phone);
                n.put("Code", code);
                n.put("CreateDate", Shapes.now());
                s.insert(SMSCODE, "SMSCodeID", n);
            }
            return "";
        });
        StubServer.route("/v150/MemberAPI/BindCellPhone.ashx", c -> {
            Store s = c.store();
            String phone = phone(c);
            String code = c.param("code", "").trim();
            synchronized (s) {
                Map<String, Object> pending = row(s, SMSCODE, "CellPhone", phone);
                if (pending == null || code.isEmpty() || !str(pending, "Code").equals(code)) {
                    throw new ApiError(2, "验证码错误");
                }
                Map<String, Object> m = member(s, c.intParam("memberid"));
                if (m == null) {
                    throw new ApiError(3, "会员不存在");
                }
                put(m, "CellPhone", phone);
                s.delete(SMSCODE, r -> matches(r, "CellPhone", phone));
            }
            return "";
        });
        StubServer.route("/v150/MemberAPI/GetAIDeviceToken.ashx", c -> {
            Store s = c.store();
            String phone = phone(c);
            byte[] b = new byte[16];
            RANDOM.nextBytes(b);
            StringBuilder token = new StringBuilder();
            for (byte x : b) {
                token.append(String.format("%02x", x & 0xff));
            }
            synchronized (s) {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("CellPhone", phone);
                n.put("Token", token.toString());
                n.put("CreateDate", Shapes.now());
                s.insert(DEVICETOKEN, "DeviceTokenID", n);
            }
            return token.toString();
        });
    }

    /** The cellphone field: 11 digits starting with 1. */
    private static String phone(Call c) throws ApiError {
        String p = c.param("cellphone", "").trim();
        if (!p.matches("1\\d{10}")) {
            throw new ApiError(1, "手机号码不正确");
        }
        return p;
    }
}
