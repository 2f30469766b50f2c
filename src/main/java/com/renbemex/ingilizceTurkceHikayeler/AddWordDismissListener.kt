package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

class AddWordDismissListener(var diyalogPenceresiAc: Ref.ObjectRef<Dialog>) : View.OnClickListener
{
    override fun onClick(p0: View?) {
        // Closes the dialog only; nothing typed is saved.
        diyalogPenceresiAc.element.dismiss()
    }
}
