/*
 * Interstitial ad listener for HikayeDetay: once an ad finishes loading, it shows that ad only
 * when the shared tiklansinmi flag is 0 and the screen's tiklanmaSayisi count is above 5. Both
 * refs are shared with the code that builds the listener, so their values are read at load time.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.os.Handler

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

import kotlin.jvm.internal.Ref

class GecisReklamListener(
        private val hikayeDetay: HikayeDetay,
        private val mInterstitialAd: Ref.ObjectRef<InterstitialAd>,
        private val tiklansinmi: Ref.IntRef) : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        // Example: tiklanmaSayisi 6 with tiklansinmi 0 shows the ad, while tiklanmaSayisi 5 or
        // tiklansinmi 1 leaves it loaded but unshown.
        if (mInterstitialAd.element!!.isLoaded && tiklansinmi.element == 0 && hikayeDetay.tiklanmaSayisi > 5) {
            val handler = Handler()
            // A zero delay still defers show to a later pass of the Looper on the thread that
            // created this Handler.
            handler.postDelayed({
                mInterstitialAd.element!!.show()
            }, 0)
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()

    }
}
