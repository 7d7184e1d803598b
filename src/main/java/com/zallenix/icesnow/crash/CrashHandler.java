/*
 * Logs uncaught exceptions to crash.log in the app's files directory, then passes them on. init
 * must run once, early, because it saves the current default handler before installing this one.
 * uncaughtException chains to that saved handler.
 */
package com.zallenix.icesnow.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 全局异常处理：把崩溃信息记录到 files/crash.log，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The true flag opens the file for appending, so each crash adds a timestamped entry after
		// the earlier ones.
		try (PrintWriter pw = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), "crash.log"), true))) {
			pw.println(System.currentTimeMillis() + " " + thread.getName());
			ex.printStackTrace(pw);
		} catch (Exception e) {
			// Write errors are swallowed so the saved handler below still runs.
			e.printStackTrace();
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
