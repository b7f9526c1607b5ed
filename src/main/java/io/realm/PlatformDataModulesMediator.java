/*
 * Routes Realm's per-class operations for twenty model classes to each class's static proxy
 * companion, so the calling code never needs those classes by name. Each dispatch method compares
 * the requested class with the twenty classes in the same fixed order and passes its arguments
 * unchanged to the matching proxy. Schema work goes through createTable and validateTable, and
 * metadata comes from getFieldNames and getTableName. newInstance, the two copy methods and the
 * two JSON methods produce objects. The only shared state is the immutable set of model classes,
 * built once when the class loads, and a class outside the twenty ends every dispatch method in
 * the base class's exception.
 */
package io.realm;

import android.util.JsonReader;

import com.garrevik.juhuiwan.app.database.modules.APIQueryTime;
import com.garrevik.juhuiwan.app.database.modules.Pics;
import com.garrevik.juhuiwan.app.database.modules.banners.Banners;
import com.garrevik.juhuiwan.app.database.modules.chat.ConvMember;
import com.garrevik.juhuiwan.app.database.modules.chat.UnreadConv;
import com.garrevik.juhuiwan.app.database.modules.friends.Friend;
import com.garrevik.juhuiwan.app.database.modules.games.Categories;
import com.garrevik.juhuiwan.app.database.modules.games.DownloadProgress;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftInfo;
import com.garrevik.juhuiwan.app.database.modules.games.GameGiftPack;
import com.garrevik.juhuiwan.app.database.modules.games.GameRecommand;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.app.database.modules.games.Icon;
import com.garrevik.juhuiwan.app.database.modules.users.Avatar;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.database.modules.users.Message;
import com.garrevik.juhuiwan.app.database.modules.users.MigrationModule;
import com.garrevik.juhuiwan.app.database.modules.users.PlatformMsgs;
import com.garrevik.juhuiwan.app.database.modules.users.User;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the Realm mediator base class, whose checkClass and getMissingProxyClassException
 * helpers the methods below call. Supporting another model class means adding an entry to
 * MODEL_CLASSES and a branch to each of the nine dispatch methods; a class that is listed but
 * lacks a branch reaches the exception path.
 */
@RealmModule
class PlatformDataModulesMediator extends RealmProxyMediator {

