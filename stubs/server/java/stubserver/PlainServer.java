// Stand-in for the app's backend, not the real thing: the test server's small plain-HTTP listener (port 80).
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * A minimal HTTP/1.1 server (keep-alive, Content-Length and chunked request bodies, "Expect: 100-continue")
 * that hands each request to the same handler as the TLS server. It exists because the OSS SDK, given an IP
 * endpoint, asks for "//key" (an empty bucket segment), a request target the JDK's HttpServer cannot route.
 * A target starting with "//" is normalised to "/key" and flagged with the exchange attribute
 * {@link #DOUBLE_SLASH}.
 */
final class PlainServer {

    /** Exchange attribute set (Boolean.TRUE) when the request target started with "//". */
    static final String DOUBLE_SLASH = "stubserver.doubleSlash";

    private final ServerSocket socket;
    private final HttpHandler handler;
    private final ExecutorService pool;

    PlainServer(InetAddress addr, int port, HttpHandler handler, ExecutorService pool) throws IOException {
        this.socket = new ServerSocket();
        // Allowed to bind beside connections still in TIME_WAIT (after StubServer.stop()); a port that another
        // server listens on is still refused.
        this.socket.setReuseAddress(true);
        this.socket.bind(new InetSocketAddress(addr, port), 64);
        this.handler = handler;
        this.pool = pool;
    }

    void start() {
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    if (socket.isClosed()) {
                        return;
                    }
                }
            }
        }, "stubserver-http");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            while (true) {
                String line = readLine(in);
                while (line != null && line.isEmpty()) {
                    line = readLine(in);
                }
                if (line == null) {
                    return;
                }
                String[] parts = line.split(" ");
                if (parts.length < 3) {
                    out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    return;
                }
                Headers headers = new Headers();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.add(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(headers.getFirst("Expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                String target = parts[1];
                boolean doubleSlash = target.startsWith("//");
                while (target.startsWith("//")) {
                    target = target.substring(1);
                }
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    int slash = target.indexOf('/', target.indexOf("//") + 2);
                    target = slash < 0 ? "/" : target.substring(slash);
                }
                URI uri;
                try {
                    uri = new URI(target);
                } catch (URISyntaxException e) {
                    uri = URI.create("/");
                }
                boolean close = "close".equalsIgnoreCase(headers.getFirst("Connection")) || parts[2].equals("HTTP/1.0");
                Exchange ex = new Exchange(parts[0], uri, parts[2], headers, body, sock, out, close);
                if (doubleSlash) {
                    ex.setAttribute(DOUBLE_SLASH, Boolean.TRUE);
                }
                handler.handle(ex);
                ex.finish();
                if (close) {
                    return;
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // connection dropped
        }
    }

    private static byte[] readBody(InputStream in, Headers headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String te = headers.getFirst("Transfer-Encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    break;
                }
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi < 0 ? size : size.substring(0, semi)).trim(), 16);
                if (n == 0) {
                    for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                        // trailers ignored
                    }
                    break;
                }
                copy(in, body, n);
                readLine(in);
            }
        } else {
            String cl = headers.getFirst("Content-Length");
            if (cl != null && !cl.trim().isEmpty()) {
                copy(in, body, Long.parseLong(cl.trim()));
            }
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) {
                throw new IOException("body cut short");
            }
            out.write(buf, 0, r);
            n -= r;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b < 0 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** One request/response on a plain connection; the answer is written in full by {@link #finish()}. */
    private static final class Exchange extends HttpExchange {
        private final String method;
        private final URI uri;
        private final String protocol;
        private final Headers requestHeaders;
        private final Headers responseHeaders = new Headers();
        private InputStream requestBody;
        private OutputStream responseBody = new ByteArrayOutputStream();
        private final Socket socket;
        private final OutputStream out;
        private final boolean close;
        private final Map<String, Object> attributes = new HashMap<>();
        private int status = -1;
        private long length;
        private boolean finished;

        Exchange(String method, URI uri, String protocol, Headers headers, byte[] body, Socket socket,
                 OutputStream out, boolean close) {
            this.method = method;
            this.uri = uri;
            this.protocol = protocol;
            this.requestHeaders = headers;
            this.requestBody = new ByteArrayInputStream(body);
            this.socket = socket;
            this.out = out;
            this.close = close;
        }

        @Override public Headers getRequestHeaders() { return requestHeaders; }
        @Override public Headers getResponseHeaders() { return responseHeaders; }
        @Override public URI getRequestURI() { return uri; }
        @Override public String getRequestMethod() { return method; }
        /**
         * Always null here, whereas the JDK's own exchanges return the HttpContext the request was
         * routed through, so code that reads the context or its attributes through this exchange
         * gets nothing.
         */
        @Override public HttpContext getHttpContext() { return null; }
        @Override public InputStream getRequestBody() { return requestBody; }
        @Override public OutputStream getResponseBody() { return responseBody; }
        @Override public InetSocketAddress getRemoteAddress() { return (InetSocketAddress) socket.getRemoteSocketAddress(); }
        @Override public InetSocketAddress getLocalAddress() { return (InetSocketAddress) socket.getLocalSocketAddress(); }
        @Override public int getResponseCode() { return status; }
        @Override public String getProtocol() { return protocol; }
        @Override public Object getAttribute(String name) { return attributes.get(name); }
        @Override public void setAttribute(String name, Object value) { attributes.put(name, value); }
        @Override public com.sun.net.httpserver.HttpPrincipal getPrincipal() { return null; }

        @Override
        public void setStreams(InputStream i, OutputStream o) {
            if (i != null) {
                requestBody = i;
            }
            if (o != null) {
                responseBody = o;
            }
        }

        /**
         * Only records the code and length. The JDK's exchange writes the status line and headers
         * at once, fails on a second call and picks chunked encoding for a length of 0. Here a
         * later call simply overwrites the earlier one, and finish() always sends a
         * Content-Length.
         */
        @Override
        public void sendResponseHeaders(int code, long len) {
            status = code;
            length = len;
        }

        /**
         * Unlike the JDK's close, which closes both the request and response streams, this only
         * writes the buffered answer once. The socket stays open for keep-alive, and the finish()
         * that serve() calls afterwards then does nothing.
         */
        @Override
        public void close() {
            try {
                finish();
            } catch (IOException ignored) {
                // connection dropped
            }
        }

        void finish() throws IOException {
            if (finished) {
                return;
            }
            finished = true;
            if (status < 0) {
                status = 500;
                length = -1;
            }
            // Only a ByteArrayOutputStream response body is sent. Output written to a stream of
            // another type, set through setStreams, is dropped, where the JDK passes on what a
            // filter's wrapping stream writes.
            byte[] body = responseBody instanceof ByteArrayOutputStream ? ((ByteArrayOutputStream) responseBody).toByteArray() : new byte[0];
            if (length < 0 || method.equalsIgnoreCase("HEAD")) {
                body = new byte[0];
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
            if (!(method.equalsIgnoreCase("HEAD") && responseHeaders.containsKey("Content-Length"))) {
                responseHeaders.set("Content-Length", String.valueOf(body.length));
            }
            if (close) {
                responseHeaders.set("Connection", "close");
            }
            for (Map.Entry<String, List<String>> h : responseHeaders.entrySet()) {
                for (String v : h.getValue()) {
                    head.append(h.getKey()).append(": ").append(v).append("\r\n");
                }
            }
            head.append("\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        }

        private static String reason(int code) {
            switch (code) {
                case 200: return "OK";
                case 204: return "No Content";
                case 400: return "Bad Request";
                case 404: return "Not Found";
                case 405: return "Method Not Allowed";
                default: return code >= 500 ? "Server Error" : "Status";
            }
        }
    }
}
