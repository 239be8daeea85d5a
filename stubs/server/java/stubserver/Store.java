// Stand-in for the app's backend (its database), not the real thing: an in-memory table store for the
// test server. Seeded from every stubs/server/data/*.json file (read in name order, tables merged).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables are lists of rows; a row is a field-name -> value map (Integer/Long/Double/String/Boolean, or nested
 * List/Map). Table names are case-insensitive. Field lookups through this class are case-insensitive too.
 * Seed strings of the form "${date:-3}" / "${datetime:+1}" become today's date (yyyy-MM-dd) or date-time
 * (yyyy-MM-dd HH:mm:ss) shifted by that many days, so seeded calendars stay current.
 */
public final class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    /** An empty store. */
    public Store() {
    }

    /** A store seeded from every *.json file in dir (name order); a missing dir gives an empty store. */
    public static Store load(File dir) {
        Store s = new Store();
        File[] files = dir.listFiles((d, n) -> n.toLowerCase(Locale.ROOT).endsWith(".json"));
        if (files == null) {
            return s;
        }
        Arrays.sort(files);
        for (File f : files) {
            try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                s.seed(JsonParser.parseReader(r).getAsJsonObject());
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("bad seed file " + f + ": " + e.getMessage(), e);
            }
        }
        return s;
    }

    /** Adds the rows of a JSON object (table name -> array of row objects). */
    public synchronized void seed(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            List<Map<String, Object>> t = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                if (row.isJsonObject()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = (Map<String, Object>) toJava(row);
                    t.add(m);
                }
            }
        }
    }

    /** The tables' names. */
    public synchronized List<String> tableNames() {
        return new ArrayList<>(tables.keySet());
    }

    /** The named table, created empty if absent. The list is live; synchronize on this store to walk it. */
    public synchronized List<Map<String, Object>> table(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> t = tables.get(key);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(key, t);
        }
        return t;
    }

    /** First row whose field matches value (see {@link #same}; case-insensitive field name), or null. */
    public synchronized Map<String, Object> first(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(get(row, field), value)) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose field matches value (see {@link #same}), in table order (a new list; the rows are live). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(get(row, field), value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** All rows matching the test, in table order. */
    public synchronized List<Map<String, Object>> select(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds the row; sets idField to max+1 (integers) when the row has no value for it. Returns the stored row. */
    public synchronized Map<String, Object> insert(String table, String idField, Map<String, Object> row) {
        Map<String, Object> stored = new LinkedHashMap<>(row);
        if (idField != null) {
            Object id = get(stored, idField);
            if (id == null || String.valueOf(id).trim().isEmpty()) {
                put(stored, idField, nextId(table, idField));
            }
        }
        table(table).add(stored);
        return stored;
    }

    /** max(idField)+1 over the table (1 for an empty table). */
    public synchronized int nextId(String table, String idField) {
        long max = 0;
        for (Map<String, Object> r : table(table)) {
            Object v = get(r, idField);
            try {
                max = Math.max(max, new BigDecimal(String.valueOf(v)).longValue());
            } catch (RuntimeException ignored) {
                // not numeric
            }
        }
        return (int) (max + 1);
    }

    /** Removes every row matching the test; returns how many went. */
    public synchronized int delete(String table, Predicate<Map<String, Object>> test) {
        int n = 0;
        for (Iterator<Map<String, Object>> it = table(table).iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Sets a field on a stored row, reusing the row's existing spelling of the field name. */
    public synchronized void set(Map<String, Object> row, String field, Object value) {
        put(row, field, value);
    }

    // ---- row helpers (static, case-insensitive field names) ----

    /** The row's value for field (case-insensitive name), or null. */
    public static Object get(Map<String, Object> row, String field) {
        if (row == null) {
            return null;
        }
        Object v = row.get(field);
        if (v != null || row.containsKey(field)) {
            return v;
        }
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(field)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Puts value under field, replacing an entry whose name differs only in case. */
    public static void put(Map<String, Object> row, String field, Object value) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getKey().equalsIgnoreCase(field)) {
                e.setValue(value);
                return;
            }
        }
        row.put(field, value);
    }

    /** The first of the fields present (non-null) in the row, or null. */
    private static Object present(Map<String, Object> row, String... fields) {
        for (String f : fields) {
            Object v = get(row, f);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The first present field as a String ("" when none is). */
    public static String str(Map<String, Object> row, String... fields) {
        Object v = present(row, fields);
        return v == null ? "" : String.valueOf(v);
    }

    /** The first present field as an int (0 when none is or not a number; true/false give 1/0). */
    public static int num(Map<String, Object> row, String... fields) {
        Object v = present(row, fields);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        if (v == null) {
            return 0;
        }
        try {
            return new BigDecimal(String.valueOf(v).trim()).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The first present field as a boolean: true, "true", or a non-zero number (so "00" is false, as num gives 0). */
    public static boolean flag(Map<String, Object> row, String... fields) {
        Object v = present(row, fields);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() != 0;
        }
        String s = v == null ? "" : String.valueOf(v).trim();
        return s.equalsIgnoreCase("true") || (s.matches("-?\\d+") && !s.matches("-?0+"));
    }

    /**
     * Whether a stored value matches a looked-up one: both null, the same text ignoring case and surrounding
     * blanks ("Cat" finds "cat"), or the same number in any spelling (1, "1", "1.0").
     */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        String x = String.valueOf(a).trim();
        String y = String.valueOf(b).trim();
        if (x.equalsIgnoreCase(y)) {
            return true;
        }
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y)) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static final Pattern DATE_MACRO = Pattern.compile("\\$\\{(date|datetime):?([+-]?\\d+)?}");

    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : ((JsonObject) e).entrySet()) {
                m.put(x.getKey(), toJava(x.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) {
                l.add(toJava(x));
            }
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            BigDecimal d = p.getAsBigDecimal();
            if (d.stripTrailingZeros().scale() <= 0) {
                long l = d.longValue();
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                    return (int) l;
                }
                return l;
            }
            return d.doubleValue();
        }
        return expand(p.getAsString());
    }

    private static String expand(String s) {
        if (s.indexOf("${") < 0) {
            return s;
        }
        Matcher m = DATE_MACRO.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            if (m.group(2) != null) {
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2).replace("+", "")));
            }
            String fmt = m.group(1).equals("date") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
            m.appendReplacement(out, new SimpleDateFormat(fmt, Locale.ROOT).format(c.getTime()));
        }
        m.appendTail(out);
        return out.toString();
    }
}
