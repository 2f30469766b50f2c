/*
 * On click, dismisses the dialog held in the ObjectRef; its element must be a Dialog by then.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

class KelimeCevirDismissListener(var diyalogPenceresiAc: Ref.ObjectRef<*>) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        (diyalogPenceresiAc.element as Dialog).dismiss()
    }
}
