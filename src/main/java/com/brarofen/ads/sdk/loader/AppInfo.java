/*
 * Parcelable record of one ad, carried between SDK screens in intents. writeToParcel and CREATOR
 * move the fields in one fixed order. copyOf round-trips through a Parcel to make an independent
 * instance. The transient icon view is never written, so copies and unparcelled instances have it
 * null.
 */
package com.brarofen.ads.sdk.loader;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.toolbox.NetworkImageView;

/** One ad: the app it offers and the addresses of its click, download, pictures and event log. */
public class AppInfo implements Parcelable {
  public String title;
  public String packageName;
  public String iconUrl;
  public String summary;
  public String description;
  public String clickUrl;
  public String downloadUrl;
  public String logUrl;
  public long downloadCount;
  public long size;
  /**
   * Kept private behind accessors, yet parcelled like the public fields, as the last value.
   */
  private String bigPictureUrl;
  /** The icon shown while the app downloads; not parcelled. */
  transient NetworkImageView iconView;

  public AppInfo() {
  }

  public String getBigPictureUrl() {
    return bigPictureUrl;
  }

  public void setBigPictureUrl(String bigPictureUrl) {
    this.bigPictureUrl = bigPictureUrl;
  }

  public void setIconView(NetworkImageView iconView) {
    this.iconView = iconView;
  }

  /**
   * Null in gives null out. The copy carries every parcelled field but not iconView.
   */
  public static AppInfo copyOf(AppInfo appInfo) {
    if (appInfo == null) {
      return null;
    }
    Parcel parcel = Parcel.obtain();
    try {
      appInfo.writeToParcel(parcel, 0);
      // Rewinding is needed because writing leaves the position at the end, and the creator must
      // read from the start.
      parcel.setDataPosition(0);
      return CREATOR.createFromParcel(parcel);
    } finally {
      // The parcel goes back to the pool even if reading throws.
      parcel.recycle();
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must match createFromParcel exactly; a new field has to go in at the same
    // position in both, or every later field is read shifted.
    dest.writeString(title);
    dest.writeString(packageName);
    dest.writeString(iconUrl);
    dest.writeString(summary);
    dest.writeString(description);
    dest.writeString(clickUrl);
    dest.writeString(downloadUrl);
    dest.writeString(logUrl);
    dest.writeLong(downloadCount);
    dest.writeLong(size);
    dest.writeString(bigPictureUrl);
  }

  public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
    @Override
    public AppInfo createFromParcel(Parcel in) {
      AppInfo info = new AppInfo();
      info.title = in.readString();
      info.packageName = in.readString();
      info.iconUrl = in.readString();
      info.summary = in.readString();
      info.description = in.readString();
      info.clickUrl = in.readString();
      info.downloadUrl = in.readString();
      info.logUrl = in.readString();
      info.downloadCount = in.readLong();
      info.size = in.readLong();
      info.bigPictureUrl = in.readString();
      return info;
    }

    @Override
    public AppInfo[] newArray(int size) {
      return new AppInfo[size];
    }
  };
}
