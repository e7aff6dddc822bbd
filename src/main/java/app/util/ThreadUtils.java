/*
 * Runs work on the main thread through a Handler bound to the main looper, and sets up a bounded
 * background pool sized from the CPU count. post is postDelayed with zero delay.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final String TAG = ThreadUtils.class.getName();
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 CPUs, min(7,4) gives 4 core threads; with 2 CPUs, min(1,4) is 1, which is raised to
     * 2.
     */
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int maximumPoolSize = cpuCount * 2 + 1;
    private static final int keepAliveSeconds = 30;
    /**
     * Threads beyond the core size start only once these 128 queue slots are full.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(128);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadUtils #" + threadNumber.getAndIncrement());
        }
    };

    private static final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            corePoolSize, maximumPoolSize,
            keepAliveSeconds, TimeUnit.SECONDS,
            poolWorkQueue, threadFactory);

    static {
        // Lets idle core threads also end after keepAliveSeconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }


    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * 延时执行
     */
    public static void postDelayed(Runnable runnable, long delayMills) {
        mainHandler.postDelayed(runnable, delayMills);
    }


}