    /**
     * Holds the twenty supported model classes and is the exact object getModelClasses returns. It
     * must list the same classes that have a branch in every dispatch method, because reporting a
     * class without a branch would send it to the throwing else.
     */
    private static final Set<Class<? extends RealmObject>> MODEL_CLASSES;
    static {
        // A HashSet does not keep insertion order, so anyone iterating the returned set gets no
        // particular order and the add order below carries no meaning. Adding one class twice
        // would leave the size at twenty, since the set drops duplicates.
        Set<Class<? extends RealmObject>> modelClasses = new HashSet<Class<? extends RealmObject>>();
        modelClasses.add(UnreadConv.class);
        modelClasses.add(User.class);
        modelClasses.add(GameUpdateManage.class);
        modelClasses.add(Pics.class);
        modelClasses.add(DownloadProgress.class);
        modelClasses.add(Avatar.class);
        modelClasses.add(Icon.class);
        modelClasses.add(Games.class);
        modelClasses.add(Categories.class);
        modelClasses.add(ConvMember.class);
        modelClasses.add(GameGiftInfo.class);
        modelClasses.add(GameRecommand.class);
        modelClasses.add(PlatformMsgs.class);
        modelClasses.add(Friend.class);
        modelClasses.add(GameGiftPack.class);
        modelClasses.add(Message.class);
        modelClasses.add(APIQueryTime.class);
        modelClasses.add(Banners.class);
        modelClasses.add(LoginInfo.class);
        modelClasses.add(MigrationModule.class);
        // Wrapping the set in an unmodifiable view makes add or remove on the returned set throw
        // UnsupportedOperationException. The backing HashSet is reachable only through the local
        // variable, so its contents are fixed once class loading finishes.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Creates the table for one model class inside the given transaction by calling that class's
     * proxy initTable. For example, Games.class fails seven comparisons before
     * GamesRealmProxy.initTable(transaction) supplies the result; nothing here reads the
     * transaction itself.
     */
    @Override
    public Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {

        // The unchecked cast only narrows the generic type so checkClass and equals accept it.
        // Generics are erased at run time, so the cast performs no test and cannot throw.
        @SuppressWarnings("unchecked") Class<RealmObject> realmClass = (Class<RealmObject>) clazz;

        // Runs the base-class check before any comparison, so a class it rejects never reaches the
        // branches.
        checkClass(realmClass);

        // Matching uses Class.equals, not isAssignableFrom, so a subclass of a model class matches
        // no branch here and falls through to the exception.
        Table table = null;
        if (realmClass.equals(UnreadConv.class)) {
            table = io.realm.UnreadConvRealmProxy.initTable(transaction);
        } else if (realmClass.equals(User.class)) {
            table = io.realm.UserRealmProxy.initTable(transaction);
        } else if (realmClass.equals(GameUpdateManage.class)) {
            table = io.realm.GameUpdateManageRealmProxy.initTable(transaction);
        } else if (realmClass.equals(Pics.class)) {
            table = io.realm.PicsRealmProxy.initTable(transaction);
        } else if (realmClass.equals(DownloadProgress.class)) {
            table = io.realm.DownloadProgressRealmProxy.initTable(transaction);
        } else if (realmClass.equals(Avatar.class)) {
            table = io.realm.AvatarRealmProxy.initTable(transaction);
        } else if (realmClass.equals(Icon.class)) {
            table = io.realm.IconRealmProxy.initTable(transaction);
        } else if (realmClass.equals(Games.class)) {
            table = io.realm.GamesRealmProxy.initTable(transaction);
        } else if (realmClass.equals(Categories.class)) {
            table = io.realm.CategoriesRealmProxy.initTable(transaction);
        } else if (realmClass.equals(ConvMember.class)) {
            table = io.realm.ConvMemberRealmProxy.initTable(transaction);
        } else if (realmClass.equals(GameGiftInfo.class)) {
            table = io.realm.GameGiftInfoRealmProxy.initTable(transaction);
        } else if (realmClass.equals(GameRecommand.class)) {
            table = io.realm.GameRecommandRealmProxy.initTable(transaction);
        } else if (realmClass.equals(PlatformMsgs.class)) {
            table = io.realm.PlatformMsgsRealmProxy.initTable(transaction);
        } else if (realmClass.equals(Friend.class)) {
            table = io.realm.FriendRealmProxy.initTable(transaction);
        } else if (realmClass.equals(GameGiftPack.class)) {
            table = io.realm.GameGiftPackRealmProxy.initTable(transaction);
        } else if (realmClass.equals(Message.class)) {
            table = io.realm.MessageRealmProxy.initTable(transaction);
        } else if (realmClass.equals(APIQueryTime.class)) {
            table = io.realm.APIQueryTimeRealmProxy.initTable(transaction);
        } else if (realmClass.equals(Banners.class)) {
            table = io.realm.BannersRealmProxy.initTable(transaction);
        } else if (realmClass.equals(LoginInfo.class)) {
            table = io.realm.LoginInfoRealmProxy.initTable(transaction);
        } else if (realmClass.equals(MigrationModule.class)) {
            table = io.realm.MigrationModuleRealmProxy.initTable(transaction);
        } else {
            // Reached by any class outside the twenty. The method throws instead of returning
            // null, so this path never hands a caller a null table.
            throw getMissingProxyClassException(realmClass);
        }
        return table;
    }

    /**
     * Passes table validation to the class's proxy and returns the ColumnInfo that proxy produces.
     * newInstance later takes a ColumnInfo of the same type and passes it to a proxy constructor.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {

        @SuppressWarnings("unchecked") Class<RealmObject> realmClass = (Class<RealmObject>) clazz;

        checkClass(realmClass);

        // Starts as null, but each path either assigns a proxy's result or throws, so the null
        // itself is never returned.
        ColumnInfo columnInfo = null;
        if (realmClass.equals(UnreadConv.class)) {
            columnInfo = io.realm.UnreadConvRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(User.class)) {
            columnInfo = io.realm.UserRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(GameUpdateManage.class)) {
            columnInfo = io.realm.GameUpdateManageRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(Pics.class)) {
            columnInfo = io.realm.PicsRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(DownloadProgress.class)) {
            columnInfo = io.realm.DownloadProgressRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(Avatar.class)) {
            columnInfo = io.realm.AvatarRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(Icon.class)) {
            columnInfo = io.realm.IconRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(Games.class)) {
            columnInfo = io.realm.GamesRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(Categories.class)) {
            columnInfo = io.realm.CategoriesRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(ConvMember.class)) {
            columnInfo = io.realm.ConvMemberRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(GameGiftInfo.class)) {
            columnInfo = io.realm.GameGiftInfoRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(GameRecommand.class)) {
            columnInfo = io.realm.GameRecommandRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(PlatformMsgs.class)) {
            columnInfo = io.realm.PlatformMsgsRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(Friend.class)) {
            columnInfo = io.realm.FriendRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(GameGiftPack.class)) {
            columnInfo = io.realm.GameGiftPackRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(Message.class)) {
            columnInfo = io.realm.MessageRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(APIQueryTime.class)) {
            columnInfo = io.realm.APIQueryTimeRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(Banners.class)) {
            columnInfo = io.realm.BannersRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(LoginInfo.class)) {
            columnInfo = io.realm.LoginInfoRealmProxy.validateTable(transaction);
        } else if (realmClass.equals(MigrationModule.class)) {
            columnInfo = io.realm.MigrationModuleRealmProxy.validateTable(transaction);
        } else {
            // The throwing else means validation cannot skip an unknown class without notice; the
            // caller learns of it through the exception.
            throw getMissingProxyClassException(realmClass);
        }
        return columnInfo;
    }

    /**
     * Returns the field names reported by the class's proxy and passes that list on without
     * wrapping it. For Friend.class, thirteen comparisons fail before
     * FriendRealmProxy.getFieldNames() supplies the list.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmObject> clazz) {

        @SuppressWarnings("unchecked") Class<RealmObject> realmClass = (Class<RealmObject>) clazz;

        checkClass(realmClass);

        List<String> fieldNames = null;
        if (realmClass.equals(UnreadConv.class)) {
            fieldNames = io.realm.UnreadConvRealmProxy.getFieldNames();
        } else if (realmClass.equals(User.class)) {
            fieldNames = io.realm.UserRealmProxy.getFieldNames();
        } else if (realmClass.equals(GameUpdateManage.class)) {
            fieldNames = io.realm.GameUpdateManageRealmProxy.getFieldNames();
        } else if (realmClass.equals(Pics.class)) {
            fieldNames = io.realm.PicsRealmProxy.getFieldNames();
        } else if (realmClass.equals(DownloadProgress.class)) {
            fieldNames = io.realm.DownloadProgressRealmProxy.getFieldNames();
        } else if (realmClass.equals(Avatar.class)) {
            fieldNames = io.realm.AvatarRealmProxy.getFieldNames();
        } else if (realmClass.equals(Icon.class)) {
            fieldNames = io.realm.IconRealmProxy.getFieldNames();
        } else if (realmClass.equals(Games.class)) {
            fieldNames = io.realm.GamesRealmProxy.getFieldNames();
        } else if (realmClass.equals(Categories.class)) {
            fieldNames = io.realm.CategoriesRealmProxy.getFieldNames();
        } else if (realmClass.equals(ConvMember.class)) {
            fieldNames = io.realm.ConvMemberRealmProxy.getFieldNames();
        } else if (realmClass.equals(GameGiftInfo.class)) {
            fieldNames = io.realm.GameGiftInfoRealmProxy.getFieldNames();
        } else if (realmClass.equals(GameRecommand.class)) {
            fieldNames = io.realm.GameRecommandRealmProxy.getFieldNames();
        } else if (realmClass.equals(PlatformMsgs.class)) {
            fieldNames = io.realm.PlatformMsgsRealmProxy.getFieldNames();
        } else if (realmClass.equals(Friend.class)) {
            fieldNames = io.realm.FriendRealmProxy.getFieldNames();
        } else if (realmClass.equals(GameGiftPack.class)) {
            fieldNames = io.realm.GameGiftPackRealmProxy.getFieldNames();
        } else if (realmClass.equals(Message.class)) {
            fieldNames = io.realm.MessageRealmProxy.getFieldNames();
        } else if (realmClass.equals(APIQueryTime.class)) {
            fieldNames = io.realm.APIQueryTimeRealmProxy.getFieldNames();
        } else if (realmClass.equals(Banners.class)) {
            fieldNames = io.realm.BannersRealmProxy.getFieldNames();
        } else if (realmClass.equals(LoginInfo.class)) {
            fieldNames = io.realm.LoginInfoRealmProxy.getFieldNames();
        } else if (realmClass.equals(MigrationModule.class)) {
            fieldNames = io.realm.MigrationModuleRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(realmClass);
        }
        return fieldNames;
    }

    /**
     * Maps a model class to its table name through the proxy. The search is linear, so
     * MigrationModule, the last entry, is matched only after nineteen failed comparisons.
     */
    @Override
    public String getTableName(Class<? extends RealmObject> clazz) {

        @SuppressWarnings("unchecked") Class<RealmObject> realmClass = (Class<RealmObject>) clazz;

        checkClass(realmClass);

        String tableName = null;
        if (realmClass.equals(UnreadConv.class)) {
            tableName = io.realm.UnreadConvRealmProxy.getTableName();
        } else if (realmClass.equals(User.class)) {
            tableName = io.realm.UserRealmProxy.getTableName();
        } else if (realmClass.equals(GameUpdateManage.class)) {
            tableName = io.realm.GameUpdateManageRealmProxy.getTableName();
        } else if (realmClass.equals(Pics.class)) {
            tableName = io.realm.PicsRealmProxy.getTableName();
        } else if (realmClass.equals(DownloadProgress.class)) {
            tableName = io.realm.DownloadProgressRealmProxy.getTableName();
        } else if (realmClass.equals(Avatar.class)) {
            tableName = io.realm.AvatarRealmProxy.getTableName();
        } else if (realmClass.equals(Icon.class)) {
            tableName = io.realm.IconRealmProxy.getTableName();
        } else if (realmClass.equals(Games.class)) {
            tableName = io.realm.GamesRealmProxy.getTableName();
        } else if (realmClass.equals(Categories.class)) {
            tableName = io.realm.CategoriesRealmProxy.getTableName();
        } else if (realmClass.equals(ConvMember.class)) {
            tableName = io.realm.ConvMemberRealmProxy.getTableName();
        } else if (realmClass.equals(GameGiftInfo.class)) {
            tableName = io.realm.GameGiftInfoRealmProxy.getTableName();
        } else if (realmClass.equals(GameRecommand.class)) {
            tableName = io.realm.GameRecommandRealmProxy.getTableName();
        } else if (realmClass.equals(PlatformMsgs.class)) {
            tableName = io.realm.PlatformMsgsRealmProxy.getTableName();
        } else if (realmClass.equals(Friend.class)) {
            tableName = io.realm.FriendRealmProxy.getTableName();
        } else if (realmClass.equals(GameGiftPack.class)) {
            tableName = io.realm.GameGiftPackRealmProxy.getTableName();
        } else if (realmClass.equals(Message.class)) {
            tableName = io.realm.MessageRealmProxy.getTableName();
        } else if (realmClass.equals(APIQueryTime.class)) {
            tableName = io.realm.APIQueryTimeRealmProxy.getTableName();
        } else if (realmClass.equals(Banners.class)) {
            tableName = io.realm.BannersRealmProxy.getTableName();
        } else if (realmClass.equals(LoginInfo.class)) {
            tableName = io.realm.LoginInfoRealmProxy.getTableName();
        } else if (realmClass.equals(MigrationModule.class)) {
            tableName = io.realm.MigrationModuleRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(realmClass);
        }
        return tableName;
    }

    /**
     * Builds an object of the requested class by constructing that class's proxy with the given
     * ColumnInfo. Nothing here checks that the ColumnInfo belongs to clazz; it reaches the proxy
     * constructor unchanged.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmObject> E newInstance(Class<E> clazz, ColumnInfo columnInfo){

        checkClass(clazz);

        // obj is typed as RealmObject so each branch can store a different proxy type; the
        // caller's type E is restored only by the final cast.
        RealmObject obj = null;
        if (clazz.equals(UnreadConv.class)) {
            // clazz.cast tests at run time that the new proxy is an instance of the requested
            // class, which holds because each proxy subclasses its model. A mismatch would throw
            // ClassCastException instead of returning an object of the wrong type.
            obj = clazz.cast(new io.realm.UnreadConvRealmProxy(columnInfo));
        } else if (clazz.equals(User.class)) {
            obj = clazz.cast(new io.realm.UserRealmProxy(columnInfo));
        } else if (clazz.equals(GameUpdateManage.class)) {
            obj = clazz.cast(new io.realm.GameUpdateManageRealmProxy(columnInfo));
        } else if (clazz.equals(Pics.class)) {
            obj = clazz.cast(new io.realm.PicsRealmProxy(columnInfo));
        } else if (clazz.equals(DownloadProgress.class)) {
            obj = clazz.cast(new io.realm.DownloadProgressRealmProxy(columnInfo));
        } else if (clazz.equals(Avatar.class)) {
            obj = clazz.cast(new io.realm.AvatarRealmProxy(columnInfo));
        } else if (clazz.equals(Icon.class)) {
            obj = clazz.cast(new io.realm.IconRealmProxy(columnInfo));
        } else if (clazz.equals(Games.class)) {
            obj = clazz.cast(new io.realm.GamesRealmProxy(columnInfo));
        } else if (clazz.equals(Categories.class)) {
            obj = clazz.cast(new io.realm.CategoriesRealmProxy(columnInfo));
        } else if (clazz.equals(ConvMember.class)) {
            obj = clazz.cast(new io.realm.ConvMemberRealmProxy(columnInfo));
        } else if (clazz.equals(GameGiftInfo.class)) {
            obj = clazz.cast(new io.realm.GameGiftInfoRealmProxy(columnInfo));
        } else if (clazz.equals(GameRecommand.class)) {
            obj = clazz.cast(new io.realm.GameRecommandRealmProxy(columnInfo));
        } else if (clazz.equals(PlatformMsgs.class)) {
            obj = clazz.cast(new io.realm.PlatformMsgsRealmProxy(columnInfo));
        } else if (clazz.equals(Friend.class)) {
            obj = clazz.cast(new io.realm.FriendRealmProxy(columnInfo));
        } else if (clazz.equals(GameGiftPack.class)) {
            obj = clazz.cast(new io.realm.GameGiftPackRealmProxy(columnInfo));
        } else if (clazz.equals(Message.class)) {
            obj = clazz.cast(new io.realm.MessageRealmProxy(columnInfo));
        } else if (clazz.equals(APIQueryTime.class)) {
            obj = clazz.cast(new io.realm.APIQueryTimeRealmProxy(columnInfo));
        } else if (clazz.equals(Banners.class)) {
            obj = clazz.cast(new io.realm.BannersRealmProxy(columnInfo));
        } else if (clazz.equals(LoginInfo.class)) {
            obj = clazz.cast(new io.realm.LoginInfoRealmProxy(columnInfo));
        } else if (clazz.equals(MigrationModule.class)) {
            obj = clazz.cast(new io.realm.MigrationModuleRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        // The cast to E is unchecked and erased, so it adds no run-time test; its correctness
        // rests on the clazz.cast in the chosen branch.
        return (E) obj;
    }

    /**
     * Returns the shared unmodifiable set itself rather than a copy, so every caller sees the same
     * twenty classes.
     */
    @Override
    public Set<Class<? extends RealmObject>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm, or updates a matching stored object when update is true, by calling
     * the proxy's copyOrUpdate. The same cache map reaches the proxy unchanged. Unlike most
     * methods above, no checkClass runs before dispatch here.
     */
    @Override
    public <E extends RealmObject> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Proxies are subclasses of the model class, so look at the superclass for them
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A plain User instance resolves to User itself, and a UserRealmProxy resolves to its
        // superclass User, so both reach the same branch. A non-proxy subclass of a model class
        // matches nothing and throws below.
        RealmObject result = null;
        if (clazz.equals(UnreadConv.class)) {
            result = clazz.cast(io.realm.UnreadConvRealmProxy.copyOrUpdate(realm, (UnreadConv) obj, update, cache));
        } else if (clazz.equals(User.class)) {
            result = clazz.cast(io.realm.UserRealmProxy.copyOrUpdate(realm, (User) obj, update, cache));
        } else if (clazz.equals(GameUpdateManage.class)) {
            result = clazz.cast(io.realm.GameUpdateManageRealmProxy.copyOrUpdate(realm, (GameUpdateManage) obj, update, cache));
        } else if (clazz.equals(Pics.class)) {
            result = clazz.cast(io.realm.PicsRealmProxy.copyOrUpdate(realm, (Pics) obj, update, cache));
        } else if (clazz.equals(DownloadProgress.class)) {
            result = clazz.cast(io.realm.DownloadProgressRealmProxy.copyOrUpdate(realm, (DownloadProgress) obj, update, cache));
        } else if (clazz.equals(Avatar.class)) {
            result = clazz.cast(io.realm.AvatarRealmProxy.copyOrUpdate(realm, (Avatar) obj, update, cache));
        } else if (clazz.equals(Icon.class)) {
            result = clazz.cast(io.realm.IconRealmProxy.copyOrUpdate(realm, (Icon) obj, update, cache));
        } else if (clazz.equals(Games.class)) {
            result = clazz.cast(io.realm.GamesRealmProxy.copyOrUpdate(realm, (Games) obj, update, cache));
        } else if (clazz.equals(Categories.class)) {
            result = clazz.cast(io.realm.CategoriesRealmProxy.copyOrUpdate(realm, (Categories) obj, update, cache));
        } else if (clazz.equals(ConvMember.class)) {
            result = clazz.cast(io.realm.ConvMemberRealmProxy.copyOrUpdate(realm, (ConvMember) obj, update, cache));
        } else if (clazz.equals(GameGiftInfo.class)) {
            result = clazz.cast(io.realm.GameGiftInfoRealmProxy.copyOrUpdate(realm, (GameGiftInfo) obj, update, cache));
        } else if (clazz.equals(GameRecommand.class)) {
            result = clazz.cast(io.realm.GameRecommandRealmProxy.copyOrUpdate(realm, (GameRecommand) obj, update, cache));
        } else if (clazz.equals(PlatformMsgs.class)) {
            result = clazz.cast(io.realm.PlatformMsgsRealmProxy.copyOrUpdate(realm, (PlatformMsgs) obj, update, cache));
        } else if (clazz.equals(Friend.class)) {
            result = clazz.cast(io.realm.FriendRealmProxy.copyOrUpdate(realm, (Friend) obj, update, cache));
        } else if (clazz.equals(GameGiftPack.class)) {
            result = clazz.cast(io.realm.GameGiftPackRealmProxy.copyOrUpdate(realm, (GameGiftPack) obj, update, cache));
        } else if (clazz.equals(Message.class)) {
            result = clazz.cast(io.realm.MessageRealmProxy.copyOrUpdate(realm, (Message) obj, update, cache));
        } else if (clazz.equals(APIQueryTime.class)) {
            result = clazz.cast(io.realm.APIQueryTimeRealmProxy.copyOrUpdate(realm, (APIQueryTime) obj, update, cache));
        } else if (clazz.equals(Banners.class)) {
            result = clazz.cast(io.realm.BannersRealmProxy.copyOrUpdate(realm, (Banners) obj, update, cache));
        } else if (clazz.equals(LoginInfo.class)) {
            result = clazz.cast(io.realm.LoginInfoRealmProxy.copyOrUpdate(realm, (LoginInfo) obj, update, cache));
        } else if (clazz.equals(MigrationModule.class)) {
            result = clazz.cast(io.realm.MigrationModuleRealmProxy.copyOrUpdate(realm, (MigrationModule) obj, update, cache));
        } else {
            // The exception names the resolved class, which for a proxy is its superclass rather
            // than the proxy type.
            throw getMissingProxyClassException(clazz);
        }
        // The unchecked cast to E adds no run-time test; result already passed clazz.cast for the
        // resolved class.
        return (E) result;
    }

