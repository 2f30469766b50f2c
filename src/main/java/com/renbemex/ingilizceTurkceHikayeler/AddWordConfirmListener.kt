/*
 * Handles the add button: it saves a non-blank word pair for the current story ID and level,
 * rebuilds the word list, and clears the fields for the next entry. Otherwise it shows a shaking
 * warning.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques

class AddWordConfirmListener(var hikayeOku: HikayeOku2,var tr: EditText,var ing: EditText,var uyari: TextView) : View.OnClickListener
{
    override fun onClick(p0: View?)
    {
        // Both fields need a non-whitespace character, so "  " passes the length check but fails
        // isBlank and is rejected.
        if(tr.text.length > 0 && ing.text.length > 0 && !tr.text.isBlank() && !ing.text.isBlank())
        {
            hikayeOku.dbProcessing.sqlKelimeEkle("kelimeler", hikayeOku.ID,hikayeOku.lvl,ing.text.toString(),tr.text.toString())

            hikayeOku.setRecycAdapterKelimeler()

            ing.setText("")
            tr.setText("")

            uyari.visibility = View.GONE
            ing.requestFocus()

        }else // Uyarı göster
        {
            uyari.visibility = View.VISIBLE
            hikayeOku.faba.setEfectYoyo(uyari ,Techniques.Shake,500)
            uyari.setText(R.string.kelime_Duzenle_uyari)
        }
    }
}
