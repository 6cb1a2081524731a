/*
 * Runs submitted tasks on a single thread pool that is built once, when the class loads.
 */
package cn.sharesdk.framework.loopshare.watermark;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */

public class ThreadPoolHelper {
    private static int corePoolSize = 5;
    private static int maximumPoolSize = 100;
    /**
     * This is read in seconds, so threads above the core count idle for up to 10000 seconds.
     */
    private static int keepAliveTime = 10000;
    /**
     * Once five core threads are busy, up to ten tasks wait here. Past that, new threads start, up
     * to 100, and beyond that the executor's default policy rejects the task with an exception.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);
    private static ThreadFactory threadFactory =
            new ThreadFactory() {
                private final AtomicInteger threadCounter = new AtomicInteger();
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "myThreadPool thread:" + threadCounter.getAndIncrement());
                }
            };
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue, threadFactory);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
