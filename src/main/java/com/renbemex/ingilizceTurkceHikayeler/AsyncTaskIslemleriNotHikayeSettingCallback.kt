/*
 * YoYo animation callback that looks up btnSetting in the HikayeDetay of the wrapped
 * AsyncTask_islemleriNotHikaye and shows it.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.view.View
import android.widget.ImageButton

import com.daimajia.androidanimations.library.YoYo

class AsyncTaskIslemleriNotHikayeSettingCallback(private val hikaye: HikayeDetay.AsyncTask_islemleriNotHikaye) : YoYo.AnimatorCallback {
    override fun call(animator: Animator?) {
        val button = hikaye.hikayeDetay.findViewById<ImageButton>(R.id.btnSetting)
        // Only visibility changes, and the button's listeners and enabled state are left as they
        // were.
        button.visibility = View.VISIBLE
    }
}
