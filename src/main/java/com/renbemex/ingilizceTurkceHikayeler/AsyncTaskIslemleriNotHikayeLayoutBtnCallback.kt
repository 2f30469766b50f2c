/*
 * YoYo animation callback that looks up layoutBtn in the HikayeDetay of the wrapped
 * AsyncTask_islemleriNotHikaye and hides it.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

import com.daimajia.androidanimations.library.YoYo

class AsyncTaskIslemleriNotHikayeLayoutBtnCallback(private val hikaye: HikayeDetay.AsyncTask_islemleriNotHikaye) : YoYo.AnimatorCallback {
    override fun call(animator: Animator?) {
        val layout = hikaye.hikayeDetay.findViewById<LinearLayout>(R.id.layoutBtn)
        // GONE removes the button row from the layout pass, so the views around it take its place.
        layout.visibility = View.GONE
    }
}
