/*
 * Start callback for the list background's fade-in, which makes recyclerBg visible as the
 * animation begins, alongside the panel's slide-in.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import com.daimajia.androidanimations.library.YoYo

class RecyclerBgFadeInStart(var toggle: KelimeLayoutToggleListener) : YoYo.AnimatorCallback
{
    override fun call(p0: Animator?)
    {
        val recyclerBg = toggle.hikayeOku.findViewById<LinearLayout>(R.id.recyclerBg)
        recyclerBg.visibility = View.VISIBLE
    }
}