    /**
     * Creates or updates an object from a JSONObject through the proxy's parser and forwards the
     * update flag as given. A JSONException raised by the proxy propagates unchanged to the
     * caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmObject> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Here the class comes from the caller rather than from an object, so it is checked before
        // dispatch, as in the schema methods.
        checkClass(clazz);

        RealmObject obj = null;
        if (clazz.equals(UnreadConv.class)) {
            obj = clazz.cast(io.realm.UnreadConvRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(User.class)) {
            obj = clazz.cast(io.realm.UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GameUpdateManage.class)) {
            obj = clazz.cast(io.realm.GameUpdateManageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Pics.class)) {
            obj = clazz.cast(io.realm.PicsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DownloadProgress.class)) {
            obj = clazz.cast(io.realm.DownloadProgressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Avatar.class)) {
            obj = clazz.cast(io.realm.AvatarRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Icon.class)) {
            obj = clazz.cast(io.realm.IconRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Games.class)) {
            obj = clazz.cast(io.realm.GamesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Categories.class)) {
            obj = clazz.cast(io.realm.CategoriesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConvMember.class)) {
            obj = clazz.cast(io.realm.ConvMemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GameGiftInfo.class)) {
            obj = clazz.cast(io.realm.GameGiftInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GameRecommand.class)) {
            obj = clazz.cast(io.realm.GameRecommandRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PlatformMsgs.class)) {
            obj = clazz.cast(io.realm.PlatformMsgsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Friend.class)) {
            obj = clazz.cast(io.realm.FriendRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GameGiftPack.class)) {
            obj = clazz.cast(io.realm.GameGiftPackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Message.class)) {
            obj = clazz.cast(io.realm.MessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(APIQueryTime.class)) {
            obj = clazz.cast(io.realm.APIQueryTimeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Banners.class)) {
            obj = clazz.cast(io.realm.BannersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LoginInfo.class)) {
            obj = clazz.cast(io.realm.LoginInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MigrationModule.class)) {
            obj = clazz.cast(io.realm.MigrationModuleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return (E)obj;
    }

    /**
     * Reads one object from an Android JsonReader through the proxy. This path has no update flag,
     * and an IOException from the proxy passes straight to the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmObject> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs the base-class check on the caller's class before the reader is handed to any
        // proxy.
        checkClass(clazz);

        RealmObject obj = null;
        if (clazz.equals(UnreadConv.class)) {
            obj = clazz.cast(io.realm.UnreadConvRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(User.class)) {
            obj = clazz.cast(io.realm.UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GameUpdateManage.class)) {
            obj = clazz.cast(io.realm.GameUpdateManageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Pics.class)) {
            obj = clazz.cast(io.realm.PicsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DownloadProgress.class)) {
            obj = clazz.cast(io.realm.DownloadProgressRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Avatar.class)) {
            obj = clazz.cast(io.realm.AvatarRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Icon.class)) {
            obj = clazz.cast(io.realm.IconRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Games.class)) {
            obj = clazz.cast(io.realm.GamesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Categories.class)) {
            obj = clazz.cast(io.realm.CategoriesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConvMember.class)) {
            obj = clazz.cast(io.realm.ConvMemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GameGiftInfo.class)) {
            obj = clazz.cast(io.realm.GameGiftInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GameRecommand.class)) {
            obj = clazz.cast(io.realm.GameRecommandRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PlatformMsgs.class)) {
            obj = clazz.cast(io.realm.PlatformMsgsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Friend.class)) {
            obj = clazz.cast(io.realm.FriendRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GameGiftPack.class)) {
            obj = clazz.cast(io.realm.GameGiftPackRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Message.class)) {
            obj = clazz.cast(io.realm.MessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(APIQueryTime.class)) {
            obj = clazz.cast(io.realm.APIQueryTimeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Banners.class)) {
            obj = clazz.cast(io.realm.BannersRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LoginInfo.class)) {
            obj = clazz.cast(io.realm.LoginInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MigrationModule.class)) {
            obj = clazz.cast(io.realm.MigrationModuleRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return (E)obj;
    }

    /**
     * Produces a detached copy through the proxy, starting each copy at depth 0 with the caller's
     * maxDepth and the caller's CacheData map. This method neither checks nor changes the map.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Unlike copyOrUpdate, this always takes the superclass, so realmObject is expected to be
        // a proxy. A UserRealmProxy yields User, but a plain model instance yields its own
        // superclass, which matches only if that superclass is one of the twenty. A null argument
        // fails at getClass with a NullPointerException.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        E result = null;
        if (clazz.equals(UnreadConv.class)) {
            // The literal 0 is the starting depth given to the proxy, so the maxDepth limit is
            // counted from this object.
            result = (E) clazz.cast(io.realm.UnreadConvRealmProxy.createDetachedCopy((UnreadConv) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
            result = (E) clazz.cast(io.realm.UserRealmProxy.createDetachedCopy((User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GameUpdateManage.class)) {
            result = (E) clazz.cast(io.realm.GameUpdateManageRealmProxy.createDetachedCopy((GameUpdateManage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Pics.class)) {
            result = (E) clazz.cast(io.realm.PicsRealmProxy.createDetachedCopy((Pics) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DownloadProgress.class)) {
            result = (E) clazz.cast(io.realm.DownloadProgressRealmProxy.createDetachedCopy((DownloadProgress) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Avatar.class)) {
            result = (E) clazz.cast(io.realm.AvatarRealmProxy.createDetachedCopy((Avatar) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Icon.class)) {
            result = (E) clazz.cast(io.realm.IconRealmProxy.createDetachedCopy((Icon) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Games.class)) {
            result = (E) clazz.cast(io.realm.GamesRealmProxy.createDetachedCopy((Games) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Categories.class)) {
            result = (E) clazz.cast(io.realm.CategoriesRealmProxy.createDetachedCopy((Categories) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConvMember.class)) {
            result = (E) clazz.cast(io.realm.ConvMemberRealmProxy.createDetachedCopy((ConvMember) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GameGiftInfo.class)) {
            result = (E) clazz.cast(io.realm.GameGiftInfoRealmProxy.createDetachedCopy((GameGiftInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GameRecommand.class)) {
            result = (E) clazz.cast(io.realm.GameRecommandRealmProxy.createDetachedCopy((GameRecommand) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PlatformMsgs.class)) {
            result = (E) clazz.cast(io.realm.PlatformMsgsRealmProxy.createDetachedCopy((PlatformMsgs) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Friend.class)) {
            result = (E) clazz.cast(io.realm.FriendRealmProxy.createDetachedCopy((Friend) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GameGiftPack.class)) {
            result = (E) clazz.cast(io.realm.GameGiftPackRealmProxy.createDetachedCopy((GameGiftPack) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Message.class)) {
            result = (E) clazz.cast(io.realm.MessageRealmProxy.createDetachedCopy((Message) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(APIQueryTime.class)) {
            result = (E) clazz.cast(io.realm.APIQueryTimeRealmProxy.createDetachedCopy((APIQueryTime) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Banners.class)) {
            result = (E) clazz.cast(io.realm.BannersRealmProxy.createDetachedCopy((Banners) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LoginInfo.class)) {
            result = (E) clazz.cast(io.realm.LoginInfoRealmProxy.createDetachedCopy((LoginInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MigrationModule.class)) {
            result = (E) clazz.cast(io.realm.MigrationModuleRealmProxy.createDetachedCopy((MigrationModule) realmObject, 0, maxDepth, cache));
        } else {
            // No checkClass ran in this method, so this exception is the only report of an
            // unsupported class.
            throw getMissingProxyClassException(clazz);
        }
        return result;
    }

    /**
     * Answers the base class with a constant true and consults no state, so every call gets the
     * same result.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
