/*
 * Shows a dialog for adding an English and Turkish word pair on the HikayeOku2 screen, then
 * connects its buttons to two separate listeners. The add listener gets the screen, both text
 * fields and the warning label. The cancel listener only gets the dialog, which it closes.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

class AddWordClickListener(var hikayeOku: HikayeOku2) : View.OnClickListener
{
    override fun onClick(p0: View?)
    {
        // Each click builds a new dialog; its views are handed to the button listeners.
        val diyalogPenceresiAc = Dialog(hikayeOku)
        diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi_ekle)
        diyalogPenceresiAc.window.attributes.windowAnimations = R.style.DialogAnimation
        val btnIptal = diyalogPenceresiAc.findViewById<Button>(R.id.btnIptal)
        val btnEkle = diyalogPenceresiAc.findViewById<Button>(R.id.btnEkle)
        val ing = diyalogPenceresiAc.findViewById<EditText>(R.id.etIng)
        val tr = diyalogPenceresiAc.findViewById<EditText>(R.id.etTr)
        val uyari = diyalogPenceresiAc.findViewById<TextView>(R.id.twUyari)
        // The add listener never dismisses the dialog, so it stays open after each saved word and
        // several words can be entered in a row.
        diyalogPenceresiAc.show()

        // kelime ekle tuşunun tıklama eylemi
        btnEkle.setOnClickListener(AddWordConfirmListener(hikayeOku,tr,ing,uyari))

        // iptal tuşunun tıklama eylemi
        btnIptal.setOnClickListener(AddWordDismissListener(diyalogPenceresiAc))
    }
}
