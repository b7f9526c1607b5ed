// Stand-in for Realm 0.88's io.realm.FieldAttribute: attributes of a field added through the dynamic schema.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY, REQUIRED
}
