/*
 * Shows a splash screen while a splash ad loads, then opens MainActivity. onCreate first starts
 * the upgrade work and a game data fetch, then hands the ad container to SplashAD with this
 * activity as listener. The ad callbacks, onResume and onPause share the canJump flag, so the jump
 * to MainActivity happens only while the activity is in the foreground after the ad is dismissed.
 * If no ad loads, onNoAD jumps at once. Back and Home presses are swallowed while the splash
 * shows.
 */
package com.garrevik.juhuiwan.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.garrevik.juhuiwan.R;
import com.garrevik.juhuiwan.app.database.modules.users.MigrationModule;
import com.garrevik.juhuiwan.app.network.modules.userdata.NetMigrationResult;
import com.garrevik.juhuiwan.app.network.modules.userdata.Oauth2Token;
import com.garrevik.juhuiwan.base.BaseActivity;
import com.garrevik.juhuiwan.base.utils.AnalyticsUtils;
import com.garrevik.juhuiwan.base.utils.EnvUtils;
import com.garrevik.juhuiwan.preferences.PlatformPreference;
import com.garrevik.juhuiwan.usercenter.UserCenterManager;

import io.realm.Realm;

import java.io.File;

import openudid.android.OpenUDID;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity implements SplashADListener {

  /**
   * Starts false so the first onResume does not jump; onPause clears it, onResume sets it, and
   * next reads it to choose between jumping and deferring.
   */
  public boolean canJump = false;
  @Bind(R.id.jhw_logo)
  RelativeLayout jhwLogo;
  @Bind(R.id.festival_logo)
  ImageView festivalLogo;
  private ViewGroup adContainer;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    setContentView(R.layout.splash_layout);
    ButterKnife.bind(this);
    // upgradeJob's work runs on io threads, so it does not hold up the ad request that follows.
    loadData();
    // The ad container is looked up inside splash_container rather than in the whole layout.
    adContainer = (ViewGroup) this.findViewById(R.id.splash_container).findViewById(R.id.splash_ad_container);
    // The SplashAD instance is not kept; its results reach this activity only through the
    // SplashADListener callbacks below.
    new SplashAD(this, adContainer, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", this);
  }

  /**
   * Runs only when the stored version is unset (-1) or below 3040100; for example 3030000
   * qualifies but 3040100 does not. It starts two independent pipelines: local cleanup on an io
   * thread, and an account migration check whose result is stored on the main thread.
   */
  private void upgradeJob() {
    final PlatformPreference preference = JHWApplication.getInstance().getAppComponent().platformPreference();
    final int curVersion = preference.getVersion();
    if (curVersion == -1 || curVersion < 3040100) {
      DebugLog.d("do upgrade init");
      rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
        @Override
        public void call(Subscriber<? super String> subscriber) {
          // A value of -1 means no version was ever stored, so the bundled game data is loaded
          // from the raw file only on that first run.
          if (curVersion == -1) {
            JHWApplication.getInstance().getGameDataHelper().initFromRawFile(SplashActivity.this);
          }
          // The new version is stored before the cleanup, so later launches skip this job even if
          // the cleanup below fails.
          preference.setVersion(3040100);
          try {
            File download = new File(Constants.getInstance().getDownloadTempDir());
            // A plain file at the download path is deleted, while an existing directory only loses
            // its apk files; mkdirs then makes sure the directory exists either way.
            if (download.exists()) {
              if (download.isFile()) {
                download.delete();
              } else {
                DebugLog.d("old download file removed");
                subscriber.onNext("inited");
                EnvUtils.delFilesByType(download, "apk");
              }
            }
            download.mkdirs();
          } catch (Exception e) {
            DebugLog.e("clean up Download file failed");
          } finally {
            // onCompleted runs whether or not the cleanup threw.
            subscriber.onCompleted();
          }
        }
      })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<String>() {
                @Override
                public void onStart() {
                  super.onStart();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {

                }
              });
      // Fetches an OAuth2 token, then asks the platform whether this device's data from the old
      // version needs migrating, sending the OpenUDID, the client id and the access token.
      UserCenterManager.getInstance().getUserData().genOauthObservable()
              .flatMap(new Func1<Oauth2Token, Observable<Response<NetMigrationResult>>>() {
                @Override
                public Observable<Response<NetMigrationResult>> call(Oauth2Token oauth2Token) {
                  return JHWApplication.getInstance().getPlatformUserApiService().migrationOldVer(OpenUDID.getOpenUDIDInContext(), Constants.getInstance().getJhwClientId(), oauth2Token.getAccess_token());
                }
              })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<Response<NetMigrationResult>>() {
                @Override
                public void onStart() {
                  super.onStart();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                  // Failures are only printed; nothing is retried and the splash flow is
                  // unaffected.
                  e.printStackTrace();
                }

                @Override
                public void onNext(Response<NetMigrationResult> netMigrationResultResponse) {
                  // Nothing is written unless the response succeeded and its body says migration
                  // is needed.
                  if (netMigrationResultResponse.isSuccess() && netMigrationResultResponse.body().isNeed_migration()) {
                    // Each returned module name is written as a MigrationModule in one transaction
                    // on the main thread, and the Realm instance is closed afterwards.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    for (String mod : netMigrationResultResponse.body().getModules()) {
                      MigrationModule migrationModule = new MigrationModule();
                      migrationModule.setName(mod);
                      realm.copyToRealmOrUpdate(migrationModule);
                    }
                    realm.commitTransaction();
                    realm.close();
                  }
                }
              });
    }
  }

  private void loadData() {
    upgradeJob();
    JHWApplication.getInstance().getAppComponent().gameDataHelper().fetchData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // On the first resume canJump is false, so it only becomes true. If the ad was dismissed while
    // paused, next already set canJump to true, so this resume completes the jump.
    if (canJump) {
      next();
    }
    this.canJump = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Clearing the flag makes an ad dismissal during the pause defer the jump instead of opening
    // MainActivity in the background.
    this.canJump = false;
  }

  @Override
  public void onADPresent() {
    Log.i("AD_DEMO", "SplashADPresent");
    // Shows the app logo area and loads the image named by the splash_festival_logo config
    // parameter into the festival logo view.
    jhwLogo.setVisibility(View.VISIBLE);
    Glide.with(this).load(AnalyticsUtils.getConfigParam(this, "splash_festival_logo")).into(festivalLogo);
  }

  @Override
  public void onADClicked() {
    Log.i("AD_DEMO", "SplashADClicked");
    AnalyticsUtils.onEvent(this, "main_splash_ad_click");
  }

  @Override
  public void onADDismissed() {
    Log.i("AD_DEMO", "SplashADDismissed");
    next();
  }

  @Override
  public void onNoAD(int errorCode) {
    Log.i("AD_DEMO", "LoadSplashADFail, eCode=" + errorCode);
    // Without an ad, MainActivity opens immediately, ignoring canJump.
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  /**
   * canJump 控制当前开屏页面是否可以跳转，onResume 中也会据此判断是否完成跳转。
   */
  private void next() {
    // Example: the user taps the ad and leaves, so onPause sets canJump false; the dismissal then
    // only sets it true, and the next onResume calls next again, which now finishes and starts
    // MainActivity.
    if (canJump) {
      this.finish();
      Intent intent = new Intent(this, MainActivity.class);
      this.startActivity(intent);
    } else {
      canJump = true;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Returning true for Back or Home consumes the key, so the user cannot leave the splash with
      // it; other keys get the default handling.
      return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, event);
    }
}
