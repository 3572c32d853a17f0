/*
 * Callbacks that DownloadTask posts to its main-looper handler; a subclass implements all six,
 * even those it ignores.
 */
package com.velsania.wangpan.core;

/**
 * 下载回调，全部在主线程执行。
 * 顺序：onStart，若干onProgressUpdate(0..100)，然后onSuccess / onFailure / onCancel之一，最后onFinish
 */
public abstract class AbstractDownloadListener
{
    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess();

    public abstract void onFailure(String result);

    public abstract void onCancel();

    public abstract void onProgressUpdate(int progress);
}
