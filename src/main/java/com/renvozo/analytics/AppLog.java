package com.renvozo.analytics;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static logger that writes to logcat and optionally appends to a daily file under external
 * storage. Everything is off unless enabled is set.
 */
public final class AppLog {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd", Locale.getDefault());
	// 日志文件目录
	private static String logDir = Environment.getExternalStorageDirectory()
			.getPath() + "/TEENPATTI/";
	// 默认为verbose输出，详细模式。
	// verbose 详细(所有) debug 调试 info 信息 warn 警告 error 错误
	private static char logLevel = 'v';
	// 默认不开启日志输出功能，当处于测试阶段时，开启即可轻易地输出测试数据
	private static Boolean enabled = false;
	// 把log写入到文本里,默认不开启
	private static Boolean fileLogging = false;

	/**
	 * 日志文件名前缀
	 */
	private static String logPrefix = "TEENPATTI";

	/**
	 * 日志行格式化
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private static int logCounter = 0;

	public static void debug(String tag, String msg) {
		writeLog(tag, msg, 'd');
	}

	public static void error(String tag, String msg) {
		writeLog(tag, msg, 'e');
	}

	public static void info(String tag, String msg) {
		writeLog(tag, msg, 'i');
	}

	public static void verbose(String tag, String msg) {
		writeLog(tag, msg, 'v');
	}

	/**
	 * With logLevel 'v' each level goes to its own Log method. Otherwise a call that does not
	 * match falls through to Log.v instead of being dropped. 'i' passes under 'd' as well as 'v',
	 * and there is no 'w' or 'i' setting that emits info. Calls are serialised, as the date
	 * formats are shared.
	 */
	private static synchronized void writeLog(String tag, String msg, char level) {
		if (enabled) {
			// 输出到系统日志
			if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
				Log.e(tag, msg);
			} else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
				Log.w(tag, msg);
			} else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
				Log.d(tag, msg);
			} else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
				Log.i(tag, msg);
			} else {
				Log.v(tag, msg);
			}

			if (fileLogging) {
				try {
					File destDir = new File(logDir);
					if (!destDir.exists()) {
						destDir.mkdirs();
					}

					Date now = new Date();

					String date = dateFormat.format(now);
					String time = timeFormat.format(now);

					// One file per day, named by date, with lines appended. Each write has an
					// extra blank line, since msg already ends in \n. Write errors are ignored,
					// and the writers are closed even then.
					String fileName = logPrefix + "_" + date + ".txt";
					String logTime = time + "    " + level + "    " + tag
							+ "    ";

					String slogger = logTime + msg + "\n";

					File destFile = new File(logDir, fileName);

					FileWriter fileWriter = new FileWriter(destFile, true);
					BufferedWriter writer = new BufferedWriter(fileWriter);
					try {
						writer.write(slogger);
						writer.newLine();
					} finally {
						writer.close();
						fileWriter.close();
					}

				} catch (IOException e) {
				}
			}

		}

	}

}
