/*
 * Click listener that dismisses whichever Dialog the shared Ref.ObjectRef holds when the view is
 * clicked.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View

import kotlin.jvm.internal.Ref

class DismissDialogListener9(private val diyalogPenceresiAc : Ref.ObjectRef<Dialog>) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The Dialog is taken from the ref on every click, not captured once when this listener is
        // created.
        diyalogPenceresiAc.element.dismiss()
    }
}
