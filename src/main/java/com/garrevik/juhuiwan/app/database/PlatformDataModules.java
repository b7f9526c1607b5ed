/*
 * Declares a Realm module naming twenty model classes, covering downloads, users and messages,
 * games and their gifts, banners, friends and chat. A Realm configuration built with this module
 * includes only the listed classes in its schema.
 */
package com.garrevik.juhuiwan.app.database;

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

/**
 * Among the listed classes are MigrationModule, which the splash screen writes, and GameGiftInfo,
 * GameGiftPack and GameRecommand, which DatabaseMigration creates.
 */
@RealmModule(classes = {DownloadProgress.class, PlatformMsgs.class, User.class, GameUpdateManage.class
        , Games.class, Categories.class, Icon.class, Banners.class, APIQueryTime.class,
        MigrationModule.class, GameGiftInfo.class, GameGiftPack.class, GameRecommand.class, Message.class
        , LoginInfo.class, Pics.class, Avatar.class, Friend.class, UnreadConv.class , ConvMember.class})
public class PlatformDataModules {
}
