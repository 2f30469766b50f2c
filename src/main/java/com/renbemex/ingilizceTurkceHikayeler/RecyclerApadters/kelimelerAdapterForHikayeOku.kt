/*
 * Shows word entries as RecyclerView rows, using one of two row layouts chosen by each item's kl
 * value. Tapping a row speaks the English word through a TextToSpeech engine created with the
 * adapter. The delete and edit icons open dialogs that hand the item's id and text to the hosting
 * context through interfaceHikayeOku. Every click handler reads gelenArray at the position
 * captured when the row was bound. The context passed in must implement interfaceHikayeOku, since
 * it is cast to it during construction.
 */
package com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeler
import com.renbemex.ingilizceTurkceHikayeler.R
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.interfaceHikayeOku
import java.util.Locale

class kelimelerAdapterForHikayeOku(gelen: ArrayList<modelKelimeler>, context: Context) : RecyclerView.Adapter<kelimelerAdapterForHikayeOku.KelimelerViewHolderClass>(), TextToSpeech.OnInitListener {


    var gelenArray = gelen
    var myContext: Context = context

    /**
     * Called back by the engine created in init once it finishes starting; the language is set to
     * US English only on success.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            this.tts!!.language = Locale.US
        }

    }

    var tts: TextToSpeech? = null
    lateinit var faba: fabaYazilim
    /**
     * Speech rate, read once from the shared float "okumaHizi" during construction, so later
     * changes to that setting reach only adapters created afterwards.
     */
    var okumaHizi = 0f

    /**
     * Order matters here: faba must exist before the stored speech rate can be read. The engine
     * registers this adapter as its init listener.
     */
    init {
        tts = TextToSpeech(myContext, this)
        faba = fabaYazilim(myContext)
        okumaHizi = faba.getSharedFloat("okumaHizi")
    }

    // The hosting context is expected to implement the callback interface
    var interfaceHikayeOku: interfaceHikayeOku = myContext as interfaceHikayeOku

    /**
     * kl 0 maps to view type 0, kl 1 to view type 1, and any other value to 3.
     */
    override fun getItemViewType(position: Int): Int {
        var mResource: Int = 0
        when (gelenArray[position].kl) {
            0 -> mResource = 0
            1 -> mResource = 1
            else -> mResource = 3

        }
        return mResource
    }

