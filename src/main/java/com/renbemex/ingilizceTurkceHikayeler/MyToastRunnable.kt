/*
 * When run, fades puntoToast1 out over 500 ms and hands the end of the animation to
 * MyToastEndCallback to hide it.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

class MyToastRunnable(val hikayeOku:HikayeOku2) : Runnable
{
    override fun run()
    {
        YoYo.with(Techniques.FadeOut).duration(500).onEnd(MyToastEndCallback(this)).playOn(hikayeOku.findViewById<TextView>(R.id.puntoToast1))
    }
}
