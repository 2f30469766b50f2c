/*
 * YoYo animation callback that looks up layoutSecenekler in the HikayeDetay of the wrapped
 * AsyncTask_islemleriNotHikaye and makes it visible.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

import com.daimajia.androidanimations.library.YoYo

class AsyncTaskIslemleriNotHikayeSecenekCallback(private val hikaye: HikayeDetay.AsyncTask_islemleriNotHikaye) : YoYo.AnimatorCallback{
    override fun call(animator: Animator?) {
        // The activity's current layout must contain layoutSecenekler, or the lookup yields null
        // and the next line throws.
        val layout = hikaye.hikayeDetay.findViewById<LinearLayout>(R.id.layoutSecenekler)
        layout.visibility = View.VISIBLE
    }
}
