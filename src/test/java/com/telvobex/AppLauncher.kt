/*
 * Boots the app inside one Robolectric test the way the platform would. Order matters here: the
 * backend and the bound services come first, then the manifest's content providers, and only then
 * any activity. The loop starts each activity named by the intent the previous one started, giving
 * each one second of looper time. It stops when no intent follows or the named class cannot be
 * loaded, and only the last activity that started is drawn and printed.
 */
package com.telvobex

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StandInServer
import java.io.File
import java.time.Duration

/**
 * The README's start command: Robolectric's part of starting the app as Android would. It starts the stand-in
 * backend, launches the manifest's launcher activity, follows the activity it starts once the splash delay has passed, then writes
 * target/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        StandInServer.start(Uri.parse(app.getString(R.string.api_base_url)).port)
        AppRule.bindAppServices(app)
        // Android creates the manifest's content providers (WorkManager's and Firebase's initializers) first
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // Each provider class is loaded by its manifest name and registered under its
            // authority.
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent?.component != null) {
            val name = intent!!.component!!.className
            // An intent that names a class absent from the classpath ends the loop, keeping the
            // last activity that did start.
            val type = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("$name is not in the build yet")
                break
            }
            activity = Robolectric.buildActivity(type, intent).setup().get()
            println("Started $name")
            // One second of looper time covers the splash delay, which StartTest pins at one
            // second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
            intent = shadowOf(activity).nextStartedActivity
        }
        // If no activity started, nothing is drawn or written.
        val root = activity?.window?.decorView ?: return
        // The bitmap takes the decor view's laid-out size. With NATIVE graphics mode, drawing
        // produces real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/screen.png; texts on screen:")
        printTexts(root)
    }

    private fun printTexts(view: View) {
        // Views that are not shown, including those under hidden parents, are skipped together
        // with their subtrees, and blank texts are left out.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
