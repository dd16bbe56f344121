/*
 * The base of the stored beans: a Long id plus createMap, which reads every field FieldUtil
 * returns and converts each with toColumnValue.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.persistency.types.DatabaseLongValue;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;

import codec.EnumCodec;

import mapping.FieldUtil;

public abstract class EntityBase implements Serializable {
    public Long id;

    /**
     * Column name to value, as Persistency reads them back: true as 1 and false as null, enums
     * through EnumCodec, DatabaseLongValue as its long, lists as JSON arrays.
     */
    public Map<String, Object> createMap() {
        Map<String, Object> map = new HashMap<>();
        try {
            for (Field field : FieldUtil.getFields(getClass())) {
                map.put(field.getName(), toColumnValue(field.get(this)));
            }
        } catch (IllegalAccessException e) {
            // A reflection access failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return map;
    }

    private static Object toColumnValue(Object value) {
        if (value instanceof Boolean) {
            // false and an unset Boolean both end up null, so the column can't tell them apart.
            return (Boolean) value ? 1L : null;
        } else if (value instanceof Enum) {
            return EnumCodec.toLong((Enum) value);
        } else if (value instanceof DatabaseLongValue) {
            return ((DatabaseLongValue) value).getDatabaseLongValue();
        } else if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object element : (List) value) {
                // Enum elements are stored by ordinal and others as they are, so a list of
                // constants with ordinals 2 and 0 becomes "[2,0]".
                array.add(element instanceof Enum ? EnumCodec.toLong((Enum) element) : element);
            }
            return array.toJSONString();
        }
        // Strings, numbers, null and any other type go through unchanged.
        return value;
    }
}
