package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database: one JSON tree in memory, loaded at first use from
 * stubs/firebase-database.json (or the file the system property firebase.database names). Values
 * are stored and read back as Firebase gives them: whole numbers as Long, lists as ArrayList,
 * objects as maps; an empty list or object is no value. Listeners and completions are called on
 * the main thread.
 */
public class FirebaseDatabase {
    /**
     * One tree per process, loaded once and never written back to the file: writes live only in
     * memory, while the real database keeps them on its server.
     */
    private static FirebaseDatabase instance;

    private final Map<String, Object> root;

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    @SuppressWarnings("unchecked")
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("firebase.database", "stubs/firebase-database.json");
            try {
                String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                Object tree = normalize(fromJson(new JSONTokener(json).nextValue()));
                instance = new FirebaseDatabase(tree == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) tree);
            } catch (Exception e) {
                throw new RuntimeException("Couldn't load database '" + file + "'", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : keys(path))
            node = childOf(node, key);
        return normalize(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = keys(path);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (next instanceof List)
                next = listToMap((List<Object>) next);
            if (!(next instanceof Map))
                next = new LinkedHashMap<String, Object>();
            node.put(keys[i], next);
            node = (Map<String, Object>) next;
        }
        Object stored = normalize(value);
        if (stored == null)
            node.remove(keys[keys.length - 1]);
        else
            node.put(keys[keys.length - 1], stored);
    }

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String[] keys(String path) {
        List<String> keys = new ArrayList<String>();
        for (String key : path.split("/"))
            if (!key.isEmpty())
                keys.add(key);
        return keys.toArray(new String[0]);
    }

    @SuppressWarnings("unchecked")
    static Object childOf(Object node, String key) {
        if (node instanceof Map)
            return ((Map<String, Object>) node).get(key);
        if (node instanceof List && key.matches("\\d+") && Integer.parseInt(key) < ((List<Object>) node).size())
            return ((List<Object>) node).get(Integer.parseInt(key));
        return null;
    }

    private static Map<String, Object> listToMap(List<Object> list) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < list.size(); i++)
            map.put(String.valueOf(i), list.get(i));
        return map;
    }

    /** A deep copy in Firebase's own types; null for nothing or an empty list or object. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null)
                    map.put(entry.getKey(), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (Object item : (List<Object>) value)
                list.add(normalize(item));
            return list.isEmpty() ? null : list;
        }
        // Any other object is stored as it is, while Firebase turns a bean into a map of its
        // properties and throws on a type it can't serialize.
        return value;
    }

    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            Iterator<String> keys = ((JSONObject) json).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < ((JSONArray) json).length(); i++)
                list.add(fromJson(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
