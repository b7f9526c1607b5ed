// Stand-in for Realm 0.88's io.realm.Realm: in-memory, thread-safe stores run through the module's generated mediator and proxies.
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches one reference-counted instance per thread and path, and one transaction object per path
 * for the life of the process. No call checks the calling thread, so closing an instance from
 * another thread changes the opening thread's cache, where Realm would throw.
 */
public final class Realm extends BaseRealm {
    private static final Map<String, ImplicitTransaction> STORES = new HashMap<String, ImplicitTransaction>();
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };
    private static RealmConfiguration defaultConfiguration;

    private final Map<String, Realm> instances;
    private int references;

    private Realm(RealmConfiguration configuration, ImplicitTransaction transaction, Map<String, Realm> instances) {
        super(configuration, transaction);
        this.instances = instances;
        RealmProxyMediator mediator = configuration.getSchemaMediator();
        Map<Class<? extends RealmObject>, ColumnInfo> columnInfo = new HashMap<Class<? extends RealmObject>, ColumnInfo>();
        synchronized (transaction) {
            for (Class<? extends RealmObject> clazz : mediator.getModelClasses()) {
                columnInfo.put(clazz, mediator.validateTable(clazz, transaction));
            }
        }
        schema = new RealmSchema(transaction, mediator, columnInfo);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(configuration);
    }

    /** One instance per thread and store, counted: it closes when every getInstance has its close. */
    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> instances = INSTANCES.get();
        synchronized (instances) {
            // The cache is keyed by path alone, so a second configuration for the same file
            // silently gets the instance built from the first; Realm throws
            // IllegalArgumentException when configurations for one file differ.
            Realm realm = instances.get(configuration.getPath());
            if (realm == null) {
                realm = new Realm(configuration, open(configuration), instances);
                instances.put(configuration.getPath(), realm);
            }
            realm.references++;
            return realm;
        }
    }

    /** Finds or makes the store, runs the migration when its version is older, and creates missing tables. */
    private static ImplicitTransaction open(RealmConfiguration configuration) {
        ImplicitTransaction transaction;
        synchronized (STORES) {
            transaction = STORES.get(configuration.getPath());
            if (transaction == null) {
                transaction = new ImplicitTransaction(configuration.getPath());
                STORES.put(configuration.getPath(), transaction);
            }
        }
        // When the transaction is already in a write, the migration and table creation run inside
        // that write and neither commit nor cancel it, rather than waiting for it to end as Realm
        // does.
        boolean write = !transaction.isInWrite();
        if (write) {
            transaction.beginWrite();
        }
        boolean done = false;
        try {
            long version = configuration.getSchemaVersion();
            if (transaction.version >= 0 && transaction.version < version) {
                if (configuration.getMigration() == null) {
                    throw new RealmMigrationNeededException(configuration.getPath(),
                            "Realm on disk need to migrate from v" + transaction.version + " to v" + version);
                }
                DynamicRealm dynamicRealm = new DynamicRealm(configuration, transaction);
                configuration.getMigration().migrate(dynamicRealm, transaction.version, version);
                dynamicRealm.doClose();
            } else if (transaction.version > version) {
                throw new IllegalArgumentException("Provided schema version " + version + " is less than last set version " + transaction.version + ".");
            }
            transaction.version = version;
            for (Class<? extends RealmObject> clazz : configuration.getSchemaMediator().getModelClasses()) {
                configuration.getSchemaMediator().createTable(clazz, transaction);
            }
            done = true;
        } finally {
            if (write && done) {
                transaction.commitWrite();
            } else if (write) {
                transaction.cancelWrite();
            }
        }
        return transaction;
    }

    @Override
    public void close() {
        synchronized (instances) {
            if (references == 0 || --references > 0) {
                return;
            }
            instances.remove(getPath());
        }
        doClose();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRowWithPrimaryKey(primaryKeyValue));
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        return schema.getTable(clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copyOrUpdate(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copyOrUpdate(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> realmObjects = new ArrayList<E>();
        for (E object : objects) {
            realmObjects.add(copyToRealmOrUpdate(object));
        }
        return realmObjects;
    }

    private <E extends RealmObject> E copyOrUpdate(E object, boolean update) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (update && !getTable(modelClass(object)).hasPrimaryKey()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + modelClass(object));
        }
        return configuration.getSchemaMediator().copyOrUpdate(this, object, update, new HashMap<RealmObject, RealmObjectProxy>());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends RealmObject> modelClass(RealmObject object) {
        Class<?> clazz = object.getClass();
        return (Class<? extends RealmObject>) (object instanceof RealmObjectProxy ? clazz.getSuperclass() : clazz);
    }

    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (realmObject == null || !realmObject.isValid()) {
            throw new IllegalArgumentException("Only valid, managed RealmObjects can be copied from Realm.");
        }
        return configuration.getSchemaMediator().createDetachedCopy(realmObject, Integer.MAX_VALUE,
                new HashMap<RealmObject, RealmObjectProxy.CacheData<RealmObject>>());
    }
}
