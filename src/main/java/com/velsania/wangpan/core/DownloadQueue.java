/*
 * Keeps download tasks in an in-memory list, newest first, and cancels them by URL. add inserts at
 * the head. cancel walks the whole list and calls cancel on each task whose URL matches, so
 * several tasks sharing one URL are all cancelled. No method here removes a task from the list.
 */
package com.velsania.wangpan.core;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 下载队列 <br>
 */
public class DownloadQueue
{
    // 队列
    private List<DownloadTask> queue = new ArrayList<>();
    
    private static final String TAG = "DownloadQueue";
    
    public DownloadQueue()
    {
    }
    
    /**
     * 队列中的下载任务个数
     */
    public int size()
    {
        // isEmpty also covers a null list, so size reads the list only when it exists.
        return isEmpty() ? 0 : queue.size();
    }
    
    public boolean isEmpty()
    {
        return null == queue ? true : queue.isEmpty();
    }
    
    /**
     * 将指定的下载任务加入下载队列
     */
    public void add(DownloadTask downloadTask)
    {
        if (null == queue) return;
        // Index 0 puts the most recently added task first.
        queue.add(0, downloadTask);
    }
    
    /**
     * 取消某个下载任务
     * 
     * @param url
     */
    public void cancel(String url)
    {
        if (!isEmpty())
        {
            for (DownloadTask task : queue)
            {
                // Tasks whose URL matches are cancelled but stay in the queue; with no match
                // nothing happens.
                if (task.getDownloadParams().getUrl().equals(url))
                {
                    task.cancel();
                }
            }
        }
    }
}
