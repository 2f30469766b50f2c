/*
 * Runs when the 500 ms fade-out of puntoToast1 ends and sets it to GONE so it takes no layout
 * space.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.view.View
import android.widget.TextView
import com.daimajia.androidanimations.library.YoYo

class MyToastEndCallback(var runnable:MyToastRunnable) : YoYo.AnimatorCallback
{
    override fun call(p0: Animator?)
    {
        val puntoToast:TextView = runnable.hikayeOku.findViewById(R.id.puntoToast1)
        puntoToast.visibility = View.GONE
    }
}
