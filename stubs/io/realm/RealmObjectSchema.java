// Stand-in for Realm 0.88's io.realm.RealmObjectSchema: adds and removes the fields of one stored class.
package io.realm;

import io.realm.internal.Table;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RealmObjectSchema {
    private static final List<Class<?>> INTEGERS = Arrays.<Class<?>>asList(Integer.class, int.class, Long.class, long.class,
            Short.class, short.class, Byte.class, byte.class);
    private final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    /** Boxed types, String and Date are nullable unless REQUIRED; a PRIMARY_KEY field is also indexed. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmFieldType type;
        if (fieldType == String.class) {
            type = RealmFieldType.STRING;
        } else if (INTEGERS.contains(fieldType)) {
            type = RealmFieldType.INTEGER;
        } else if (fieldType == Boolean.class || fieldType == boolean.class) {
            type = RealmFieldType.BOOLEAN;
        } else if (fieldType == Float.class || fieldType == float.class) {
            type = RealmFieldType.FLOAT;
        } else if (fieldType == Date.class) {
            type = RealmFieldType.DATE;
        } else {
            // Double, double and byte[] end here with IllegalArgumentException, though Realm maps
            // them to DOUBLE and BINARY columns.
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        List<FieldAttribute> attributeList = Arrays.asList(attributes);
        long column = table.addColumn(type, fieldName,
                !fieldType.isPrimitive() && !attributeList.contains(FieldAttribute.REQUIRED));
        if (attributeList.contains(FieldAttribute.PRIMARY_KEY)) {
            table.addSearchIndex(column);
            table.setPrimaryKey(fieldName);
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        long column = table.getColumnIndex(fieldName);
        if (column == Table.NO_MATCH) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        table.removeColumn(column);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        table.addColumnLink(RealmFieldType.OBJECT, fieldName, objectSchema.table);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        table.addColumnLink(RealmFieldType.LIST, fieldName, objectSchema.table);
        return this;
    }
}
