package com.telvobex.ui.homecomponents

/**
 * firebase-sessions (pulled in by Crashlytics) binds to its own service; under Robolectric the binding gives no
 * binder, and its Messenger then throws on a Firebase thread, where Crashlytics' handler ends the JVM
 * (System.exit, no default handler). Only that library failure is let pass; any other one is printed.
 */
fun keepFirebaseSessionsFromEndingTheRun() {
    Thread.setDefaultUncaughtExceptionHandler { thread, e ->
        if (!(thread.name.startsWith("Firebase") && e.stackTrace.any { it.className.startsWith("com.google.firebase.sessions") })) {
            System.err.println("Uncaught on ${thread.name}: ${e.stackTraceToString()}")
        }
    }
}
