/*
 * Shows only the splash ad in the splash layout and closes itself when the ad ends or cannot be
 * loaded. It does no login, permission requests or navigation. It passes resume, stop and destroy
 * on to the ad and swallows back and home key-downs.
 */
package com.drarevik.querylocation.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.drarevik.querylocation.AdLoader
import com.github.commons.util.UiUtils
import com.github.fendarel.ad.SplashAd
import com.spirit.querylocation.R
import android.view.ViewGroup

class SplashAdActivity : AppCompatActivity() {
    private val container get() = findViewById<ViewGroup>(R.id.container)
    private var splashAd: SplashAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        splashAd = AdLoader.loadSplashAd(
                this, container, UiUtils.getDisplayScreenHeight(), 0L
        )
        // With no ad to show, the activity closes at once.
        if (splashAd == null) {
            finish()
        } else {
            // finish runs only from the ad's completion callback, so the activity stays open while
            // the ad is showing.
            splashAd!!.show {
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }

    override fun onDestroy() {
        splashAd?.destroy()
        super.onDestroy()
    }
}
