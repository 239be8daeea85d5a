// Stand-in for Aliyun OSS object storage and the app's CDN file hosts, not the real services: keeps uploaded
// objects in memory and serves them (or small placeholder files) back.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * OSS: the OSS SDK 2.9.5 with an IP endpoint asks for "//key" (no bucket; Host = the configured
 * ipWithHeader); other requests to the server's IP are path style /bucket/key; Host "localhost" or an "oss…"
 * name: custom-domain style /key. PUT stores the body (any Authorization header is accepted), HEAD answers 200 or
 * 404, GET answers the bytes or a 404 NoSuchKey XML error, DELETE removes it.
 * CDN (GET on any other host outside /v150/): the uploaded object whose key equals the path's file name
 * (after stripping "@100w"-style and "_small" suffixes), else a small placeholder of the right kind by
 * extension (png/jpg/gif image, mp3/wav audio, mp4 video, else a few bytes).
 */
public final class ObjectStore {

    /** One stored object. */
    public static final class Blob {
        public final String bucket;
        public final String key;
        public final byte[] data;
        public final String contentType;
        public final long lastModified;

        Blob(String bucket, String key, byte[] data, String contentType) {
            this.bucket = bucket;
            this.key = key;
            this.data = data;
            this.contentType = contentType;
            this.lastModified = System.currentTimeMillis();
        }
    }

    private final Map<String, Blob> blobs = new LinkedHashMap<>();

    /** Stores an object (as a PUT would). */
    public synchronized void put(String bucket, String key, byte[] data) {
        blobs.put(bucket + "/" + key, new Blob(bucket, key, data, contentType(key)));
    }

    /** The object, or null. */
    public synchronized Blob get(String bucket, String key) {
        return blobs.get(bucket + "/" + key);
    }

    /**
     * The object bucket/key; an object stored without a bucket (custom-domain form) matches any bucket, and
     * the empty bucket matches the newest object with that key in any bucket.
     */
    public synchronized Blob find(String bucket, String key) {
        Blob b = get(bucket, key);
        if (b == null && !bucket.isEmpty()) {
            b = get("", key);
        }
        if (b == null && bucket.isEmpty()) {
            for (Blob x : blobs.values()) {
                if (x.key.equals(key)) {
                    b = x;
                }
            }
        }
        return b;
    }

    /** The last uploaded object whose key is name (any bucket), or null. */
    public synchronized Blob byName(String name) {
        Blob found = null;
        for (Blob b : blobs.values()) {
            if (b.key.equals(name) || b.key.endsWith("/" + name)) {
                found = b;
            }
        }
        return found;
    }

