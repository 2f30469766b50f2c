/*
 * Click listener that closes the dialog in a shared Ref box when tapped; the box is read at click
 * time and must hold a dialog by then.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

class DiyalogKelimeEkleKapat(private val diyalogPenceresiAc: Ref.ObjectRef<Dialog?>) : View.OnClickListener {
    override fun onClick(v: View) {
        diyalogPenceresiAc.element!!.dismiss()
    }


}
