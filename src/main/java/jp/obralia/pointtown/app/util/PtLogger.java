/*
 * Writes log lines to Logcat and passes errors to Firebase Crashlytics. Only INFO and above are
 * printed; verbose and debug calls are dropped inside printLog. The Class-tagged overloads take a
 * message with "{}" placeholders filled in order from args and append the caller's file and line
 * found by walking the stack, while the String-tagged overloads print the message as given. The e
 * overloads also hand their throwable to Crashlytics.
 */
package jp.obralia.pointtown.app.util;

import android.util.Log;

import androidx.annotation.NonNull;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;

import java.util.regex.Matcher;

public abstract class PtLogger {
	private static final String CALLER_INFO_FORMAT = " @%s:%s";

	public static void v(@NonNull Class<?> tag, String message, Object... args) {
		// Index 2 skips getCallerInfo(int) and this method, landing on the code that called v; it
		// is computed even though VERBOSE is discarded later.
		printLog(Log.VERBOSE, tag, message, getCallerInfo(2), null, args);
	}

	public static void v(String tag, String message) {
		printLog(Log.VERBOSE, tag, message, null);
	}

	public static void d(@NonNull Class<?> tag, String message, Object... args) {
		printLog(Log.DEBUG, tag, message, getCallerInfo(2), null, args);
	}

	public static void d(String tag, String message) {
		printLog(Log.DEBUG, tag, message, null);
	}

	public static void i(@NonNull Class<?> tag, String message, Object... args) {
		printLog(Log.INFO, tag, message, getCallerInfo(2), null, args);
	}

	public static void i(String tag, String message) {
		printLog(Log.INFO, tag, message, null);
	}

	public static void w(@NonNull Class<?> tag, String message, Object... args) {
		printLog(Log.WARN, tag, message, getCallerInfo(2), null, args);
	}

	public static void w(String tag, String message) {
		printLog(Log.WARN, tag, message, null);
	}

	public static void w(String tag, String message, Throwable throwable) {
		printLog(Log.WARN, tag, message, throwable);
	}

	public static void e(@NonNull Class<?> tag, String message, Throwable throwable) {
		printLog(Log.ERROR, tag.getSimpleName(), message, throwable);
		FirebaseCrashlytics.getInstance().recordException(throwable);
	}

	public static void e(@NonNull Class<?> tag, Throwable throwable) {
		// A null throwable is neither logged nor recorded.
		if (throwable == null) {
			return;
		}

		printLog(Log.ERROR, tag.getSimpleName(), "", throwable);
		FirebaseCrashlytics.getInstance().recordException(throwable);
	}

	public static void e(String tag, String message) {
		printLog(Log.ERROR, tag, message, null);
		FirebaseCrashlytics.getInstance().recordException(null);
	}

	public static void e(String tag, String message, Throwable throwable) {
		printLog(Log.ERROR, tag, message, throwable);
		FirebaseCrashlytics.getInstance().recordException(throwable);
	}

	private static void printLog(int priority, String tag, String message, Throwable t) {
		printLog(priority, tag, message, null, t);
	}

	private static void printLog(int priority, String tag, String message, String callerInfo, Throwable t) {
		if (!isLoggable(priority)) {
			return;
		}
		// An empty tag, such as the simple name of an anonymous class, falls back to "PointTown".
		String t_tag = (tag.isEmpty()) ? "PointTown" : tag;

		message = new StringBuilder().append(message)
			.append(getErrorStackTrace(t))
			.append(callerInfo == null ? getCallerInfo() : callerInfo)
			.toString();

		Log.println(priority, t_tag, message);
	}

	private static String getErrorStackTrace(Throwable t) {
		if (t == null) {
			return "";
		}

		final StringBuilder sbErrorStackTrace = new StringBuilder(400);
		// The leading newline starts the trace on its own line after the message.
		sbErrorStackTrace.append("\n");
		sbErrorStackTrace.append(Log.getStackTraceString(t));

		return sbErrorStackTrace.toString();
	}

	private static String getCallerInfo() {
		return getCallerInfo(5);
	}

	private static String getCallerInfo(int index) {
		final Throwable throwable = new Throwable();
		final StackTraceElement[] elements = throwable.getStackTrace();
		// Too few frames means there is no caller frame, so no suffix is added.
		if (elements.length <= index) {
			return "";
		}

		// index counts this method and every frame between it and the caller; adding a wrapper
		// shifts it.
		final StackTraceElement targetElement = elements[index];

		return String.format(CALLER_INFO_FORMAT,
			targetElement.getFileName(),
			targetElement.getLineNumber()
		);
	}

	private static boolean isLoggable(int priority) {
		// VERBOSE and DEBUG rank below INFO, so v and d never print.
		return priority >= Log.INFO;
	}

	/**
	 * Example: message "id={} n={}" with args (7, null) scans "id={} n={}", then "id=7 n={}", then
	 * "id=7 n=null", and last() keeps the final string; with no args only the seed is emitted, so
	 * the message prints unchanged. If formatting throws, the raw template and the error go to
	 * e(String, String, Throwable), which also records it.
	 */
	private static void printLog(int priority, @NonNull Class<?> tag, String message, String callerInfo, Throwable t, Object... args) {
		if (!isLoggable(priority)) {
			return;
		}

		// メッセージ中の "{}" を引数で順に置き換え、最終結果を出力する
		Observable.fromIterable(Stream.range(0, args.length)
				.map(i -> String.valueOf(args[i]))
				.collect(Collectors.toList())
			)
			.scan(message, PtLogger::formatMessage)
			.last("")
			.subscribe(
				longestMessage -> printLog(
					priority,
					tag.getSimpleName(),
					longestMessage,
					callerInfo,
					t
				),
				throwable -> e(tag.getSimpleName(), message, throwable)
			);
	}

	/**
	 * replaceFirst fills one placeholder per argument, so surplus arguments are ignored and
	 * surplus "{}" stay literal.
	 */
	private static String formatMessage(String message, String argument) {
		// The argument is quoted, so "$" or "\" in an argument is inserted as-is.
		return message.replaceFirst("\\{\\}", Matcher.quoteReplacement(argument));
	}
}
