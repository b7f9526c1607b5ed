// Stand-in for Realm 0.88's io.realm.DynamicRealm: the store as handed to a RealmMigration, schema by class name.
package io.realm;

import io.realm.internal.ImplicitTransaction;

public final class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration, ImplicitTransaction transaction) {
        super(configuration, transaction);
        schema = new RealmSchema(transaction, configuration.getSchemaMediator(), null);
    }
}
