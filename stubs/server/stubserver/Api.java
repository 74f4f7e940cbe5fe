// Stand-in for the app's backend server (not served here): the base of the endpoint groups. A
// group registers one handler method per endpoint in register() and builds its replies with the
// envelope helpers here: BasePOJO's {errorCode, errorMsg, data} (200 ok) and, for the prepare
// module, BaseEntity's (0 ok).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class Api {

    /** Route flags: PUBLIC answers without a session, LOGIN answers 401 without one. */
    public static final boolean PUBLIC = false, LOGIN = true;

    protected final StubServer server;
    protected final State state;

    protected Api(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    /** Adds this group's endpoints to the server's table. */
    public abstract void register();

    // ---------- envelopes ----------

    public static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("errorMsg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return reply(code, msg, null);
    }

    /** BaseEntity envelope of the prepare module: 0 is success there. */
    public static Map<String, Object> entity(Object data) {
        return reply(0, "success", data);
    }

    /** A JSON object from name/value pairs: obj("id", 1, "name", "x"). */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A seeded file name as a download URL under files/; full URLs and empty names pass as they are. */
    protected String url(String file) {
        if (file == null || file.isEmpty() || file.startsWith("http://") || file.startsWith("https://")) {
            return file == null ? "" : file;
        }
        return server.baseUrl() + "files/" + file;
    }

    /** Each of a lesson's audio tracks mapped (none without a lesson), e.g. to its URL or its name. */
    protected static <T> List<T> voices(State.Lesson l, Function<State.Voice, T> f) {
        List<T> list = new ArrayList<>();
        for (State.Voice v : l == null ? new ArrayList<State.Voice>() : l.voices) {
            list.add(f.apply(v));
        }
        return list;
    }

    protected static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
