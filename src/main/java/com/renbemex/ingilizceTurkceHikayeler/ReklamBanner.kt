package com.renbemex.ingilizceTurkceHikayeler

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.activity_reklam_banner.*

open class ReklamBanner : AppCompatActivity() {

    // Inflates the layout that holds the anasayfa ad view, which ekle needs.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reklam_banner)
    }

    // Call this only after onCreate has set the content view, because anasayfa is looked up in
    // that layout. It initializes Mobile Ads and loads a plain request.
    fun ekle(){
        MobileAds.initialize(this, getString(R.string.uygulamaKimligi))
        val adRequest = AdRequest.Builder()
            .build()
        anasayfa.loadAd(adRequest)
    }

}
