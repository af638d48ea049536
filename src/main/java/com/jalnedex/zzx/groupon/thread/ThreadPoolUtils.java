/*
 * Submits work to one static cached pool, which reuses idle threads and starts new ones without a
 * cap.
 */
package com.jalnedex.zzx.groupon.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全应用共用的线程池，网络请求等耗时任务都放在这里执行
 */
public class ThreadPoolUtils {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	private ThreadPoolUtils() {
	}

	public static void execute(Runnable runnable) {
		POOL.execute(runnable);
	}
}
