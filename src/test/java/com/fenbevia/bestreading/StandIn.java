package com.fenbevia.bestreading;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** The stand-in server's data as tests read and change it (all test classes share one Store). */
public final class StandIn {
    private StandIn() {
    }

    /** Tables as they were when kept; {@link #restore()} puts them back. */
    public static final class Kept implements AutoCloseable {
        private final List<List<Map<String, Object>>> tables = new ArrayList<>();
        private final List<List<Map<String, Object>>> tableRows = new ArrayList<>();
        private final List<Map<String, Object>> rows = new ArrayList<>();
        private final List<Map<String, Object>> rowValues = new ArrayList<>();

        /** Each table holds again the same row objects in the same order, each with the values it had. */
        public void restore() {
            Store store = StubServer.store();
            synchronized (store) {
                for (int i = 0; i < tables.size(); i++) {
                    tables.get(i).clear();
                    tables.get(i).addAll(tableRows.get(i));
                }
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).clear();
                    rows.get(i).putAll(rowValues.get(i));
                }
            }
        }

        @Override
        public void close() {
            restore();
        }
    }

    /** Keeps the named tables (their rows and the rows' values) for a later {@link Kept#restore()}. */
    public static Kept keep(String... tables) {
        Kept kept = new Kept();
        Store store = StubServer.store();
        synchronized (store) {
            for (String name : tables) {
                List<Map<String, Object>> table = store.table(name);
                kept.tables.add(table);
                kept.tableRows.add(new ArrayList<>(table));
                for (Map<String, Object> row : table) {
                    kept.rows.add(row);
                    kept.rowValues.add(new LinkedHashMap<>(row));
                }
            }
        }
        return kept;
    }

    /** The app version row with the highest BuildID (the first of equals), or null when there is none. */
    public static Map<String, Object> newestAppVersion() {
        Map<String, Object> best = null;
        for (Map<String, Object> r : StubServer.store().table("appversion"))
            if (best == null || Store.num(r, "BuildID") > Store.num(best, "BuildID")) best = r;
        return best;
    }
}
