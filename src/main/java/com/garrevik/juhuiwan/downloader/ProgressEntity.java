/*
 * Carries a pair of byte counts, total and received so far, that ProgressRx emits to report
 * download progress.
 */
package com.garrevik.juhuiwan.downloader;

public class ProgressEntity {
    private long mCur = 0;
    private long mTotal = 0;

    /**
     * Takes total first and current second, the reverse of the field order.
     */
    ProgressEntity(long total, long cur){
        mCur = cur;
        mTotal = total;
    }

    public long getCur() {
        return mCur;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long total) {
        mTotal = total;
    }

    public void setCur(long cur) {
        mCur = cur;
    }
}
