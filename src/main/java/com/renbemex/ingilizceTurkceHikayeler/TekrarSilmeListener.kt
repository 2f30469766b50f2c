/*
 * Click listener that opens a dialog asking whether to delete the user's list shown in
 * HikayeDetay. Yes deletes that list's rows through dbProcessing, closes the dialog and finishes
 * the activity shortly afterwards, and No only closes the dialog.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class TekrarSilmeListener(private val hikayeDetay: HikayeDetay) : View.OnClickListener {
    override fun onClick(view: View) {
        //İçeriği silmek için ilk olarak diyalog penceresi açılıyor.
        val diyalogPenceresiAc = Dialog(hikayeDetay.myContext)
        diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi_tekrar)
        // The !! throws if the dialog has no window. DialogAnimation gives the dialog window its
        // enter and exit animations.
        diyalogPenceresiAc.window!!.attributes.windowAnimations = R.style.DialogAnimation
        diyalogPenceresiAc.show()
        // These views come from diyalog_penceresi_tekrar, so that layout must define all four ids
        // or the lookups return null.
        val btnEvet = diyalogPenceresiAc.findViewById<Button>(R.id.btnEvet)
        val btnHayir = diyalogPenceresiAc.findViewById<Button>(R.id.btnHayir)
        val icerikTV = diyalogPenceresiAc.findViewById<TextView>(R.id.icerikTv)
        val baslikTV = diyalogPenceresiAc.findViewById<TextView>(R.id.baslikTv)
        // capitalize uppercases only the first character, so a hikayeAdi of animals gives "-
        // Animals -" followed by the deletion line.
        baslikTV.text = "- " + hikayeDetay.hikayeAdi.capitalize() + " -\nisimli kelime listeniz silinecek"
        icerikTV.text = "Onaylıyor musunuz?"
        btnEvet.setOnClickListener {
            // Deletes this ID from both hikayeler and kelimeler before the dialog closes.
            hikayeDetay.dbProcessing.kullaniciHikayesiniSil("hikayeler", hikayeDetay.ID, hikayeDetay.findViewById<FrameLayout>(R.id.haberDetayLayout))
            hikayeDetay.dbProcessing.kullaniciHikayesiniSil("kelimeler", hikayeDetay.ID, hikayeDetay.findViewById<FrameLayout>(R.id.haberDetayLayout))
            diyalogPenceresiAc.dismiss()
            // finish is posted to run 400 ms later on this Handler's thread, so the activity stays
            // open briefly after the dialog is dismissed.
            Handler().postDelayed({ hikayeDetay.finish() }, 400)
        }
        // Cancelling deletes nothing and leaves the activity open.
        btnHayir.setOnClickListener { diyalogPenceresiAc.dismiss() }
    }


}
