/*
 * Closes the word-adding dialog it holds when cancel is clicked.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View

class AddWordDismissListener(var diyalogPenceresiAc: Dialog) : View.OnClickListener
{
    override fun onClick(p0: View?) {
        diyalogPenceresiAc.dismiss()
    }
}
