/*
 * Click listener that dismisses the dialog held in a shared Ref box, reading the box only at click
 * time, so it must already hold a dialog.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

class CikisDiyalogKapat(private val diyalogPenceresiAc: Ref.ObjectRef<Dialog?>) : View.OnClickListener {
    override fun onClick(p0: View?) {
        diyalogPenceresiAc.element!!.dismiss()
    }

}
