/*
 * Connects Lua script calls to the friend-message web API. Each of the three request methods first
 * checks that a user is logged in, then sends an asynchronous request subscribed on the RxJava io
 * scheduler. It reports the outcome by calling the one registered Lua function with a result
 * string or "failed". The only shared state is mCallback, which is read when each response
 * arrives, not when the request is sent. A function registered later therefore also receives the
 * results of requests that are still pending, and nothing reaches Lua while mCallback is still -1.
 */
package com.garrevik.juhuiwan.lua;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.garrevik.juhuiwan.app.DebugLog;
import com.garrevik.juhuiwan.app.database.modules.users.LoginInfo;
import com.garrevik.juhuiwan.app.network.ApiManager;
import com.garrevik.juhuiwan.app.network.modules.friends.GameMessageModel;
import com.garrevik.juhuiwan.app.network.modules.userdata.MobResModel;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;
import com.garrevik.lua.helpers.LuaPushHelper;
import com.garrevik.lua.libBridgers.LuaBridgerManager;
import com.garrevik.lua.struct.LuaTableJ;

import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LuaPushHelperImpl implements LuaPushHelper {
    /**
     * Handle of the Lua function that receives every result; -1 means none is registered, and
     * every response path checks for it before calling into Lua.
     */
    private int mCallback = -1;

    public int getCallback() {
        return mCallback;
    }

    public void setCallback(int callback) {
        this.mCallback = callback;
    }

    @Override
    public void registerCallback(int callback) {
        mCallback = callback;
    }

    /**
     * Makes any value safe to place between double quotes in generated Lua source. It converts the
     * value with String.valueOf, so null becomes the text null, then backslash-escapes backslash,
     * both quote characters, newline, carriage return and NUL. For example, a"b becomes a\"b, and
     * a line break becomes the two characters \n. All other characters, including other control
     * characters, are copied unchanged.
     */
    private static String escapeLuaString(Object value) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '"': out.append("\\\""); break;
                case '\'': out.append("\\'"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\0': out.append("\\0"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public void fetchMessages(String game) {

        // When no user is logged in, nothing is sent and the Lua callback is never invoked, so the
        // script receives no answer at all.
        if (UserCenterManager.getInstance().getUserData().isLogined()) {

            // An empty game name is passed to the service as null instead of as empty text.
            if (TextUtils.isEmpty(game)) game = null;
            LoginInfo loginInfo = UserCenterManager.getInstance().getUserData().getLoginInfo();
            ApiManager.getInstance().getFriendApiService()
                    .fetchMessages(loginInfo.getJhw_id(),
                            loginInfo.getAccess_token(), game)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Response<List<GameMessageModel>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugLog.e("fetch message failed");
                            e.printStackTrace();
                            // Network and response-conversion failures arrive here instead of
                            // onNext, and Lua receives the same "failed" string as for an
                            // unsuccessful HTTP status.
                            if (mCallback != -1) {
                                LuaBridgerManager.callLuaFunc(mCallback, "failed");
                            }
                        }

                        @Override
                        public void onNext(Response<List<GameMessageModel>> listResponse) {

                            // Only a successful response status builds the table; any other status
                            // falls to the else branch below.
                            if (listResponse.isSuccess()) {
                                List<GameMessageModel> data = listResponse.body();

                                DebugLog.d("fetch message success " + data.size());


                                // Builds the text of a Lua chunk that returns a list of message
                                // tables. Each item is followed by a comma, which Lua table
                                // constructors allow. An empty list yields "return {}". One
                                // message gives text of the form return {{
                                // id="7",type="...",data={...},create_at="...",...,jhw_id=""},}.
                                StringBuffer sb = new StringBuffer("return {");
                                for (GameMessageModel item : data) {


                                    StringBuffer itemSb = new StringBuffer("{ ");
                                    itemSb.append("id=\"");
                                    itemSb.append(escapeLuaString(item.getId()));

                                    itemSb.append("\",");

                                    itemSb.append("type=\"");
                                    itemSb.append(escapeLuaString(item.getType()));
                                    itemSb.append("\",");

                                    // The message's data field is a JSON object string parsed with
                                    // Gson. Only its top-level primitive values are copied into
                                    // dataTable, so nested objects, arrays and JSON nulls are
                                    // dropped.
                                    JsonObject jsonData =
                                            new Gson().fromJson(item.getData(),JsonObject.class);

                                    Set<Map.Entry<String, JsonElement>> entries = jsonData.entrySet();
                                    LuaTableJ dataTable = new LuaTableJ();
                                    for (Map.Entry<String, JsonElement> entry : entries) {

                                        JsonElement value = entry.getValue();

                                        // A JSON primitive is exactly one of boolean, number or
                                        // string, so the three checks below add at most one field
                                        // per key. Booleans and numbers are stored as their text,
                                        // for example true or 3.
                                        if (value.isJsonPrimitive()){

                                            JsonPrimitive primitive = value.getAsJsonPrimitive();

                                            if (primitive.isBoolean()){

                                                dataTable.addField(entry.getKey(),
                                                        String.valueOf(primitive.getAsBoolean()));

                                            }

                                            if (primitive.isNumber()){
                                                dataTable.addField(entry.getKey(),
                                                        String.valueOf(primitive.getAsNumber()));
                                            }

                                            if (primitive.isString()){
                                                dataTable.addField(entry.getKey(),primitive.getAsString());

                                            }
                                        }


                                    }

                                    // This value is not wrapped in quotes because
                                    // dataTable.toString() supplies the table text itself.
                                    itemSb.append("data=");
                                    itemSb.append(dataTable.toString());
                                    itemSb.append(",");

                                    itemSb.append("create_at=\"");
                                    itemSb.append(escapeLuaString(item.getCreatedAt()));
                                    itemSb.append("\",");

                                    itemSb.append("expiration_time=\"");
                                    itemSb.append(escapeLuaString(item.getExpirationTime()));
                                    itemSb.append("\",");

                                    itemSb.append("title=\"");
                                    itemSb.append(escapeLuaString(item.getTitle()));
                                    itemSb.append("\",");

                                    itemSb.append("message=\"");
                                    itemSb.append(escapeLuaString(item.getMessage()));
                                    itemSb.append("\",");

                                    itemSb.append("viewed=\"");
                                    itemSb.append(escapeLuaString(item.getViewed()));
                                    itemSb.append("\",");

                                    itemSb.append("jhw_id=\"");
                                    // Unlike the other fields, a null or empty id is replaced by
                                    // "" first, so it never appears as the text null.
                                    itemSb.append(escapeLuaString(TextUtils.isEmpty(item.getJhwId()) ? "" : item.getJhwId()));
                                    itemSb.append("\"}");


                                    sb.append(itemSb.toString());
                                    // Items are appended in the order the server returned them.
                                    sb.append(",");

                                }


                                sb.append("}");

                                if (mCallback != -1) {

                                    // Lua receives the whole chunk as one string. The "failed"
                                    // sent on the other paths is the only other value this
                                    // callback can receive from fetchMessages.
                                    LuaBridgerManager.callLuaFunc(mCallback, sb.toString());

                                }

                            } else {

                                DebugLog.w("fetch message failed");
                                if (mCallback != -1) {
                                    LuaBridgerManager.callLuaFunc(mCallback, "failed");
                                }

                            }


                        }
                    });
        }

    }

    @Override
    public void readedMessage(String message_id) {
        // Marks one message as read. Lua receives "success" for a successful response status, and
        // "failed" for an error or any other status. This is the same callback that fetchMessages
        // uses, so the Lua function must tell its string results apart.
        if (UserCenterManager.getInstance().getUserData().isLogined()) {
            LoginInfo loginInfo = UserCenterManager.getInstance().getUserData().getLoginInfo();
            ApiManager.getInstance().getFriendApiService()
                    .markMessageReaded(loginInfo.getJhw_id(), message_id,
                            loginInfo.getAccess_token()).subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Response<MobResModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugLog.e("readed message failed");
                            e.printStackTrace();
                            if (mCallback != -1) {
                                LuaBridgerManager.callLuaFunc(mCallback, "failed");
                            }

                        }

                        @Override
                        public void onNext(Response<MobResModel> mobResModelResponse) {


                            // Only the response status decides the outcome; the MobResModel body
                            // is not inspected.
                            if (mobResModelResponse.isSuccess()) {

                                DebugLog.d("readed message success");

                                if (mCallback != -1) {
                                    LuaBridgerManager.callLuaFunc(mCallback, "success");
                                }

                            } else {

                                DebugLog.w("readed message failed");
                                if (mCallback != -1) {
                                    LuaBridgerManager.callLuaFunc(mCallback, "failed");
                                }

                            }
                        }
                    });
        }

    }

    @Override
    public void deleteMessages(String message_id) {

        // Deletes one message by id, following the same login check and result strings as
        // readedMessage. The JsonObject body is never read, so only the response status and
        // transport errors decide between "success" and "failed".
        if (UserCenterManager.getInstance().getUserData().isLogined()) {
            LoginInfo loginInfo = UserCenterManager.getInstance().getUserData().getLoginInfo();
            ApiManager.getInstance().getFriendApiService()
                    .deleteMessage(loginInfo.getJhw_id(), message_id,
                            loginInfo.getAccess_token()).subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Response<JsonObject>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugLog.e("readed message failed");
                            e.printStackTrace();
                            if (mCallback != -1) {
                                LuaBridgerManager.callLuaFunc(mCallback, "failed");
                            }

                        }

                        @Override
                        public void onNext(Response<JsonObject> jsonResponse) {


                            if (jsonResponse.isSuccess()) {

                                DebugLog.d("readed message success");

                                if (mCallback != -1) {
                                    LuaBridgerManager.callLuaFunc(mCallback, "success");
                                }

                            } else {

                                DebugLog.w("readed message failed");
                                if (mCallback != -1) {
                                    LuaBridgerManager.callLuaFunc(mCallback, "failed");
                                }

                            }
                        }
                    });
        }

    }
}
