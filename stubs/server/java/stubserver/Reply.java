// Stand-in for the app's backend, not the real thing: a result with extra envelope keys.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** A handler result plus extra top-level envelope keys (e.g. "subresult", "showlist", "studentlist"). */
public final class Reply {

    final Object result;
    final Map<String, Object> extra = new LinkedHashMap<>();
    int errorType;

    public Reply(Object result) {
        this.result = result;
    }

    /** Adds a top-level key next to "result". */
    public Reply with(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    /** Sets the envelope's errorType on a success answer (some callers read it with isError=false). */
    public Reply errorType(int type) {
        this.errorType = type;
        return this;
    }
}
