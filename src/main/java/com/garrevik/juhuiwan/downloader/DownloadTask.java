/*
 * Runs one download in the background and mirrors its state into a Realm DownloadProgress record
 * and onto the event bus. The constructor builds an observable and subscriber pair, subscribes on
 * the IO scheduler with delivery on the Android main thread, then records state 1. Pausing
 * detaches the subscriber and writes state 2. Resuming builds a fresh pair, so ProgressRx starts
 * again and continues from whatever temp file it finds. mPercent holds the last reported percent
 * and is shared by getPercent and the suspend and resume events; states written here are 1
 * running, 2 suspended or failed, and 3 finished.
 */
package com.garrevik.juhuiwan.downloader;

import com.garrevik.juhuiwan.app.database.modules.games.DownloadProgress;
import com.garrevik.juhuiwan.base.BusProvider;

import io.realm.Realm;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DownloadTask {
    private String mDownloadUrl;
    private String mUUid;
    private File mTargetDir;
    private File mTargetFile;
    private Subscriber<ProgressEntity> subscriber;
    private Observable<ProgressEntity> observable;
    private String mFinger;
    private String mFileName;
    private short  mPercent;

    public DownloadTask(String downloadUrl, String absoluteTarPath, String fileName, String uuid, String finger){
        mDownloadUrl = downloadUrl;
        mTargetDir = new File(absoluteTarPath);
        mTargetFile = new File(absoluteTarPath + File.separator + fileName);
        mFileName = fileName;
        mFinger = finger;
        mUUid = uuid;
        mPercent = 0;
        // genObsAndSub must run first, because execute subscribes the observable and subscriber
        // fields that it fills in.
        genObsAndSub();
        execute();
    }

    private void execute(){
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The record is created, or reset to state 1, after the subscription has been handed to
        // the IO scheduler.
        insertTask(mUUid, 1, mFileName);
    }

    /**
     * Detaches the subscriber so no later progress or error reaches it, marks the record as state
     * 2 and posts SUSPEND with the last known percent.
     */
    public void unSubscriber(){
        subscriber.unsubscribe();
        updateState(mUUid, 2);
        BusProvider.getBus().post(new DownloadTaskEvent(DownloadTaskEvent.DOWNLOAD_SUSPEND, mPercent, mUUid, mTargetFile.getAbsolutePath()));
    }

    public void resumeSubscriber(){
        // A new pair is built because the old subscriber is already unsubscribed and would receive
        // nothing; the new observable issues a fresh request.
        genObsAndSub();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        updateState(mUUid, 1);
        BusProvider.getBus().post(new DownloadTaskEvent(DownloadTaskEvent.DOWNLOAD_PROGRESS,
                mPercent, mUUid, mTargetFile.getAbsolutePath()));
    }

    /**
     * Looks the record up by uuid inside one transaction: if it is absent, it is created with
     * uuid, state and file name; otherwise only the state changes. The Realm instance is closed
     * after the commit.
     */
    private void insertTask(String uuid, int state, String fileName){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DownloadProgress task = realm.where(DownloadProgress.class).equalTo("uuid", uuid).findFirst();
        if(task == null) {
            task = realm.createObject(DownloadProgress.class);
            task.setUuid(uuid);
            task.setState(state);
            task.setFile_name(fileName);
        }
        else{
            task.setState(state);
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * When no record matches the uuid, nothing changes, but the transaction is still committed and
     * the instance closed.
     */
    private void updateState(String uuid, int state){
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DownloadProgress task = realm.where(DownloadProgress.class).equalTo("uuid", uuid).findFirst();
        if(task != null) {
            task.setState(state);
        }
        realm.commitTransaction();
        realm.close();
    }

    private void genObsAndSub(){
        observable = ProgressRx.getDownloadObservable(mDownloadUrl, mTargetFile.getAbsolutePath(), mFinger);

        subscriber = new Subscriber<ProgressEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any stream error is reported as a suspension, with the record set to 2, so it
                // can later be resumed like a manual pause.
                updateState(mUUid, 2);
                BusProvider.getBus().post(new DownloadTaskEvent(DownloadTaskEvent.DOWNLOAD_SUSPEND,
                        mPercent, mUUid, mTargetFile.getAbsolutePath()));
            }

            @Override
            public void onNext(ProgressEntity progressEntity) {
                // cur >= total counts as finished. This covers both the final full-size emission
                // and the single (size, size) entity ProgressRx emits for a file that already
                // exists.
                if(progressEntity.getCur() >= progressEntity.getTotal()){
                    BusProvider.getBus().post(new DownloadTaskEvent(DownloadTaskEvent.DOWNLOAD_FINISHED,
                            (short)100, mUUid, mTargetFile.getAbsolutePath()));
                    updateState(mUUid, 3);
                    mPercent = 100;
                }
                else{
                    // The percent is rounded up: for example, cur 250 of 1000 gives 25, and cur
                    // 251 gives 25.1, which ceil turns into 26.
                    short per = (short) Math.ceil((progressEntity.getCur() * 1.0 / progressEntity.getTotal()) * 100);
                    mPercent = per;
                    BusProvider.getBus().post(new DownloadTaskEvent(DownloadTaskEvent.DOWNLOAD_PROGRESS,
                            per, mUUid, mTargetFile.getAbsolutePath()));
                }
            }
        };
    }

    /**
     * Returns 0 until the first progress event arrives.
     */
    public int getPercent(){
        return mPercent;
    }
}
