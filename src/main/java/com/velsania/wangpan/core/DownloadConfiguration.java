/*
 * Built only through Builder, which records a thread-count code and two timeouts. The constructor
 * turns the code into the executor that AsyncDownload runs tasks on. DownloadTask reads the
 * timeouts from it.
 */
package com.velsania.wangpan.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载配置：线程池和超时时间（毫秒）
 */
public class DownloadConfiguration
{
    private ExecutorService executorService;
    private int connectionTimeout;
    private int socketTimeout;

    private DownloadConfiguration(Builder builder)
    {
        // threadCount 3 gives a fixed pool of three, 0 a single thread, and -1 a cached pool. Each
        // build() creates a new executor.
        executorService = builder.threadCount > 0 ? Executors.newFixedThreadPool(builder.threadCount)
                : builder.threadCount == 0 ? Executors.newSingleThreadExecutor()
                : Executors.newCachedThreadPool();
        connectionTimeout = builder.connectionTimeout;
        socketTimeout = builder.socketTimeout;
    }

    public ExecutorService getExecutorService()
    {
        return executorService;
    }

    public int getConnectionTimeout()
    {
        return connectionTimeout;
    }

    public int getSocketTimeout()
    {
        return socketTimeout;
    }

    /**
     * 线程池以最后一次设置为准，默认单线程
     */
    public static class Builder
    {
        // >0: fixed pool of that size, 0: single thread, <0: cached pool
        private int threadCount = 0;
        private int connectionTimeout = Constants.DEFAULT_TIMEOUT_CONNECTION;
        private int socketTimeout = Constants.DEFAULT_TIMEOUT_SOCKET;

        public Builder setFixedThreadPool(int count)
        {
            // Counts below 1 become 1, so setFixedThreadPool(0) or setFixedThreadPool(-5) gives a
            // fixed pool of one thread rather than the single-thread branch.
            threadCount = Math.max(1, count);
            return this;
        }

        public Builder setSingleThreadExecutor()
        {
            threadCount = 0;
            return this;
        }

        public Builder setCachedThreadPool()
        {
            threadCount = -1;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout)
        {
            // In milliseconds, passed unchanged to HttpURLConnection.setConnectTimeout, where 0
            // means wait indefinitely and a negative value throws.
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setSocketTimeout(int socketTimeout)
        {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public DownloadConfiguration build()
        {
            return new DownloadConfiguration(this);
        }
    }
}
