/*
 * An activity that shows its layout, keeps the screen on while in front, and loads a banner ad 750
 * ms after onCreate.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class KelimeEslestirme : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kelime_eslestirme)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Handler() is bound to the main looper here, so bannerReklamGoster runs on the UI thread
        // once the delay passes.
        Handler().postDelayed({ bannerReklamGoster() }, 750)
    }

    private fun bannerReklamGoster()
    {
        // The ads SDK is initialized with the app ID string before the first request is built.
        MobileAds.initialize(this, getString(R.string.uygulamaKimligi))
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.bannerReklam)
        adView.loadAd(adRequest)

    }
}
