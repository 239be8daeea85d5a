// Stand-in for the app's backend, not the real thing: one request as the test server's handlers see it.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Query and x-www-form-urlencoded fields of one request (names case-insensitive; the first value wins). */
public final class Call {

    private final String method;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<String>> headers;
    private final byte[] body;
    private final Store store;

    Call(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
        this.store = store;
        // Query strings come from plain concatenation (OkHttp percent-encodes spaces but keeps '+'), so a
        // '+' in the query is taken literally; form bodies use the usual form decoding ('+' = space).
        parse(rawQuery, false);
        String type = header("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parse(new String(this.body, StandardCharsets.UTF_8), true);
        }
    }

    /** A query or form field, name case-insensitive; null if absent. */
    public String param(String name) {
        return params.get(name.toLowerCase(Locale.ROOT));
    }

    /** The field as an int: 0 if absent, blank or not a number. */
    public int intParam(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The field, or def when absent. */
    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    public Store store() {
        return store;
    }

    public String method() {
        return method;
    }

    /** Decoded request path. */
    public String path() {
        return path;
    }

    public byte[] body() {
        return body;
    }

    /** First value of a request header (case-insensitive), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    private void parse(String s, boolean form) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), form);
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1), form);
            params.putIfAbsent(k.toLowerCase(Locale.ROOT), v);
        }
    }

    /** Percent-decoding as UTF-8; '+' means space only in form bodies. Bad escapes stay literal. */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            byte b = in[i];
            if (b == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else if (b == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        if (b >= '0' && b <= '9') {
            return b - '0';
        }
        if (b >= 'a' && b <= 'f') {
            return b - 'a' + 10;
        }
        if (b >= 'A' && b <= 'F') {
            return b - 'A' + 10;
        }
        return -1;
    }
}
