/*
 * Pairs the URL that DownloadTask fetches with the file path it writes, with no setters and no
 * checks on either.
 */
package com.velsania.wangpan.core;

/**
 * 下载参数：下载地址和保存路径
 */
public class DownloadParams
{
    private String url;
    private String savePath;

    public DownloadParams(String url, String savePath)
    {
        this.url = url;
        this.savePath = savePath;
    }

    public String getUrl()
    {
        return url;
    }

    public String getSavePath()
    {
        return savePath;
    }
}
