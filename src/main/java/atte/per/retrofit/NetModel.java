/*
 * Holds one decoded server response and turns its loosely typed data (maps, lists and numbers as
 * Gson read them) into typed objects. It does this by writing the value back to a JSON tree and
 * reading that tree as the requested class; the keyed variants look inside data only when it is a
 * JSON object.
 */
package atte.per.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server's answer: {"code": 200, "msg": "...", "data": any JSON}. Numbers inside data stay
 * whole numbers when they are whole, so data.toString() of a count reads "3", not "3.0".
 */
public class NetModel {

    public static final int SUCCESS_CODE = 200;

    /**
     * The Retrofit converter in RetrofitUtils uses this same instance, so parsing and re-reading
     * follow one number policy: 3 becomes Long 3, and 2.5 stays Double 2.5.
     */
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public int code;
    public String msg;
    public Object data;

    public boolean success() {
        return code == SUCCESS_CODE;
    }

    public <T> T dataToObject(Class<T> clazz) {
        return data == null ? null : GSON.fromJson(GSON.toJsonTree(data), clazz);
    }

    public <T> T dataToObject(String key, Class<T> clazz) {
        Object value = get(key);
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), clazz);
    }

    public <T> List<T> dataToList(Class<T> clazz) {
        return toList(data, clazz);
    }

    public <T> List<T> dataToList(String key, Class<T> clazz) {
        return toList(get(key), clazz);
    }

    public List<String> dataFromArray(String key) {
        return toList(get(key), String.class);
    }

    private Object get(String key) {
        return data instanceof Map ? ((Map) data).get(key) : null;
    }

    private static <T> List<T> toList(Object value, Class<T> clazz) {
        // Null data, a missing key or a non-array value gives an empty mutable list rather than
        // null, so callers can test isEmpty without a null check.
        if (!(value instanceof List)) {
            return new ArrayList<>();
        }
        return GSON.fromJson(GSON.toJsonTree(value), TypeToken.getParameterized(List.class, clazz).getType());
    }
}
