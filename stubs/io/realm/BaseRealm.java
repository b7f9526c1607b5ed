// Stand-in for Realm 0.88's io.realm.BaseRealm: an open instance of a store, with transactions and change listeners.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Row;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Tracks every open instance in a static list so that a commit reaches each instance sharing its
 * transaction object. checkIfValid rejects only closed instances, whereas Realm also throws when
 * an instance is used off the thread that opened it.
 */
public abstract class BaseRealm implements java.io.Closeable {
    private static final List<BaseRealm> OPEN = new CopyOnWriteArrayList<BaseRealm>();

    final RealmConfiguration configuration;
    final ImplicitTransaction transaction;
    RealmSchema schema;
    private final Handler handler;
    final List<RealmChangeListener> listeners = new CopyOnWriteArrayList<RealmChangeListener>();
    private volatile boolean closed;

    BaseRealm(RealmConfiguration configuration, ImplicitTransaction transaction) {
        this.configuration = configuration;
        this.transaction = transaction;
        Looper looper = Looper.myLooper();
        // A thread without a Looper gets the main thread's handler, so its listeners run there;
        // Realm instead throws when a listener is added on such a thread.
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        OPEN.add(this);
    }

    protected void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public void beginTransaction() {
        checkIfValid();
        transaction.beginWrite();
    }

    /** Ends the write; every open instance of this store then tells its listeners on its own thread. */
    public void commitTransaction() {
        checkIfValid();
        transaction.commitWrite();
        for (final BaseRealm realm : OPEN) {
            if (realm.transaction != transaction) continue;
            realm.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (realm.closed) return;
                    for (RealmChangeListener listener : realm.listeners) {
                        listener.onChange();
                    }
                }
            });
        }
    }

    public void cancelTransaction() {
        checkIfValid();
        transaction.cancelWrite();
    }

    boolean isInTransaction() {
        return !closed && transaction.isInWrite();
    }

    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        return get(clazz, schema.getTable(clazz).getUncheckedRow(rowIndex));
    }

    /** A new proxy of the model class (made by the mediator) on that row. */
    <E extends RealmObject> E get(Class<E> clazz, Row row) {
        E result = configuration.getSchemaMediator().newInstance(clazz, schema.getColumnInfo(clazz));
        result.row = row;
        result.realm = this;
        return result;
    }

    void addListener(RealmChangeListener listener) {
        checkIfValid();
        listeners.add(listener);
    }

    void removeListener(RealmChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void close() {
        doClose();
    }

    void doClose() {
        closed = true;
        listeners.clear();
        OPEN.remove(this);
    }

    /** Emits value on subscribe and again after each commit, until unsubscribed. */
    static <T> Observable<T> observe(final BaseRealm realm, final T value) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                final RealmChangeListener listener = new RealmChangeListener() {
                    @Override
                    public void onChange() {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(value);
                        }
                    }
                };
                realm.addListener(listener);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        realm.removeListener(listener);
                    }
                }));
                subscriber.onNext(value);
            }
        });
    }
}
