/*
 * Reads typed values out of a loosely typed map, such as one decoded from JSON, without throwing
 * on a missing key or a wrong type. Each getter looks the key up once, accepts the value if it
 * already has the wanted type or is a convertible Number or String, and otherwise falls back to a
 * default: null for getString, zero or false for numbers and booleans, and an empty collection for
 * maps and lists.
 */
package com.dormenix.agentapp.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapValueHelper {
    private Map map;

    public MapValueHelper(Map<String, Object> map) {
        this.map = map;
    }

    public String getString(String key) {
        String ret = null;
        Object value = this.map.get(key);
        // Strings come back trimmed; numbers use their own toString, so a Double 5.0 gives "5.0";
        // anything else, including a missing key, gives null.
        if (value instanceof String) ret = ((String) value).trim();
        else if (value instanceof Number) ret = value.toString();
        return ret;
    }

    public float getFloat(String key) {
        float ret = 0;
        Object value = this.map.get(key);
        // A String that fails to parse leaves the result at 0.
        if (value instanceof Number) ret = ((Number) value).floatValue();
        else if (value instanceof String) try {
            ret = Float.valueOf(((String) value).trim());
        } catch (Exception ignored) {
        }
        return ret;
    }

    public int getInt(String key) {
        int ret = 0;
        Object value = this.map.get(key);
        // intValue truncates toward zero, so 3.9 gives 3.
        if (value instanceof Number) ret = ((Number) value).intValue();
        else if (value instanceof String) try {
            ret = Integer.valueOf(((String) value).trim());
        } catch (Exception ignored) {
        }
        return ret;
    }

    public int getInt(String key, int defaultValue) {
        int ret = defaultValue;
        Object value = this.map.get(key);
        if (value instanceof Number) ret = ((Number) value).intValue();
        else if (value instanceof String) try {
            // Unlike getInt(key), the String is not trimmed, so " 7" fails to parse and yields
            // defaultValue.
            ret = Integer.valueOf((String) value);
        } catch (Exception ignored) {
        }
        return ret;
    }

    public BigDecimal getBigDecimal(String key) {
        BigDecimal ret = null;
        Object value = this.map.get(key);
        if (value instanceof String) {
            try {
                ret = new BigDecimal(((String) value).trim());
            } catch (Exception ignored) {
                ret = new BigDecimal(0);
            }
        } else if (value instanceof Number) {
            // Going through toString keeps the number's printed digits, so a Double 0.1 becomes
            // exactly 0.1 instead of its binary expansion.
            ret = new BigDecimal(value.toString());
        } else ret = new BigDecimal(0);
        return  ret;
    }

    public boolean getBool(String key) {
        boolean ret = false;
        Object value = this.map.get(key);
        // Only a real Boolean counts; the String "true" yields false.
        if (value instanceof Boolean) ret = (boolean) value;
        return ret;
    }

    public Map<String, Object> getMap(String key) {
        Map<String, Object> ret = new HashMap<>();
        Object value = this.map.get(key);
        // The stored map itself is returned, so writing to it changes the underlying map; its
        // entries are not type-checked.
        if (value instanceof Map) ret = ((Map<String, Object>) value);
        return ret;
    }

    public List<Map<String, Object>> getList(String key) {
        List<Map<String, Object>> ret = new ArrayList<>();
        Object value = this.map.get(key);
        if (value instanceof List) ret = ((List<Map<String, Object>>) value);
        return ret;
    }

    public List<String> getStringList(String key) {
        List<String> ret = new ArrayList<>();
        Object value = this.map.get(key);
        if (value instanceof List) ret = ((List<String>) value);
        else if (value instanceof String) {
            String str = (String) value;
            if (str.length() == 0) return new ArrayList<>();
            // Splits on commas with no trimming into a fixed-size list; trailing empty pieces are
            // dropped, so "a,b," gives [a, b].
            ret = Arrays.asList(str.split(","));
        }
        return ret;
    }

    public long getLong(String key) {
        long ret = 0;
        Object value = this.map.get(key);
        if (value instanceof Number) ret = ((Number) value).longValue();
        else if (value instanceof String) try {
            ret = Long.valueOf(((String) value).trim());
        } catch (Exception ignored) {
        }
        return ret;
    }

    public String getDate(String key) {
        long millis = getLong(key);
        // The value is read as milliseconds, unlike DateUtils which takes seconds; a missing or
        // zero value gives null.
        if (millis == 0) return null;
        Date wkDate = new Date(millis);
        return new SimpleDateFormat("yyyy-MM-dd").format(wkDate);
    }
}
