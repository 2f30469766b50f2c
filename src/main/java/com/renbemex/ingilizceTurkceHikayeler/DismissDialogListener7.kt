/*
 * Click listener that dismisses whichever Dialog the shared Ref.ObjectRef holds when the click
 * arrives.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View

import kotlin.jvm.internal.Ref

class DismissDialogListener7(private val diyalogPenceresiAc: Ref.ObjectRef<Dialog>) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Reading element at click time lets the creator fill or replace the ref after attaching
        // this listener.
        diyalogPenceresiAc.element.dismiss()
    }
}
