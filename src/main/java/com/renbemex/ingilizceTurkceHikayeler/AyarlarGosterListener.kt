/*
 * Click listener that reveals the layoutAyarlar panel of HikayeDetay by sliding it up from below
 * over 300 ms.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.view.View

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

class AyarlarGosterListener(private val hikayeDetay: HikayeDetay) : View.OnClickListener {
    override fun onClick(view: View) {
        // Visibility is set in onStart, so the panel is already shown when the slide begins
        // instead of animating while hidden.
        YoYo.with(Techniques.SlideInUp).duration(300).onStart(object : YoYo.AnimatorCallback {
            override fun call(animator: Animator?) {
                val layoutAyarlar = hikayeDetay.findViewById<View>(R.id.layoutAyarlar)
                layoutAyarlar.visibility = View.VISIBLE
            }
        }).playOn(hikayeDetay.findViewById<View>(R.id.layoutAyarlar))

    }
}
