/*
 * Wraps the banners array of the banner response for Gson. The list starts empty, so a reply
 * without a banners key yields an empty list rather than null, while an explicit null replaces it.
 */
package com.garrevik.juhuiwan.app.network.modules.appdata;

import com.garrevik.juhuiwan.app.database.modules.banners.Banners;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Banner answer (/jhw/v3/banners).
 */
public class BannerModel {

    @Expose
    @SerializedName("banners")
    private ArrayList<Banners> banners = new ArrayList<Banners>();

    public ArrayList<Banners> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banners> banners) {
        this.banners = banners;
    }
}
