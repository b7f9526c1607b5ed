// Stand-in for Realm 0.88's io.realm.RealmFieldType: the column types the models use.
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, DATE, FLOAT, OBJECT, LIST
}
