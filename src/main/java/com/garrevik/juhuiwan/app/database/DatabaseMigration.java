/*
 * Upgrades the Realm schema in place when an older database is opened. It handles one step, from
 * version 0. In that step it adds the Icon large field and creates the gift and recommendation
 * classes. It then reshapes Games to link to those classes and drops AppBehavior.
 */
package com.garrevik.juhuiwan.app.database;

import com.garrevik.juhuiwan.app.DebugLog;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Date;

public class DatabaseMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm dynamicRealm, long oldVersion, long newVersion) {
        DebugLog.v("ov" + oldVersion);
        DebugLog.v("nv"+newVersion);
        RealmSchema schema = dynamicRealm.getSchema();
        // Only version 0 is handled; a database already at version 1 or later passes through with
        // its schema unchanged.
        if (oldVersion == 0){
            schema.get("Icon").addField("large",String.class);
            schema.create("GameGiftInfo")
                    .addField("id",String.class, FieldAttribute.PRIMARY_KEY,FieldAttribute.REQUIRED)
                    .addField("key",String.class)
                    .addField("expires_time",Date.class)
                    .addField("title",String.class)
                    .addField("content",String.class)
                    .addField("game_id",String.class);
            schema.create("GameGiftPack")
                    .addField("id",String.class, FieldAttribute.PRIMARY_KEY,FieldAttribute.REQUIRED)
                    .addField("title",String .class)
                    .addField("content",String.class)
                    .addField("left",Integer.class)
                    .addField("all",Integer.class);
            schema.create("GameRecommand")
                    .addField("id",String.class, FieldAttribute.PRIMARY_KEY,FieldAttribute.REQUIRED)
                    .addField("image",String.class)
                    .addField("note",String.class);
            // likes is removed and added again as Long, so stored likes values are dropped rather
            // than converted.
            schema.get("Games")
                    .addField("played_time",String.class)
                    .removeField("likes")
                    .addField("likes",Long.class)
                    .addField("thumb_up",Integer.class)
                    .addField("thumb_down",Integer.class)
                    .addField("subcategory",String.class)
                    .addRealmObjectField("recommendation",schema.get("GameRecommand"))
                    .addRealmListField("gifts",schema.get("GameGiftPack"));
            // AppBehavior is removed together with all of its stored objects.
            schema.remove("AppBehavior");
            oldVersion++;
        }
    }
}
