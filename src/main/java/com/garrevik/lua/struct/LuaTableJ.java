/*
 * Collects string pairs in insertion order and writes them as a Lua table constructor with
 * bracketed, quoted keys and a trailing comma. For example, adding a = 1 gives {["a"]="1",}. Keys
 * and values are escaped the same way by quote.
 */
package com.garrevik.lua.struct;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Lua table of string fields, written out as a Lua table literal: {key="value",...}.
 */
public class LuaTableJ {

    /**
     * Re-adding a key replaces its value but keeps its first position.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();

    public void addField(String key, String value) {
        fields.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // The brackets allow any key text, not only Lua identifiers.
            sb.append('[').append(quote(field.getKey())).append("]=").append(quote(field.getValue())).append(',');
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        // String.valueOf turns a null key or value into the text null.
        for (char c : String.valueOf(s).toCharArray()) {
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '"': out.append("\\\""); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\0': out.append("\\0"); break;
                default: out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
