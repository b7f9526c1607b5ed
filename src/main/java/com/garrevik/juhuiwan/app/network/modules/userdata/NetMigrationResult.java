/*
 * Carries the server's answer on whether stored data must be migrated, and the names of the
 * modules involved.
 */
package com.garrevik.juhuiwan.app.network.modules.userdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the old-version migration query: whether and which modules to migrate.
 */
public class NetMigrationResult {

    /**
     * This field is a primitive, so a reply without need_migration reads as false.
     */
    @Expose
    @SerializedName("need_migration")
    private boolean need_migration;

    /**
     * An absent modules key leaves the empty list. Each entry is a module name as plain text.
     */
    @Expose
    @SerializedName("modules")
    private List<String> modules = new ArrayList<String>();

    public boolean isNeed_migration() {
        return need_migration;
    }

    public void setNeed_migration(boolean need_migration) {
        this.need_migration = need_migration;
    }

    public List<String> getModules() {
        return modules;
    }

    public void setModules(List<String> modules) {
        this.modules = modules;
    }
}
