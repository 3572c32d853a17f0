/*
 * Implements the start, finish, success, failure, cancel and progress callbacks with empty bodies,
 * so subclasses override only those they need.
 */
package com.velsania.wangpan.core;

public class DownloadListener extends AbstractDownloadListener
{
    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}

    @Override
    public void onSuccess() {}

    @Override
    public void onFailure(String result) {}

    @Override
    public void onCancel() {}

    @Override
    public void onProgressUpdate(int progress) {}
}
