// Stand-in for the Umeng feedback user info: holds the remark map.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
    private Map<String, String> remark;

    public Map<String, String> getRemark() {
        return remark;
    }

    public void setRemark(Map<String, String> remark) {
        this.remark = remark;
    }
}
