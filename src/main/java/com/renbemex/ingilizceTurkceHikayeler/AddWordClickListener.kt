package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

class AddWordClickListener(var hikayeOku: HikayeOku2) : View.OnClickListener
{
    override fun onClick(p0: View?)
    {
        // Each click builds a new dialog. The ObjectRef holders are shared with the button
        // listeners, which read them only when clicked.
        val diyalogPenceresiAc = Ref.ObjectRef<Dialog>()
        diyalogPenceresiAc.element = Dialog(hikayeOku)
        diyalogPenceresiAc.element.setContentView(R.layout.diyalog_penceresi_ekle)
        diyalogPenceresiAc.element.window.attributes.windowAnimations = R.style.DialogAnimation
        val btnIptal = diyalogPenceresiAc.element.findViewById<Button>(R.id.btnIptal)
        val btnEkle = diyalogPenceresiAc.element.findViewById<Button>(R.id.btnEkle)
        val ing = Ref.ObjectRef<EditText>()
        ing.element = diyalogPenceresiAc.element.findViewById(R.id.etIng)
        val tr = Ref.ObjectRef<EditText>()
        tr.element = diyalogPenceresiAc.element.findViewById(R.id.etTr)
        val uyari = Ref.ObjectRef<TextView>()
        uyari.element = diyalogPenceresiAc.element.findViewById(R.id.twUyari)
        diyalogPenceresiAc.element.show()

        // kelime ekle tuşunun tıklama eylemi
        btnEkle.setOnClickListener(AddWordConfirmListener(hikayeOku,tr,ing,uyari))

        // iptal tuşunun tıklama eylemi
        btnIptal.setOnClickListener(AddWordDismissListener(diyalogPenceresiAc))
    }
}
