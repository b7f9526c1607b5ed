/*
 * Exercises the Realm schema of the app's database modules, each test on a new randomly named file
 * set as the default configuration, opened in setUp and closed in tearDown. The tests cover
 * storing and reading linked objects through the generated proxies, upserts by primary key, live
 * results and their listeners following a commit from another thread, writes outside and inside
 * cancelled transactions, and the migration from schema version 0.
 */
package com.garrevik.juhuiwan.app.database;

import com.garrevik.juhuiwan.app.database.modules.games.Categories;
import com.garrevik.juhuiwan.app.database.modules.games.DownloadProgress;
import com.garrevik.juhuiwan.app.database.modules.games.GameRecommand;
import com.garrevik.juhuiwan.app.database.modules.games.GameUpdateManage;
import com.garrevik.juhuiwan.app.database.modules.games.Games;
import com.garrevik.juhuiwan.app.database.modules.games.Icon;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.database.modules.users.PlatformMsgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.realm.GamesRealmProxy;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.exceptions.RealmException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PlatformDataModulesTest {
    /**
     * Instance on the test thread; its looper is the one that delivers the change notifications
     * checked in the live-results test.
     */
    private Realm realm;

    /**
     * Returns a builder rather than a configuration so a test can still override the schema
     * version or the migration before building; every file uses the app's database version,
     * migration and module set.
     */
    private static RealmConfiguration.Builder config(String name) {
        return new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).name(name)
                .schemaVersion(AppDatabaseAdmin.DATABASE_VERSION).migration(new DatabaseMigration())
                .setModules(new PlatformDataModules());
    }

    @Before
    public void setUp() {
        // A random name gives each test an empty file, so counts and findFirst results do not
        // depend on earlier tests.
        Realm.setDefaultConfiguration(config(UUID.randomUUID() + ".realm").build());
        realm = Realm.getDefaultInstance();
    }

    @After
    public void tearDown() {
        realm.close();
    }

    /**
     * Unmanaged login row; two rows with the same id collapse into one on copyToRealmOrUpdate, as
     * updatesByPrimaryKey checks.
     */
    private static LoginInfo login(String id, String token) {
        LoginInfo login = new LoginInfo();
        login.setJhw_id(id);
        login.setAccess_token(token);
        return login;
    }

    /**
     * Builds an unmanaged game whose icon, update record and single category are linked objects,
     * so saving the game stores those rows too.
     */
    private static Games game(String id, String iconUrl) {
        Games game = new Games();
        game.realmSet$id(id);
        Icon icon = new Icon();
        icon.realmSet$original(iconUrl);
        game.realmSet$icon(icon);
        GameUpdateManage manage = new GameUpdateManage();
        manage.setGame_id(id);
        manage.setIs_ready(true);
        game.realmSet$manage(manage);
        Categories category = new Categories();
        category.realmSet$id("c1");
        category.realmSet$name("party");
        game.realmSet$categories(new RealmList<Categories>());
        game.getCategories().add(category);
        return game;
    }

    /**
     * All objects go in one transaction; copyToRealmOrUpdate replaces a row with the same primary
     * key instead of failing as copyToRealm does.
     */
    private void save(RealmObject... objects) {
        realm.beginTransaction();
        for (RealmObject object : objects) {
            realm.copyToRealmOrUpdate(object);
        }
        realm.commitTransaction();
    }

    @Test
    public void storesAndQueriesThroughTheGeneratedProxies() {
        save(login("1101", "t1"), game("g1", "http://cdn/g1.png"));

        assertEquals("t1", realm.where(LoginInfo.class).findFirst().getAccess_token());
        Games stored = realm.where(Games.class).equalTo("id", "g1").findFirst();
        // A query result is an instance of the generated proxy, so its getters read the database
        // rather than plain fields.
        assertTrue(stored instanceof GamesRealmProxy);
        assertEquals("http://cdn/g1.png", stored.getIcon().getOriginal());
        assertTrue(stored.getManage().is_ready());
        assertEquals("party", stored.getCategories().get(0).getName());

        // copyFromRealm makes an unmanaged copy including linked objects, which stays readable
        // after the instance is closed.
        Games detached = realm.copyFromRealm(stored);
        realm.close();
        assertEquals("g1", detached.getManage().getGame_id());
        assertEquals("party", detached.getCategories().get(0).getName());
    }

    @Test
    public void updatesByPrimaryKey() {
        // Both games use the same icon URL and category c1, so the counts of one icon and one
        // category show the second save matched and updated those linked rows instead of adding
        // new ones.
        save(login("1101", "t1"), game("g1", "same.png"));
        save(login("1101", "t2"), game("g2", "same.png"));

        assertEquals(1, realm.where(LoginInfo.class).count());
        assertEquals("t2", realm.where(LoginInfo.class).findFirst().getAccess_token());
        assertEquals(1, realm.where(Icon.class).count());
        assertEquals(1, realm.where(Categories.class).count());
        // copyToRealm only inserts, so a third login with id 1101 throws; the catch cancels the
        // transaction, which leaves the stored token at t2.
        realm.beginTransaction();
        try {
            realm.copyToRealm(login("1101", "t3"));
            fail("a second row with the same primary key");
        } catch (RealmException expected) {
            realm.cancelTransaction();
        }
        assertEquals("t2", realm.where(LoginInfo.class).findFirst().getAccess_token());
    }

    @Test
    public void liveResultsListenersAndObservablesFollowCommitsOfOtherThreads() throws Exception {
        // Live query of unread messages; with no rows yet, the observable emits 0 as soon as it is
        // subscribed.
        RealmResults<PlatformMsgs> unread = realm.where(PlatformMsgs.class).equalTo("readed", false).findAll();
        final int[] changes = {0};
        unread.addChangeListener(() -> changes[0]++);
        final List<Integer> sizes = new ArrayList<>();
        unread.asObservable().subscribe(results -> sizes.add(results.size()));
        assertEquals(Arrays.asList(0), sizes);

        // The writer opens and closes its own instance on its thread, as a Realm instance is
        // confined to the thread that opened it.
        Thread writer = new Thread(() -> {
            Realm io = Realm.getDefaultInstance();
            PlatformMsgs message = new PlatformMsgs();
            message.setId("m1");
            io.beginTransaction();
            io.copyToRealmOrUpdate(message);
            io.commitTransaction();
            io.close();
        });
        writer.start();
        writer.join();

        // The test expects the size to reflect the other thread's commit at once, while the
        // listener and the observable wait until the main looper is idled.
        assertEquals(1, unread.size());
        assertEquals(0, changes[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(1, changes[0]);
        assertEquals(Arrays.asList(0, 1), sizes);

        // A change made on this thread in its own transaction shows in the results right after
        // commit with no looper turn: the row now has readed true and leaves the query.
        realm.beginTransaction();
        unread.get(0).setReaded(true);
        realm.commitTransaction();
        assertEquals(0, unread.size());
    }

    @Test
    public void findFirstWithoutMatchWritesOutsideTransactionsAndCancel() {
        // No match gives null rather than an exception.
        assertNull(realm.where(Games.class).equalTo("id", "none").findFirst());
        try {
            // createObject outside a transaction throws IllegalStateException; the empty catch is
            // the expected path.
            realm.createObject(DownloadProgress.class);
            fail("a write outside a transaction");
        } catch (IllegalStateException expected) {
        }
        realm.beginTransaction();
        realm.createObject(DownloadProgress.class).setUuid("u1");
        // cancelTransaction discards the object created inside it, so the count stays 0.
        realm.cancelTransaction();
        assertEquals(0, realm.where(DownloadProgress.class).count());
    }

    @Test
    public void databaseMigrationBringsVersionZeroToTheModels() {
        // A fresh file is first created at schema version 0 with the current models, then reopened
        // at the current version through a migration that reshapes it first.
        String name = UUID.randomUUID() + ".realm";
        Realm.getInstance(config(name).schemaVersion(0).build()).close();
        // The lambda rewinds the schema to the version-0 shape, removing the fields and classes
        // that schema lacks and re-creating AppBehavior, then hands over to DatabaseMigration,
        // which has to bring the file back to the models for the open to succeed.
        RealmConfiguration v1 = config(name).migration((dynamicRealm, oldVersion, newVersion) -> {
            // back to the version-0 schema that DatabaseMigration starts from
            RealmSchema schema = dynamicRealm.getSchema();
            schema.get("Icon").removeField("large");
            schema.get("Games").removeField("played_time").removeField("thumb_up").removeField("thumb_down")
                    .removeField("subcategory").removeField("recommendation").removeField("gifts");
            schema.remove("GameGiftInfo");
            schema.remove("GameGiftPack");
            schema.remove("GameRecommand");
            schema.create("AppBehavior");
            new DatabaseMigration().migrate(dynamicRealm, oldVersion, newVersion);
        }).build();

        Realm migrated = Realm.getInstance(v1);
        // AppBehavior exists only because of the rewind, so its absence shows DatabaseMigration
        // removes it.
        assertNull(migrated.getSchema().get("AppBehavior"));
        // Writing a game with a recommendation and reading it back checks that the migrated
        // classes and links can be used, not just that they are declared.
        Games game = game("g1", "g1.png");
        GameRecommand recommand = new GameRecommand();
        recommand.realmSet$id("r1");
        recommand.realmSet$note("new");
        game.realmSet$recommendation(recommand);
        migrated.beginTransaction();
        migrated.copyToRealmOrUpdate(game);
        migrated.commitTransaction();
        assertEquals("new", migrated.where(Games.class).findFirst().getRecommand().getNote());
        assertNotNull(migrated.where(Games.class).findFirst().getIcon());
        migrated.close();
    }
}
