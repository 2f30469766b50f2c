/*
 * Toggles the word panel on the story screen. A hidden panel slides up while its background fades
 * in, and a visible one slides out to the left. The animation callbacks, not this class, change
 * the visibility.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

class KelimeLayoutToggleListener(var hikayeOku: HikayeOku2) : View.OnClickListener
{
    override fun onClick(d: View?)
    {
        // The word list is rebuilt only when the shared flag reads 1. The flag is then reset to 0
        // so later toggles skip the rebuild.
        if(hikayeOku.faba.getSharedInt("kelimeEklendimi") == 1)
        {
            hikayeOku.setRecycAdapterKelimeler()
            hikayeOku.faba.applySharedInt("kelimeEklendimi",0)
        }
        val kelimeLayout = hikayeOku.findViewById<ConstraintLayout>(R.id.kelimelerLayout)
        // Only GONE counts as hidden; the slide-in start callback sets VISIBLE and the slide-out
        // end callback sets GONE.
        if (kelimeLayout.visibility == View.GONE)
        {
            val duration:Long = 300
            YoYo.with(Techniques.FadeIn).duration(duration).onStart(RecyclerBgFadeInStart(this)).playOn(hikayeOku.findViewById<LinearLayout>(R.id.recyclerBg))
            YoYo.with(Techniques.SlideInUp).duration(duration).onStart(KelimelerLayoutSlideInStart(this)).playOn(hikayeOku.findViewById<ConstraintLayout>(R.id.kelimelerLayout))
        }// gör
        else
        {
            YoYo.with(Techniques.SlideOutLeft).duration(300).onEnd(KelimelerLayoutSlideOutEnd(this)).playOn(hikayeOku.findViewById<ConstraintLayout>(R.id.kelimelerLayout))

        }
    }
}
