package com.renbemex.ingilizceTurkceHikayeler

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import kotlin.jvm.internal.Ref

class AddWordConfirmListener(var hikayeOku: HikayeOku2,var tr: Ref.ObjectRef<EditText>,var ing: Ref.ObjectRef<EditText>,var uyari: Ref.ObjectRef<TextView>) : View.OnClickListener
{
    override fun onClick(p0: View?)
    {
        // Both fields need a non-whitespace character; input of only spaces fails isBlank and
        // shows the warning instead.
        if(tr.element.text.length > 0 && ing.element.text.length > 0 && !tr.element.text.isBlank() && !ing.element.text.isBlank())
        {
            // Saves the pair under this story's ID and lvl, then rebuilds the list so the new word
            // shows at once.
            hikayeOku.dbProcessing.sqlKelimeEkle("kelimeler", hikayeOku.ID,hikayeOku.lvl,ing.element.text.toString(),tr.element.text.toString())

            hikayeOku.setRecycAdapterKelimeler()

            // Clears both fields and returns focus to the English field, ready for the next word.
            ing.element.setText("")
            tr.element.setText("")

            uyari.element.visibility = View.GONE
            ing.element.requestFocus()

        }else // Uyarı göster
        {
            uyari.element.visibility = View.VISIBLE
            hikayeOku.faba.setEfectYoyo(uyari.element ,Techniques.Shake,500)
            uyari.element.setText(R.string.kelime_Duzenle_uyari)
        }
    }
}
