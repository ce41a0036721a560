package com.milevex.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Replies in the forms the app parses. The app's server has no single envelope: each family of
 * endpoints has its own, and field names are those of the app's
 * beans, case included.
 */
public final class Json {

    private Json() {
    }

    /** An object of the given keys and values, in that order: obj("code", 0, "appModules", rows). */
    public static JSONObject obj(Object... keysAndValues) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /** api.* NoHttp calls: {"state": "success" | "fail" | …, "info": message or object}. */
    public static JSONObject stateInfo(Object state, Object info) {
        return obj("state", state, "info", info);
    }

    /** Exam API (examapi.*, /api/app/getToken): {"status", "message", "data"}; which status means success depends on the call. */
    public static JSONObject exam(int status, String message, Object data) {
        return obj("status", status, "message", message, "data", data);
    }

    /** Attendance API (netapi): {"errCode": 1 = success, "msg", "data"}. */
    public static JSONObject errCode(int errCode, String msg, Object data) {
        return obj("errCode", errCode, "msg", msg, "data", data);
    }

    /** Up to count rows from the index from: a page by offset, or by number as (page - 1) * size. */
    public static <T> List<T> slice(List<T> rows, int from, int count) {
        return rows.subList(Math.min(Math.max(from, 0), rows.size()), Math.min(Math.max(from, 0) + Math.max(count, 0), rows.size()));
    }
}
