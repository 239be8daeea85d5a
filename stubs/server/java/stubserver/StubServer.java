// Stand-in for the app's backend, not the real thing: a small HTTPS test server that answers the app's
// /v150/ API on every API host, the Aliyun OSS object storage and the CDN file hosts, from an in-memory Store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.net.ssl.SSLContext;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The test server. {@link #start()} (idempotent):
 * <ul>
 * <li>loads the {@link Store} from stubs/server/data/*.json (relative to the working directory, or the
 *     directory named by the system property "stubserver.data");</li>
 * <li>registers every endpoint group;</li>
 * <li>listens with TLS on port 443 and plain HTTP on port 80 of the loopback address (127.0.0.1; if those
 *     ports are taken by another test JVM, the next free 127.0.0.x);</li>
 * <li>makes a CA and a server certificate (okhttp-tls) for every host name the app uses (the fixed list below
 *     plus every http(s)://host found in src/main/java and stubs/) and the server's IP, writes the CA to the
 *     PKCS12 trust store target/stubserver-truststore.p12 and points javax.net.ssl.trustStore/-Password/-Type
 *     at it (and makes an SSLContext trusting it the JVM default);</li>
 * <li>writes target/stubserver-hosts mapping each of those host names to the server IP;</li>
 * <li>sets httpdns.ip = the server IP (the HttpDNS stand-in answers it for every host), oss.endpoint =
 *     http://&lt;server IP&gt; (plain HTTP, as the OSS SDK refuses an "https://IP" endpoint; the client must also
 *     call ClientConfiguration.setIpWithHeader(IP), else the SDK sends a null Host header), and oss.accessKeyId / oss.accessKeySecret when unset.</li>
 * </ul>
 * Requests: paths starting with /v150/ go (case-insensitively) to the route registered for that path,
 * whatever the host, and are answered with the envelope
 * {"isError":false,"errorType":0,"errorMessage":"","result":...}. Other registered paths answer without an
 * envelope. Requests to the IP address itself are OSS requests (PUT/HEAD/GET/DELETE /bucket/key); any other
 * GET is a CDN file (see {@link ObjectStore}).
 */
public final class StubServer {

    /** Host names answered besides those found in the sources. */
    static final String[] HOSTS = {
            "localhost",
            "api.example", "api.reader.example", "api.service.example", "api.storyapp.example",
            "api.readingapp.example", "api.schoolreading.example", "reading-api.example", "dict.example",
            "files.example", "media.example", "photos.example", "cdn.example", "cdn.reader.example",
            "cdn.service.example", "cdn.reading.example", "cdn-news.example", "cdn-member.example",
            "cdn-book.example", "book-cdn.example", "bookimg-cdn.example", "audio-store.example",
            "reader-audio.storage.example", "static-one.example", "static-two.example", "static-three.example",
            "cdn-news.storyapp.example", "cdn-member.storyapp.example", "cdn-memberimg.storyapp.example",
            "cdn-book.storyapp.example", "files.storyapp.example", "media.storyapp.example",
            "cdn-news.app.example", "cdn-member.app.example",
            "cdn-news.readingapp.example", "cdn-member.readingapp.example", "cdn-book.readingapp.example",
            "cdn-news.reading.example", "cdn-member.reading.example",
    };

    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static Store store;
    private static ObjectStore objects;
    private static HttpsServer https;
    private static PlainServer http;
    /** The TLS set-up of the first start, reused when start() listens again after stop(). */
    private static HttpsConfigurator tls;
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private static String ip;

    private StubServer() {
    }

    /** Registers a handler for a path (e.g. "/v150/SchoolAPI/GetSchoolByClassNumber.ashx"), matched case-insensitively. */
    public static void route(String path, Endpoint e) {
        ROUTES.put(key(path), e);
    }

    /** The server's store (the same object the handlers use). Starts nothing. */
    public static synchronized Store store() {
        if (store == null) {
            store = Store.load(dataDir());
        }
        return store;
    }

    /** The OSS/CDN object storage. */
    public static synchronized ObjectStore objects() {
        if (objects == null) {
            objects = new ObjectStore();
        }
        return objects;
    }

