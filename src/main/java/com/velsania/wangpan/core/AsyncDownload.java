/*
 * Holds one shared configuration and hands each download to that configuration's executor as a
 * DownloadTask, also adding the task to a DownloadQueue.
 */
package com.velsania.wangpan.core;

/**
 * 异步下载：先init(配置)，再download(参数, 回调)
 */
public class AsyncDownload
{
    private static AsyncDownload instance;
    private DownloadConfiguration configuration;
    private final DownloadQueue queue = new DownloadQueue();

    private AsyncDownload()
    {
    }

    public static synchronized AsyncDownload getInstance()
    {
        if (instance == null)
            instance = new AsyncDownload();
        return instance;
    }

    /**
     * 可重复初始化：新配置生效，旧线程池执行完已有任务后关闭
     */
    public synchronized void init(DownloadConfiguration configuration)
    {
        // shutdown does not interrupt, so tasks already queued still run with the configuration
        // they captured.
        if (this.configuration != null)
            this.configuration.getExecutorService().shutdown();
        this.configuration = configuration;
    }

    /**
     * 下载到params的保存路径；未初始化时使用默认配置
     */
    public synchronized void download(DownloadParams params, AbstractDownloadListener listener)
    {
        if (configuration == null)
            configuration = new DownloadConfiguration.Builder().build();
        // The task captures the current configuration, so a later init does not change its
        // timeouts.
        DownloadTask task = new DownloadTask(params, listener, configuration);
        queue.add(task);
        configuration.getExecutorService().execute(task);
    }
}
