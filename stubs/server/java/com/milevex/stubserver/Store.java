package com.milevex.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The server replacement's data: named tables of JSON rows, loaded from every *.json file in the
 * seed folder (each file an object whose keys are tables; rows of one table from several files are
 * joined) and changed by the requests. Fields that start with "_" are the server's own and never
 * sent. Handlers run one at a time, so they read and change the rows directly.
 */
public final class Store {

    private final Map<String, List<JSONObject>> tables = new HashMap<>();

    private final File seed;

    private Store(File seed) {
        this.seed = seed;
    }

    static Store load(File seed) throws IOException {
        Store store = new Store(seed);
        store.reset();
        return store;
    }

    /** Back to the seed: every table as the seed files hold it. */
    void reset() throws IOException {
        tables.clear();
        File[] files = seed.listFiles((dir, name) -> name.endsWith(".json"));
        Arrays.sort(files);
        for (File file : files) {
            JSONObject tables = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    Feature.OrderedField);
            for (String table : tables.keySet()) {
                table(table).addAll(tables.getJSONArray(table).toJavaList(JSONObject.class));
            }
        }
    }

    /** The rows of a table, in seed order; adding to the list adds to the table. */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The rows whose field has the same text as the value (so 1001 matches "1001"). */
    public List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (row.get(field) != null && Objects.equals(row.getString(field), String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row of {@link #where}, or null. */
    public JSONObject find(String table, String field, Object value) {
        List<JSONObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest number in the field, for a new row. */
    public long nextId(String table, String field) {
        long max = 0;
        for (JSONObject row : table(table)) {
            max = Math.max(max, row.getLongValue(field));
        }
        return max + 1;
    }
}
