/*
 * Animation start callback that makes the word panel visible as the slide-in begins, so it is seen
 * while moving rather than after.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.support.constraint.ConstraintLayout
import android.view.View
import com.daimajia.androidanimations.library.YoYo

class KelimelerLayoutSlideInStart(var toggle: KelimeLayoutToggleListener): YoYo.AnimatorCallback
{
    override fun call(p0: Animator?)
    {
        val kelimelerLayout = toggle.hikayeOku.findViewById<ConstraintLayout>(R.id.kelimelerLayout)
        kelimelerLayout.visibility = View.VISIBLE
    }
}
