/*
 * Click listener that dismisses whichever Dialog the shared Ref.ObjectRef holds at the moment of
 * the click.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View

import kotlin.jvm.internal.Ref

class DismissDialogListener12(private val diyalogPenceresiAc: Ref.ObjectRef<Dialog>) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // element is read on each click, so a Dialog stored in the ref after this listener was
        // built is the one closed.
        diyalogPenceresiAc.element.dismiss()
    }
}
