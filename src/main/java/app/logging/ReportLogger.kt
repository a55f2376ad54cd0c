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
        message: User? = null,
        e: Exception? = null,
        methodNames: Array<String>? = null,
        c: String = "",
        LogCategories: Array<String>
    ) {
        val user = message
        var message = "[${LocalDateTime.now()}]\n"
        val deviceModel = "Device Model: ${Build.MODEL}\n"
        val sdk = "SDK: ${Build.VERSION.SDK_INT}\n"
        // The default ", " separator follows each arrow, so ["a","b"] gives "a -> , b -> ". A null
        // array prints "null".
        val fullFunctionCalls = "Function Calls: ${methodNames?.joinToString { "$it -> " }}"
        var userId = ""
        val rp = FirebaseCrashlytics.getInstance()
        // `!!` throws if a non-null user has a null isLoggedIn.
        if (user != null && user.isLoggedIn!!) {
            userId = "UserId: ${user.email}\n"
            // Receives the whole labelled line, newline included.
            rp.setUserId(userId)
        }
        val deviceID =
            "android_id\n"
        message += "$deviceModel$sdk$userId$deviceID$fullFunctionCalls\n"
        var exceptionMessage = ""
        var stackTrace: Array<StackTraceElement?> = arrayOfNulls(0)
        e?.let { exc ->
            stackTrace = exc.stackTrace
            // Frames are joined with no separator.
            exceptionMessage = stackTrace.fold("") { acc, stackTraceElement -> "$acc$stackTraceElement" }
            message += "Exception: ${e.message}\nStack Trace: $exceptionMessage"
        } ?: run { message += "Exception is null\n" }
        // Levels match case-insensitively. Unknown names are skipped, repeated names log again,
        // and an empty array logs nothing.
        for (level in LogCategories) {
            when (level.lowercase()) {
                "info" -> Log.i(c, message)
                "debug" -> Log.d(c, message)
                "warn" -> Log.w(c, message)
                "error" -> {
                    Log.e(c, message)
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.setCustomKey("combined log message", c + message)
                    e?.let { exc -> exc.message?.let { msg -> crashlytics.log(msg) } }
                }
                "verbose" -> {
                    exceptionMessage = stackTrace.fold("") { acc, stackTraceElement -> "$acc$stackTraceElement" }
                    Log.v(c, message + exceptionMessage)
                }
                "fatal error" -> {
                    // Sent only to Crashlytics, never to logcat.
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
