// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. Keys in insertion order, each with its list of values.
package com.yanzhenjie.nohttp.tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MultiValueMap<K, V> extends LinkedHashMap<K, List<V>> {

    public void add(K key, V value) {
        List<V> values = get(key);
        if (values == null) put(key, values = new ArrayList<>());
        values.add(value);
    }
}