    /**
     * "METHOD host path" of every request handled so far, oldest first. Nothing is ever dropped, so a
     * size() taken earlier stays a valid start index for subList (the requests since then).
     */
    public static List<String> requests() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (https != null) {
            return;
        }
        if (tls != null) {
            relisten();
            return;
        }
        store();
        objects();
        // Every recording the seeded rows name (also inside a homework's BookList) is in the storage from the
        // start, as its upload would have left it: teachers' comments in ququ-news, the rest in ququ-reader-reading.
        Pattern recording = Pattern.compile("[\\w-]+\\.mp3");
        for (String table : store().tableNames()) {
            for (Map<String, Object> row : store().table(table)) {
                for (Map.Entry<String, Object> field : row.entrySet()) {
                    Matcher m = recording.matcher(String.valueOf(field.getValue()));
                    while (m.find()) {
                        String bucket = field.getKey().startsWith("CommentAudio") ? "ququ-news" : "ququ-reader-reading";
                        objects().put(bucket, m.group(), ObjectStore.placeholder(m.group()));
                    }
                }
            }
        }
        CommonEndpoints.register();
        GameEndpoints.register();
        SchoolEndpoints.register();
        MemberEndpoints.register();
        StudyEndpoints.register();
        BbsEndpoints.register();
        HomeworkEndpoints.register();
        CourseEndpoints.register();
        ZhiboEndpoints.register();
        DictionaryEndpoints.register();
        SmsEndpoints.register();
        // The JDK's TLS must be set up with the JDK's providers first in line (see warmUp); if Conscrypt was
        // already put in front (server started from inside a Robolectric sandbox), step it aside meanwhile.
        java.security.Provider[] providers = java.security.Security.getProviders();
        java.security.Provider conscrypt = providers.length > 0 && providers[0].getName().equals("Conscrypt") ? providers[0] : null;
        if (conscrypt != null) {
            java.security.Security.removeProvider(conscrypt.getName());
        }
        try {
            listen();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, 1);
            }
        }
    }

    private static void listen() throws Exception {
        // Port 443 (TLS, every https:// URL) and port 80 (plain: OSS, whose SDK refuses an https://IP
        // endpoint, and the few http:// CDN links) on one loopback address; 127.0.0.1 first, then 127.0.0.x
        // when another test JVM already holds those ports.
        Ports ports = null;
        IOException last = null;
        for (int i = 1; i < 64 && ports == null; i++) {
            String candidate = i == 1 ? InetAddress.getLoopbackAddress().getHostAddress() : "127.0.0." + i;
            try {
                ports = bind(InetAddress.getByName(candidate));
                ip = candidate;
            } catch (IOException e) {
                last = e;
            }
        }
        if (ports == null) {
            throw last;
        }

        TreeSet<String> names = new TreeSet<>();
        Collections.addAll(names, HOSTS);
        names.addAll(scanHosts());
        HeldCertificate root = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("Stand-in test server CA")
                .build();
        HeldCertificate.Builder leaf = new HeldCertificate.Builder()
                .commonName("stand-in server")
                .signedBy(root)
                .addSubjectAlternativeName(ip)
                .addSubjectAlternativeName("127.0.0.1");
        for (String n : names) {
            leaf.addSubjectAlternativeName(n);
        }
        HeldCertificate serverCert = leaf.build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder()
                .heldCertificate(serverCert, root.certificate())
                .build();

        // Trust store for the test JVM (and for anything that reads javax.net.ssl.trustStore later).
        char[] pass = "stubserver".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, pass);
        ks.setCertificateEntry("stubserver-ca", root.certificate());
        File dir = new File("target");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        // Hosts file named by surefire's -Djdk.net.hosts.file, so the JVM's own resolver (Picasso, Glide) finds
        // every served host here too, not only the app's OkHttp through the HttpDNS stand-in.
        StringBuilder hosts = new StringBuilder();
        for (String n : names) {
            hosts.append(ip).append(' ').append(n).append('\n');
        }
        Files.write(new File(dir, "stubserver-hosts").toPath(), hosts.toString().getBytes(StandardCharsets.UTF_8));

        File trust = new File(dir, "stubserver-truststore.p12");
        try (OutputStream out = Files.newOutputStream(trust.toPath())) {
            ks.store(out, pass);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Also make it the default context now, in case the default was built before the properties were set.
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder()
                .addTrustedCertificate(root.certificate())
                .addPlatformTrustedCertificates()
                .build();
        SSLContext.setDefault(clientCerts.sslContext());
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory());

        tls = new HttpsConfigurator(serverCerts.sslContext());
        serve(ports);
        warmUp(clientCerts.sslSocketFactory());

        System.setProperty("httpdns.ip", ip);
        // The OSS SDK refuses "https://IP", and for an IP endpoint it sends ClientConfiguration.getIpWithHeader()
        // as the Host header (null -> the request fails), so the client must set that, e.g. to the IP.
        System.setProperty("oss.endpoint", "http://" + ip);
        if (isBlank(System.getProperty("oss.accessKeyId"))) {
            System.setProperty("oss.accessKeyId", "stub-access-key");
        }
        if (isBlank(System.getProperty("oss.accessKeySecret"))) {
            System.setProperty("oss.accessKeySecret", "stub-access-secret");
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            stop();
        }));
    }

    /**
     * Stops listening, as if the server were down: connections are refused until start() listens again on
     * the same address, with the same certificate, Store and objects. For tests of the app's offline states.
     */
    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            https = null;
        }
        if (http != null) {
            http.stop();
            http = null;
        }
    }

    private static void relisten() {
        try {
            serve(bind(InetAddress.getByName(ip)));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not restart: " + e, e);
        }
    }

    /** Port 443 (for TLS) and port 80 of one address, bound but not yet serving. */
    private static final class Ports {
        final HttpsServer https;
        final PlainServer http;

        Ports(HttpsServer https, PlainServer http) {
            this.https = https;
            this.http = http;
        }
    }

    /** Binds both ports on addr, or neither. */
    private static Ports bind(InetAddress addr) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(addr, 443), 64);
        try {
            return new Ports(server, new PlainServer(addr, 80, StubServer::handle, POOL));
        } catch (IOException e) {
            server.stop(0);
            throw e;
        }
    }

    /** Starts answering on bound ports with the TLS set-up {@link #tls}. */
    private static void serve(Ports p) {
        p.https.setHttpsConfigurator(tls);
        p.https.createContext("/", StubServer::handle);
        p.https.setExecutor(POOL);
        p.https.start();
        p.http.start();
        https = p.https;
        http = p.http;
    }

    /**
     * One TLS handshake with itself right away. This initializes the JDK's TLS classes (on both ends) while
     * the JDK's own security providers are first in line: Robolectric later puts Conscrypt in front of them,
     * and the JDK's server-side TLS set-up fails if its first use happens after that.
     */
    private static void warmUp(javax.net.ssl.SSLSocketFactory factory) {
        try (javax.net.ssl.SSLSocket s = (javax.net.ssl.SSLSocket) factory.createSocket(ip, 443)) {
            s.setSoTimeout(10000);
            javax.net.ssl.SSLParameters p = s.getSSLParameters();
            p.setServerNames(Collections.singletonList(new javax.net.ssl.SNIHostName("api.example")));
            s.setSSLParameters(p);
            s.startHandshake();
            OutputStream out = s.getOutputStream();
            out.write(("HEAD /v150/ HTTP/1.1\r\nHost: api.example\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            readAll(s.getInputStream());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: TLS self-check failed: " + e, e);
        }
    }

    // ---------------------------------------------------------------- request handling

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = ex.getLocalAddress().getAddress().getHostAddress();
            }
            if (host.startsWith("[")) {
                host = host.substring(1, Math.max(1, host.indexOf(']')));
            } else if (host.indexOf(':') >= 0) {
                host = host.substring(0, host.indexOf(':'));
            }
            host = host.toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) {
                path = "/";
            }
            byte[] body = readAll(ex.getRequestBody());
            LOG.add(method + " " + host + " " + path);
            Call call = new Call(method, path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body, store);

            String key = key(path);
            Endpoint e = ROUTES.get(key);
            if (key.startsWith("/v150/")) {
                api(ex, call, e);
            } else if (e != null) {
                raw(ex, call, e);
            } else if (Boolean.TRUE.equals(ex.getAttribute(PlainServer.DOUBLE_SLASH))) {
                // the OSS SDK with an IP endpoint: "//key", bucket only in a "<bucket>.oss…" Host name
                int dot = host.indexOf('.');
                String bucket = dot > 0 && host.substring(dot + 1).startsWith("oss") ? host.substring(0, dot) : "";
                objects().oss(ex, call, false, bucket);
            } else if (host.matches("[0-9.]+") || host.contains(":")) {
                objects().oss(ex, call, true, null);
            } else if (host.equals("localhost") || host.startsWith("oss") || host.endsWith("aliyuncs.com")) {
                objects().oss(ex, call, false, "");
            } else if (method.equals("GET") || method.equals("HEAD")) {
                objects().cdn(ex, call);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ignored) {
                // response already started
            }
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, Call call, Endpoint e) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        int status = 200;
        if (e == null) {
            status = 404;
            env.put("isError", true);
            env.put("errorType", 404);
            env.put("errorMessage", "接口不存在：" + call.path());
            env.put("result", "");
        } else {
            try {
                Object r = e.handle(call);
                Reply reply = r instanceof Reply ? (Reply) r : new Reply(r);
                env.put("isError", false);
                env.put("errorType", reply.errorType);
                env.put("errorMessage", "");
                env.put("result", reply.result == null ? "" : reply.result);
                env.putAll(reply.extra);
            } catch (ApiError err) {
                env.put("isError", true);
                env.put("errorType", err.errorType());
                env.put("errorMessage", err.getMessage() == null ? "" : err.getMessage());
                env.put("result", "");
            } catch (RuntimeException err) {
                err.printStackTrace();
                status = 500;
                env.put("isError", true);
                env.put("errorType", 500);
                env.put("errorMessage", "服务器错误：" + err);
                env.put("result", "");
            }
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void raw(HttpExchange ex, Call call, Endpoint e) throws IOException {
        Object r;
        try {
            r = e.handle(call);
        } catch (ApiError err) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("errorCode", String.valueOf(err.errorType()));
            m.put("errorMessage", err.getMessage());
            send(ex, 400, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (r instanceof Reply) {
            r = ((Reply) r).result;
        }
        if (r instanceof byte[]) {
            send(ex, 200, ObjectStore.contentType(call.path()), (byte[]) r);
        } else if (r instanceof String) {
            String s = (String) r;
            String t = s.startsWith("{") || s.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
            send(ex, 200, t, s.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Sends a complete answer (no body for HEAD). */
    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        Headers h = ex.getResponseHeaders();
        if (type != null) {
            h.set("Content-Type", type);
        }
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            h.set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String key(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static File dataDir() {
        String p = System.getProperty("stubserver.data");
        if (!isBlank(p)) {
            return new File(p);
        }
        File d = new File("stubs/server/data").getAbsoluteFile();
        // Also works when the working directory is below the project root.
        for (File up = new File("").getAbsoluteFile(); !d.isDirectory() && up != null; up = up.getParentFile()) {
            d = new File(up, "stubs/server/data");
        }
        return d;
    }

    private static final Pattern URL_HOST = Pattern.compile("https?://([A-Za-z0-9][A-Za-z0-9.-]*[A-Za-z0-9])");

    /** Host names of every http(s) URL written in the app's sources and the stand-ins. */
    private static List<String> scanHosts() {
        List<String> out = new ArrayList<>();
        File root = dataDir().getAbsoluteFile().getParentFile();
        root = root == null ? null : root.getParentFile() == null ? null : root.getParentFile().getParentFile();
        if (root == null) {
            root = new File("").getAbsoluteFile();
        }
        for (String dir : new String[]{"src/main/java", "stubs"}) {
            Path base = new File(root, dir).toPath();
            if (!Files.isDirectory(base)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(base)) {
                files.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".json")).forEach(f -> {
                    try {
                        Matcher m = URL_HOST.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                        while (m.find()) {
                            String h = m.group(1).toLowerCase(Locale.ROOT);
                            if (h.contains(".") && !h.matches("[0-9.]+")) {
                                out.add(h);
                            }
                        }
                    } catch (IOException ignored) {
                        // unreadable file: skip
                    }
                });
            } catch (IOException ignored) {
                // no sources: the fixed list is enough
            }
        }
        return out;
    }
}