    /**
     * View types 0 and 1 each inflate their own row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KelimelerViewHolderClass {

        val inflater = LayoutInflater.from(parent.context)
        val view: View?
        when (viewType) {
            0 ->
                view = inflater.inflate(R.layout.satir_kelimeler_okuma_sayfasi, parent, false)
            1 -> {
                view = inflater.inflate(R.layout.satir_kelimeler_okuma_sayfasi_2, parent, false)

            }
            else -> view = null
        }

        return KelimelerViewHolderClass(view!!)
    }

    override fun getItemCount(): Int {
        return gelenArray.size
    }

    override fun onBindViewHolder(holder: KelimelerViewHolderClass, position: Int) {
        val kelimeler = gelenArray[position]
        holder.gelenSatirBilgileri(kelimeler, position)

    }

    /**
     * The row root is cast to ConstraintLayout, so both row layouts need a ConstraintLayout at
     * their root; child views are looked up once per holder.
     */
    inner class KelimelerViewHolderClass(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var gelenSatir: ConstraintLayout = itemView as ConstraintLayout
        var ingilizcee: TextView? = null
        var turkce: TextView? = null
        var imgDuzenle: ImageView? = null
        var imgSil: ImageView? = null

        init {
            ingilizcee = gelenSatir.findViewById(R.id.ingilizce)
            turkce = gelenSatir.findViewById(R.id.turkce)
            imgDuzenle = gelenSatir.findViewById(R.id.imgDuzenle)
            imgSil = gelenSatir.findViewById(R.id.imgSil)
        }

        /**
         * Each bind replaces all three click listeners, so a recycled holder acts on the item it
         * now shows.
         */
        fun gelenSatirBilgileri(satirBilgileri: modelKelimeler, position: Int) {
            ingilizcee!!.text = satirBilgileri.ingilizce
            turkce!!.text = satirBilgileri.turkce


            gelenSatir.setOnClickListener {
                faba.setEfectYoyo(gelenSatir.findViewById<TextView>(R.id.ingilizce), Techniques.Flash, 500)

                // The spoken word is the part after the first hyphen in ingilizce, for example
                // "x-apple" gives "apple". A value with no hyphen makes index 1 throw.
                oku(gelenArray[position].ingilizce.split("-")[1])
            }

            imgSil!!.setOnClickListener {

                val diyalogPenceresiAc = Dialog(myContext)
                diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi_sil)
                diyalogPenceresiAc.window.attributes.windowAnimations = R.style.DialogAnimation
                diyalogPenceresiAc.show()
                val btnEvet = diyalogPenceresiAc.findViewById<Button>(R.id.btnEvet)
                val btnHayir = diyalogPenceresiAc.findViewById<Button>(R.id.btnHayir)
                val icerikTv = diyalogPenceresiAc.findViewById<TextView>(R.id.icerikTv)

                // Asks for confirmation and quotes the same hyphen-split word.
                icerikTv.text =
                    "\"" + gelenArray[position].ingilizce.split("-")[1] + "\" silinecek, onaylıyor musunuz?"

                btnEvet.setOnClickListener {

                    // Only the id and the word are passed on; this adapter does not change
                    // gelenArray or notify here.
                    interfaceHikayeOku.sil(gelenArray[position].id!!,gelenArray[position].ingilizce.split("-")[1])
                    diyalogPenceresiAc.dismiss()
                }


                btnHayir.setOnClickListener {
                    diyalogPenceresiAc.dismiss()
                }
            }
            imgDuzenle!!.setOnClickListener {

                val diyalogPenceresiAc = Dialog(myContext)
                diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi)
                diyalogPenceresiAc.window.attributes.windowAnimations = R.style.DialogAnimation
                diyalogPenceresiAc.show()
                val kelime = diyalogPenceresiAc.findViewById<TextView>(R.id.tvisim)
                val btnDialog = diyalogPenceresiAc.findViewById<Button>(R.id.btnDialog)
                val yeniAnlam = diyalogPenceresiAc.findViewById<EditText>(R.id.etYeniAnlam)
                val uyari = diyalogPenceresiAc.findViewById<TextView>(R.id.twUyari)
                val kelimeninAnlami = diyalogPenceresiAc.findViewById<TextView>(R.id.tvKelimeninAnlami)
                val btnAktar = diyalogPenceresiAc.findViewById<Button>(R.id.btnAktar)
                val btnTemizle = diyalogPenceresiAc.findViewById<Button>(R.id.btnTemizle)
                kelime.text = gelenArray[position].ingilizce.split("-")[1]

                kelimeninAnlami.text = gelenArray[position].turkce.trim()


                // Prefills the edit box with the text after the first "*" in the trimmed turkce,
                // for example " a*b " gives "b".
                yeniAnlam.setText(gelenArray[position].turkce!!.trim().split("*")[1])

                yeniAnlam.requestFocus()
                btnTemizle.setOnClickListener {
                    yeniAnlam.setText("")
                    uyari.visibility=View.GONE
                }
                btnDialog.setOnClickListener {
                    // Blank input keeps the dialog open and shows a shaking warning, which is
                    // hidden again after 2000 ms.
                    if (yeniAnlam.text.toString().length > 0) {
                        interfaceHikayeOku.guncelle(gelenArray[position].id, yeniAnlam.text.toString())
                        // Rebinds rows from this position onward so that they show data the host
                        // may have updated.
                        notifyItemRangeChanged(position, gelenArray.size)
                        diyalogPenceresiAc.dismiss()

                    } else {
                        uyari.visibility=View.VISIBLE
                        faba.setEfectYoyo(uyari, Techniques.Shake, 500)

                        uyari.text = "Lütfen \"" + gelenArray[position].ingilizce.split("-")[1] + "\" anlamını kutucuğa yazın"
                        Handler().postDelayed({
                            uyari.visibility=View.GONE

                        }, 2000)

                    }

                }

            }

        }

        /**
         * Speaks only on API 21 and above; on older versions nothing happens. QUEUE_FLUSH cuts off
         * any word still being spoken.
         */
        fun oku(kelime: String) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tts!!.setSpeechRate(okumaHizi!!)

                tts!!.speak(kelime, TextToSpeech.QUEUE_FLUSH, null, null)

            }
        }

    }
}
