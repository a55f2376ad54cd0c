/*
 * Shows a splash layout chosen by the night-mode bits of the configuration. After a fixed delay it
 * starts MainActivity and finishes itself, so pressing back from the main screen does not return
 * here.
 */
package com.telvobex

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.multidex.MultiDex

class SplashScreenActivity : AppCompatActivity() {

        override fun onCreate(savedInstanceState: Bundle?) {

            super.onCreate(savedInstanceState)
            MultiDex.install(this)
        val nightModeFlags =
            applicationContext.resources.getConfiguration().uiMode and
                    Configuration.UI_MODE_NIGHT_MASK

        // A dark layout is used only for UI_MODE_NIGHT_YES; both NO and UNDEFINED use the default
        // splash layout.
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> {
                setContentView(R.layout.activity_splash_dark)
                println("Set to Night Theme Mode")
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                setContentView(R.layout.activity_splash)
                println("Set to Default Theme Mode")
            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                setContentView(R.layout.activity_splash)
                println("Undefined Set to Default Theme Mode")
            }
        }

            // Posting to the main looper runs the transition on the UI thread after the delay
            // without blocking onCreate.
            Handler(Looper.getMainLooper())
                .postDelayed(
                    {
                        startActivity(Intent(this, MainActivity::class.java))
                        // Removes the splash from the back stack once MainActivity is started.
                        finish()
                    },
                    splashDelayMillis
                )

        }

    /**
     * Initialised when the activity is constructed, before onCreate runs, so the delay is always
     * 1000 ms despite being declared below.
     */
    private val splashDelayMillis : Long = 1000

    }