    /**
     * An OSS request. Path style (Host is an IP address, the SDK's form for an IP endpoint): /bucket/key.
     * Otherwise (a name endpoint such as http://localhost, which the SDK treats as a bound custom domain):
     * /key, bucket unknown ("").
     */
    void oss(HttpExchange ex, Call c, boolean pathStyle, String knownBucket) throws IOException {
        String p = c.path();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        String bucket;
        String key;
        if (pathStyle) {
            int slash = p.indexOf('/');
            bucket = slash < 0 ? p : p.substring(0, slash);
            key = slash < 0 ? "" : p.substring(slash + 1);
            if (bucket.isEmpty()) {
                ossError(ex, 400, "InvalidBucketName", "no bucket");
                return;
            }
        } else {
            bucket = knownBucket == null ? "" : knownBucket;
            key = p;
        }
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        ex.getResponseHeaders().set("Server", "AliyunOSS");
        ex.getResponseHeaders().set("Date", httpDate(System.currentTimeMillis()));
        switch (c.method()) {
            case "PUT": {
                if (key.isEmpty()) {
                    StubServer.send(ex, 200, null, new byte[0]);
                    return;
                }
                put(bucket, key, c.body());
                ex.getResponseHeaders().set("ETag", etag(c.body()));
                StubServer.send(ex, 200, null, new byte[0]);
                return;
            }
            case "HEAD":
            case "GET": {
                Blob b = find(bucket, key);
                if (b == null) {
                    if (c.method().equals("HEAD")) {
                        StubServer.send(ex, 404, null, new byte[0]);
                    } else {
                        ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    }
                    return;
                }
                ex.getResponseHeaders().set("ETag", etag(b.data));
                ex.getResponseHeaders().set("Last-Modified", httpDate(b.lastModified));
                StubServer.send(ex, 200, b.contentType, b.data);
                return;
            }
            case "DELETE": {
                synchronized (this) {
                    Blob b = find(bucket, key);
                    if (b != null) {
                        blobs.remove(b.bucket + "/" + b.key);
                    }
                }
                StubServer.send(ex, 204, null, new byte[0]);
                return;
            }
            default:
                ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    void cdn(HttpExchange ex, Call c) throws IOException {
        String path = c.path();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String clean = name.replaceAll("@\\d+[wh](_\\d+[wh])*", "").replaceAll("_small(?=\\.|$)", "");
        Blob b = byName(clean);
        if (b == null && !clean.equals(name)) {
            b = byName(name);
        }
        if (b != null) {
            StubServer.send(ex, 200, b.contentType, b.data);
            return;
        }
        if (clean.isEmpty()) {
            StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.send(ex, 200, contentType(clean), placeholder(clean));
    }

    // ---------------------------------------------------------------- content

    static String contentType(String name) {
        switch (ext(name)) {
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            case "json": return "application/json";
            case "txt": return "text/plain";
            default: return "application/octet-stream";
        }
    }

    /** A small valid file of the kind the name's extension says. */
    static byte[] placeholder(String name) {
        switch (ext(name)) {
            case "png": return Base64.getDecoder().decode(PNG);
            case "jpg":
            case "jpeg": return jpg();
            case "gif": return Base64.getDecoder().decode(GIF);
            case "mp3": return mp3();
            case "wav": return wav(8000, new byte[1600]); // a tenth of a second of silence
            default: return ("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8);
        }
    }

    private static String ext(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
    private static final String GIF = "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

    private static byte[] jpgBytes;

    /** An 8x8 grey JPEG, made once with ImageIO. */
    private static synchronized byte[] jpg() {
        if (jpgBytes == null) {
            try {
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
                int[] grey = new int[64];
                java.util.Arrays.fill(grey, 0x9E9E9E);
                img.setRGB(0, 0, 8, 8, grey, 0, 8);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "jpg", out);
                jpgBytes = out.toByteArray();
            } catch (IOException | RuntimeException | Error e) {
                jpgBytes = Base64.getDecoder().decode(PNG);
            }
        }
        return jpgBytes;
    }

    /** Ten silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono). */
    private static byte[] mp3() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int f = 0; f < 10; f++) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0xC4;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    /** A 16-bit mono PCM WAV file of the given sample rate around pcm (little-endian samples). */
    static byte[] wav(int rate, byte[] pcm) {
        byte[] b = new byte[44 + pcm.length];
        put(b, 0, "RIFF");
        le32(b, 4, 36 + pcm.length);
        put(b, 8, "WAVEfmt ");
        le32(b, 16, 16);
        le16(b, 20, 1);
        le16(b, 22, 1);
        le32(b, 24, rate);
        le32(b, 28, rate * 2);
        le16(b, 32, 2);
        le16(b, 34, 16);
        put(b, 36, "data");
        le32(b, 40, pcm.length);
        System.arraycopy(pcm, 0, b, 44, pcm.length);
        return b;
    }

    private static void put(byte[] b, int at, String s) {
        byte[] x = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(x, 0, b, at, x.length);
    }

    private static void le32(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >>> (8 * i));
        }
    }

    private static void le16(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >>> 8);
    }

    // ---------------------------------------------------------------- OSS details

    private static void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId>\n  <HostId>stand-in</HostId>\n</Error>\n";
        StubServer.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String etag(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder("\"");
            for (byte x : d) {
                sb.append(String.format("%02X", x & 0xFF));
            }
            return sb.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String httpDate(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(ms));
    }
}
