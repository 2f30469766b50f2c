/*
 * YoYo animation callback that looks up layoutSecenekler in the HikayeDetay of the wrapped task
 * and makes it visible.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

import com.daimajia.androidanimations.library.YoYo

class AsyncTaskIslemleriSecenekCallback(private val task: HikayeDetay.AsyncTask_islemleri) : YoYo.AnimatorCallback{
    override fun call(animator: Animator?) {
        // The activity's layout must define layoutSecenekler, or the lookup yields null and the
        // next line throws.
        val layout = task.hikayeDetay.findViewById<LinearLayout>(R.id.layoutSecenekler)
        layout.visibility = View.VISIBLE
    }
}
