/*
 * Wraps one decoded JSON reply: ret and msg give the status, and the payload is sorted by its
 * shape. A "data" object goes to mapData, a "data" array goes to arrayData, and any other value
 * goes to object. The typed getters read keys from mapData and fall back to null, 0, an empty map
 * or an empty list instead of throwing, so callers can read fields without type checks.
 */
package com.dormenix.agentapp.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Result {
    private int ret;
    private String msg;
    private Map<String, Object> mapData;
    private List<Object> arrayData;
    private Object object;

    /**
     * A reply with no "ret" leaves ret at 0, so isSuccess() treats it as a success. A ret that is
     * not a Number, or a msg that is not a String, throws ClassCastException.
     */
    public Result(Map<String, Object> map) {
        Object value = map.get("ret");
        if (value != null) {
            ret = ((Number) value).intValue();
        }
        value = map.get("msg");
        if (value != null) {
            msg = (String) value;
        }
        value = map.get("data");
        if (value instanceof Map) {
            mapData = (Map<String, Object>) value;
        } else if (value instanceof List) {
            arrayData = (List<Object>) value;
        } else {
            object = value;
        }
        // A "list" array replaces any array taken from "data", so a reply carrying both keeps only
        // "list".
        value = map.get("list");
        if (value instanceof List) {
            arrayData = (List<Object>) value;
        }
    }

    public boolean isSuccess() {
        return ret == 0;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, Object> getMapData() {
        return mapData;
    }

    public List<Object> getArrayData() {
        return arrayData;
    }

    /**
     * Numbers are turned into text with toString. Gson usually decodes JSON numbers in untyped
     * maps as Double, so 5 comes back as "5.0".
     */
    public String getString(String key) {
        if (mapData == null) {
            return null;
        }
        Object value = mapData.get(key);
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Number) {
            return value.toString();
        }
        return null;
    }

    /**
     * Numeric strings are parsed, so "2.5" gives 2.5. A missing key, text that does not parse, or
     * any other type gives 0.
     */
    public float getFloat(String key) {
        if (mapData == null) {
            return 0;
        }
        Object value = mapData.get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        } else if (value instanceof String) {
            try {
                String s = (String) value;
                return Float.valueOf(s);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * A Number is truncated, so 12.7 gives 12. A string is parsed only if it is an integer: "12"
     * gives 12, while "12.0" fails and gives 0.
     */
    public int getInt(String key) {
        if (mapData == null) {
            return 0;
        }
        Object value = mapData.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                String s = (String) value;
                return Integer.valueOf(s);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Works like getInt with a long range, so large ids such as timestamps keep their full value.
     */
    public long getLong(String key) {
        if (mapData == null) {
            return 0;
        }
        Object value = mapData.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                String s = (String) value;
                return Long.valueOf(s);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * A missing key or a non-map value returns a new empty map, never null.
     */
    public Map<String, Object> getMap(String key) {
        if (mapData == null) {
            return new HashMap<>();
        }
        Object value = mapData.get(key);
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Only the value's type is checked, so the list elements are not guaranteed to be maps.
     */
    public List<Map<String, Object>> getArray(String key) {
        if (mapData == null) {
            return new ArrayList<>();
        }
        Object value = mapData.get(key);
        if (value instanceof List) {
            return (List<Map<String, Object>>) value;
        } else {
            return new ArrayList<>();
        }
    }

    public Object getObject() {
        return object;
    }

    /**
     * Reads the scalar "data" value as an int under the same rules as getInt. A null or unparsable
     * value gives 0.
     */
    public int getIntFromObject() {
        if (object == null) {
            return 0;
        }
        if (object instanceof Number) {
            return ((Number) object).intValue();
        } else if (object instanceof String) {
            try {
                String s = (String) object;
                return Integer.valueOf(s);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
