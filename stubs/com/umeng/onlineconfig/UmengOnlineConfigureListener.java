// Stand-in for the Umeng online-config SDK: listener told when fresh parameters arrive.
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject jsonObject);
}
