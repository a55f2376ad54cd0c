/*
 * Builds one diagnostic text from a timestamp, device model, SDK level, optional user email, a
 * call chain and an optional exception's stack trace, then writes it to logcat or Firebase
 * Crashlytics once per requested level. The companion holds a nullable shared instance that
 * nothing here assigns.
 */
package app.logging

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import app.model.User
import java.time.LocalDateTime
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ReportLogger internal constructor() {
    @SuppressLint("DefaultLocale")
    fun writeLog(
        user: User? = null,
        e: Exception? = null,
        methodNames: Array<String>? = null,
        tag: String = "",
        levels: Array<String>
    ) {
        var message = "[${LocalDateTime.now()}]\n"
        val deviceModel = "Device Model: ${Build.MODEL}\n"
        val sdk = "SDK: ${Build.VERSION.SDK_INT}\n"
        // Each name gets " -> " before the default ", " separator, so ["a","b"] yields "a -> , b
        // -> "; a null array renders as "null".
        val fullFunctionCalls = "Function Calls: ${methodNames?.joinToString { "$it -> " }}"
        var userId = ""
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // A non-null user whose isLoggedIn is null makes !! throw.
        if (user != null && user.isLoggedIn!!) {
            userId = "UserId: ${user.email}\n"
            firebaseCrashlytics.setUserId(userId)
        }
        val deviceID =
            "android_id\n"
        message += "$deviceModel$sdk$userId$deviceID$fullFunctionCalls\n"
        var exceptionMessage = ""
        var stackTrace: Array<StackTraceElement?> = arrayOfNulls(0)
        e?.let { exc ->
            stackTrace = exc.stackTrace
            // Frames are concatenated with no separator between them.
            exceptionMessage = stackTrace.fold("") { acc, stackTraceElement -> "$acc$stackTraceElement" }
            message += "Exception: ${e.message}\nStack Trace: $exceptionMessage"
        } ?: run { message += "Exception is null\n" }
        // Levels match case-insensitively; unknown strings are skipped and repeated ones log
        // again.
        for (level in levels) {
            when (level.lowercase()) {
                "info" -> Log.i(tag, message)
                "debug" -> Log.d(tag, message)
                "warn" -> Log.w(tag, message)
                "error" -> {
                    Log.e(tag, message)
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    // Each error call overwrites this key, so Crashlytics keeps only the latest
                    // message.
                    crashlytics.setCustomKey("combined log message", tag + message)
                    e?.let { exc -> exc.message?.let { msg -> crashlytics.log(msg) } }
                }
                "verbose" -> {
                    // With an exception the trace is appended a second time; without one it is
                    // empty.
                    exceptionMessage = stackTrace.fold("") { acc, stackTraceElement -> "$acc$stackTraceElement" }
                    Log.v(tag, message + exceptionMessage)
                }
                "fatal error" -> {
                    // This level reaches only Crashlytics, not logcat.
                    FirebaseCrashlytics.getInstance().log(message)
                }
            }
        }
    }

    companion object {
        @JvmField
        var instance: ReportLogger? = null
    }
}
