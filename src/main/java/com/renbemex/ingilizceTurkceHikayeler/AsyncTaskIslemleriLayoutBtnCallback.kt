/*
 * YoYo animation callback that looks up layoutBtn in the HikayeDetay of the wrapped task and hides
 * it.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

import com.daimajia.androidanimations.library.YoYo

class AsyncTaskIslemleriLayoutBtnCallback(private val task: HikayeDetay.AsyncTask_islemleri) : YoYo.AnimatorCallback {
    override fun call(animator: Animator) {
        val layout = task.hikayeDetay.findViewById<LinearLayout>(R.id.layoutBtn)
        // GONE, unlike INVISIBLE, also frees the space the row took, so neighbouring views move
        // into it.
        layout.visibility = View.GONE
    }
}
