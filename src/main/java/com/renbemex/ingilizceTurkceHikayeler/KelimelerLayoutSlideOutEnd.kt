/*
 * Animation end callback that sets the word panel to GONE once the slide-out finishes; the toggle
 * later reads GONE as the hidden state.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.support.constraint.ConstraintLayout
import android.view.View
import com.daimajia.androidanimations.library.YoYo

class KelimelerLayoutSlideOutEnd(var toggle: KelimeLayoutToggleListener): YoYo.AnimatorCallback
{
    override fun call(p0: Animator?)
    {
        val kelimelerLayout = toggle.hikayeOku.findViewById<ConstraintLayout>(R.id.kelimelerLayout)
        kelimelerLayout.visibility = View.GONE
    }
}
