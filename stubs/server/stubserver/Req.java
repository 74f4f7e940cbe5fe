// Stand-in for the app's backend server (not served here): one request as the handlers read it:
// query parameters, form fields (form-urlencoded bodies, POST and PUT), multipart parts, the
// session's student, and the cookies to set on the reply.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    public static class Part {
        public String name, fileName, contentType;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final String method, path;
    public final Map<String, List<String>> query = new LinkedHashMap<>();
    public final Map<String, List<String>> form = new LinkedHashMap<>();
    public final List<Part> parts = new ArrayList<>();
    public final Map<String, String> cookies = new HashMap<>();
    /** The logged-in student of the PHPSESSID cookie, or null. */
    public State.Student student;
    public State.Session session;
    final List<String> setCookies = new ArrayList<>();

    Req(HttpExchange ex, String path) throws IOException {
        this.method = ex.getRequestMethod();
        this.path = path;
        decode(ex.getRequestURI().getRawQuery(), query);
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String c : header.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.ISO_8859_1), form);
        } else if (type != null && type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            parseMultipart(body, boundary);
        }
    }

    // ---------- reading ----------

    /** A form field, query parameter or text part, in that order; null when absent. */
    public String str(String name) {
        List<String> v = list(name);
        if (!v.isEmpty()) {
            return v.get(0);
        }
        for (Part p : parts) {
            if (name.equals(p.name) && p.fileName == null) {
                return p.text();
            }
        }
        return null;
    }

    public String str(String name, String def) {
        String v = str(name);
        return v == null ? def : v;
    }

    public int num(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public long lng(String name, long def) {
        try {
            return Long.parseLong(str(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Every value of a repeated field ("cid[]" etc.), from the form and the query. */
    public List<String> list(String name) {
        List<String> all = new ArrayList<>(form.getOrDefault(name, Collections.<String>emptyList()));
        all.addAll(query.getOrDefault(name, Collections.<String>emptyList()));
        return all;
    }

    /** The multipart part with that field name (a file or a text part), or null. */
    public Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    /** The first multipart part that carries a file, or null. */
    public Part file() {
        for (Part p : parts) {
            if (p.fileName != null) {
                return p;
            }
        }
        return null;
    }

    /** Starts a session for the student and sets its PHPSESSID cookie on the reply. */
    public State.Session login(State state, State.Student s) {
        session = state.newSession(s, str("source", ""), str("androidVersion", ""));
        student = s;
        setCookies.add("PHPSESSID=" + session.id + "; Path=/; HttpOnly");
        return session;
    }

    // ---------- parsing ----------

    private static void decode(String raw, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0) {
                break;
            }
            Part p = new Part();
            for (String h : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = h.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = param(h, "name");
                    p.fileName = param(h, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = h.substring(13).trim();
                }
            }
            p.data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            parts.add(p);
            pos = next;
        }
    }

    private static String param(String header, String key) {
        for (String item : header.split(";")) {
            String t = item.trim();
            if (t.startsWith(key + "=")) {
                return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
