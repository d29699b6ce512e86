/*
 * Static logging facade that writes each entry to an optional local file and then either to logcat
 * or to Bugfender. init must run first: it starts Bugfender and sets the shared static context,
 * debug flag and preferences that every Log method reads, including through updateLog. Each Log
 * method appends to the file when local logs are enabled, then routes the text by the isDebug
 * flag. The throwable overloads turn the stack trace into text with ExceptionToString before
 * logging.
 */
package com.zendeto.bugfender;

import android.content.Context;

import com.bugfender.sdk.Bugfender;
import com.zendeto.configuration.SPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyBugfender {
	public static final String SERVER_DATETIME_SLASH = "dd/MM/yyyy HH:mm:ss";

	private static Context mContext;
	private static SPreferences mSPreferences;

	private static boolean isDebug;

	public static void init(Context context, String bugfenderKey, boolean isDebugMode) {
		Bugfender.init(context, bugfenderKey, isDebugMode);
		MyBugfender.mContext = context;
		MyBugfender.isDebug = isDebugMode;
		mSPreferences = new SPreferences(mContext, "", mContext.getPackageName() + "_Talrilor");
	}

	public static class Log {

		public static void d(String TAG, String message) {

			updateLog(TAG, message);

			// In debug mode every level, warnings and errors included, goes to android.util.Log.d
			// and the Bugfender call is skipped.
			if (isDebug)
				android.util.Log.d(TAG, message);
			else
				Bugfender.d(TAG, message);
		}

		public static void w(String TAG, String message) {

			updateLog(TAG, message);

			if (isDebug)
				android.util.Log.d(TAG, message);
			else
				Bugfender.w(TAG, message);
		}

		public static void e(String TAG, String message) {

			updateLog(TAG, message);

			if (isDebug)
				android.util.Log.d(TAG, message);
			else
				Bugfender.e(TAG, message);
		}

		public static void e(String TAG, Exception ex) {
			String message = ExceptionToString(ex);

			updateLog(TAG, message);

			if (isDebug)
				android.util.Log.d(TAG, message);
			else
				Bugfender.e(TAG, message);
		}
		
		public static void e(String TAG, OutOfMemoryError ex) {
			String message = ExceptionToString(ex);

			updateLog(TAG, message);

			if (isDebug)
				android.util.Log.d(TAG, message);
			else
				Bugfender.e(TAG, message);
		}

		public static void e(String TAG, String message, Exception e) {

			String error = ExceptionToString(e);
			// The local file and logcat get only the stack trace; the message reaches Bugfender
			// alone, placed before the trace.
			updateLog(TAG, error);

			if (isDebug)
				android.util.Log.d(TAG, error);
			else
				Bugfender.e(TAG, message + " " + error);
		}
		
		public static void e(String TAG, String message, OutOfMemoryError e) {

			// Unlike the Exception overload, the local file gets the message here and not the
			// trace.
			updateLog(TAG, message);
			
			String error = ExceptionToString(e);
			
			if (isDebug)
				android.util.Log.d(TAG, error);
			else
				Bugfender.e(TAG, message + " " + error);
		}
	}

	/**
	 * Convert Exception stack to string message.
	 * 
	 * @param ex
	 *            Exception.
	 * @return message strings.
	 */
	public static String ExceptionToString(Exception ex) {

		// A null argument yields an empty string, and so does a failure while printing the trace.
		if (ex != null) {
			String message = "";
			try {
				final Writer writer = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(writer);
				ex.printStackTrace(printWriter);
				message = writer.toString();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return message;
		} else {
			return "";
		}
	}
	
	/**
	 * Convert Exception stack to string message.
	 * 
	 * @param ex
	 *            Exception.
	 * @return message strings.
	 */
	private static String ExceptionToString(OutOfMemoryError ex) {

		if (ex != null) {
			String message = "";
			try {
				final Writer writer = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(writer);
				ex.printStackTrace(printWriter);
				message = writer.toString();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return message;
		} else {
			return "";
		}
	}

	public static void forceSendOnce() {
		try {
			// Exceptions thrown by Bugfender are printed and not rethrown to the caller.
			Bugfender.forceSendOnce();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void updateLog(String TAG, String message) {

		// The preference is read on every call, so switching local logs on or off applies from the
		// next entry.
		if (mSPreferences.isLocalLogsEnable(mContext)) {
			File file = new File(mContext.getExternalFilesDir(null), "Log.txt");
			try {
				if (!file.exists()) {
					file.createNewFile();
					file.setReadable(true);
					file.setWritable(true);
				}
				// Append mode keeps earlier lines; each call adds one line of date in dd/MM/yyyy
				// HH:mm:ss form, tag and message, separated by spaces.
				FileOutputStream fo = new FileOutputStream(file, true);
				OutputStreamWriter osw = new OutputStreamWriter(fo);

				try {
					osw.write(getDateTime(SERVER_DATETIME_SLASH) + " " + TAG + " " + message + "\n");
					osw.flush();
					osw.close();

					fo.flush();
					fo.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					fo.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getDateTime(String format) {

		// A new formatter is built per call, using the default locale and time zone.
		SimpleDateFormat dateformat = new SimpleDateFormat(format);
		return dateformat.format(new Date());
	}
}
