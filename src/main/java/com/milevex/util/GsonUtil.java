/*
 * Converts between JSON text and Java objects, lists and maps through one shared Gson instance.
 * Failures are swallowed. json2Object and json2List catch only JsonSyntaxException and return
 * null, both jsonToMap methods catch any Exception and return null, and ListToJson returns an
 * empty string.
 */
package com.milevex.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 描述：Gson转换类
 */
public class GsonUtil {
    private static Gson gson = new Gson();

    public static Object json2Object(String jsonStr, Class<?> cl) {
        Object obj = null;
        try {
            obj = gson.fromJson(jsonStr, cl);
        } catch (JsonSyntaxException e) {

        }
        return obj;
    }

    public static List<?> json2List(String jsonStr, Type type) {
        List<?> objList = null;
        try {
            objList = gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
        }
        return objList;
    }

    public static Map<?,?> jsonToMap(String jsonStr,Type type) {
        Map<?,?> objMap = null;
        try {
            objMap = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
        }
        return objMap;
    }

    public static Map<?,?> jsonToMap(String jsonStr) {
        Map<?,?> objMap = null;
        try {
            // Wildcard key and value types leave Gson to choose default types, so nested objects
            // come back as maps and JSON numbers as Double.
            Type type = new TypeToken<Map<?, ?>>() {
            }.getType();
            objMap = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
        }
        return objMap;
    }

    public static String ListToJson(Object object) {
        String obj = "";
        try {
            obj = gson.toJson(object);
        } catch (Exception e) {
        }
        return obj;
    }
}
