/*
 * Binds a list of modelKelimeler word entries to RecyclerView rows, choosing one of two row
 * layouts from each entry's ok value. The host Context doubles as the interfaceHikayeOku callback,
 * so confirmed deletes and edits from the row dialogs are handed back to it. The add/remove icon
 * instead calls dbProcessing itself and drops the row locally. Tapping a row flashes its English
 * text and speaks it through one shared TextToSpeech engine, at a rate read from faba's shared
 * float okumaHizi.
 */
package com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters

import android.annotation.SuppressLint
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
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeler
import com.renbemex.ingilizceTurkceHikayeler.R
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.interfaceHikayeOku
import java.util.ArrayList
import java.util.Locale

/**
 * The Context passed in must implement interfaceHikayeOku, because init casts it and a
 * ClassCastException is thrown at construction otherwise.
 */
class kelimelerAdapterForHikayeDetay(gelen: ArrayList<modelKelimeler>, context: Context) : RecyclerView.Adapter<kelimelerAdapterForHikayeDetay.KelimelerViewHolder>(), TextToSpeech.OnInitListener {

    var gelenArray: ArrayList<modelKelimeler> = gelen
    var myContext = context
    var tts: TextToSpeech? = null
    var faba: fabaYazilim
    var dbProcessing: dbProcessing
    var interfaceHikayeOku: interfaceHikayeOku

    init {
        this.tts = TextToSpeech(myContext, this)
        this.faba = fabaYazilim(myContext)
        this.dbProcessing = dbProcessing(myContext)
        this.interfaceHikayeOku =  myContext as interfaceHikayeOku
    }

    /**
     * The engine calls this asynchronously after construction, so US English is set only once it
     * reports SUCCESS; on any other status the engine keeps its default language.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.setLanguage(Locale.US)
        }
    }

    /**
     * For example, ok 0 gives type 0 and ok 1 gives type 1, while any other value gives 3. Only
     * types 0 and 1 have a layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {

        var tip: Int = 3
        if (gelenArray.get(position).ok == 0) {
            tip = 0
        }else if (gelenArray.get(position).ok == 1) {
            tip = 1
        }
        return tip
    }


    /**
     * The holder casts the inflated root to ConstraintLayout, so both row layouts need that root
     * type.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): KelimelerViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        lateinit var viewHolder: KelimelerViewHolder
        var view: View? = null

        when (viewType) {

            0 -> {
                view = inflater.inflate(R.layout.satir_kelimeler, parent, false)
            }
            1 -> {
                view = inflater.inflate(R.layout.satir_kelimeler2, parent, false)
            }

        }

        viewHolder = KelimelerViewHolder(view!!)
        return viewHolder
    }

    /**
     * Views are looked up once per holder and reused on every bind; the nullable fields are
     * dereferenced with !! later, so both layouts must contain all five ids.
     */
    inner class KelimelerViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var gelenSatir: ConstraintLayout
        var ingilizcee: TextView?
        var turkce: TextView?
        var ekleCikar: ImageView?
        var imgDuzenle: ImageView?
        var imgSil: ImageView?

        init {
            gelenSatir = itemView as ConstraintLayout
            ingilizcee = gelenSatir.findViewById<TextView>(R.id.ingilizce)
            turkce = gelenSatir.findViewById<TextView>(R.id.turkce)
            ekleCikar = gelenSatir.findViewById<ImageView>(R.id.imgEkleCikar)
            imgDuzenle=gelenSatir.findViewById(R.id.imgDuzenle)
            imgSil=gelenSatir.findViewById(R.id.imgSil)
        }

        @SuppressLint("SetTextI18n")
        fun gelenSatirBilgileri(satirBilgileri: modelKelimeler, position: Int) {

            ingilizcee!!.setText(satirBilgileri.ingilizce)
            turkce!!.setText(satirBilgileri.turkce)

            // Any kl value other than 1 hides the delete icon with GONE, which also removes the
            // space it takes in the row.
            if (gelenArray.get(position).kl == 1) {
                imgSil!!.visibility=View.VISIBLE
            }else{
                imgSil!!.visibility=View.GONE
            }


            imgSil!!.setOnClickListener {

                var diyalogPenceresiAc = Dialog(myContext)
                diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi_sil)
                diyalogPenceresiAc.window!!.attributes.windowAnimations = R.style.DialogAnimation
                diyalogPenceresiAc.show()

                var button = diyalogPenceresiAc.findViewById<Button>(R.id.btnEvet)
                var button1 = diyalogPenceresiAc.findViewById<Button>(R.id.btnHayir)

                var aciklama = diyalogPenceresiAc.findViewById<TextView>(R.id.icerikTv)
                // The text after the first dash is taken, e.g. "12-apple" gives "apple" and
                // "a-b-c" gives "b".
                aciklama.text = "\"" + gelenArray.get(position).ingilizce.split("-")[1] + "\" silinecek, onaylıyor musunuz?"

                button.setOnClickListener {
                    // gelenArray is not changed here; any removal of the row is left to the host's
                    // sil implementation.
                    interfaceHikayeOku.sil(gelenArray.get(position).id,gelenArray.get(position).ingilizce.split("-")[1])
                    diyalogPenceresiAc.dismiss()
                }

                button1.setOnClickListener {
                    diyalogPenceresiAc.dismiss()
                }

            }


            ekleCikar!!.setOnClickListener {
                // The database update happens before the local removal, and it receives the
                // entry's current ok value.
                dbProcessing.sqlUpdateFavori(gelenArray.get(position).id, gelenArray.get(position).ok, gelenArray.get(position).ingilizce)
                gelenArray.removeAt(position)
                notifyItemRemoved(position);
                // Later rows shift up by one, so they are rebound to refresh the positions their
                // click listeners captured.
                notifyItemRangeChanged(position, gelenArray.size);
            }

            gelenSatir.setOnClickListener {

                faba.setEfectYoyo(gelenSatir.findViewById<TextView>(R.id.ingilizce), Techniques.Flash, 500)

                // The four-argument speak overload with an utterance id is only available from API
                // 21, so older devices get only the flash effect.
                if (Build.VERSION.SDK_INT >= 21) {
                    val speechRate = faba.getSharedFloat("okumaHizi")
                    // getSharedFloat must return a non-null value for okumaHizi, or the !! throws.
                    tts!!.setSpeechRate(speechRate!!)
                    tts!!.speak(gelenArray.get(position).ingilizce.split("-")[1].toString(), TextToSpeech.QUEUE_FLUSH, null, null)
                }



            }

            imgDuzenle!!.setOnClickListener {

                var diyalogPenceresiAc = Dialog(myContext)
                diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi)
                diyalogPenceresiAc.window!!.attributes.windowAnimations = R.style.DialogAnimation
                diyalogPenceresiAc.show()

                var tvisim = diyalogPenceresiAc.findViewById<TextView>(R.id.tvisim)
                var btnDuzenle = diyalogPenceresiAc.findViewById<Button>(R.id.btnDialog)
                var etYeniAnlam = diyalogPenceresiAc.findViewById<EditText>(R.id.etYeniAnlam)
                var twUyari = diyalogPenceresiAc.findViewById<TextView>(R.id.twUyari)
                var tvKelimeninAnlami = diyalogPenceresiAc.findViewById<TextView>(R.id.tvKelimeninAnlami)
                var btnTemizle=diyalogPenceresiAc.findViewById<Button>(R.id.btnTemizle)
                tvisim.setText(gelenArray.get(position).ingilizce.split("-")[1])
                // The stored meaning is trimmed and split on "*", and its second segment is
                // prefilled, e.g. " x*elma " gives "elma".
                etYeniAnlam.setText(gelenArray.get(position).turkce.trim().split("*")[1])
                tvisim.setText(gelenArray.get(position).ingilizce.split("-")[1])
                etYeniAnlam.requestFocus()


                btnTemizle.setOnClickListener {
                    etYeniAnlam.setText("")
                    twUyari.visibility = View.GONE
                }

                btnDuzenle.setOnClickListener {


                    // Only the length is checked, so whitespace-only input is accepted and passed
                    // to guncelle.
                    if (etYeniAnlam.getText().toString().length > 0) {
                        interfaceHikayeOku.guncelle(gelenArray.get(position).id,etYeniAnlam.getText().toString())
                        diyalogPenceresiAc.dismiss()

                    } else {


                        twUyari.visibility = View.VISIBLE
                        faba.setEfectYoyo(twUyari, Techniques.Shake, 500)
                        // The warning names the word being edited, using the same dash-split
                        // segment as the dialog title.
                        twUyari.setText("Lütfen " + "\"" + gelenArray.get(position).ingilizce.split("-")[1] + "\"" + " anlamını kutucuğa yazın")
                        // hide the warning again after two seconds
                        Handler().postDelayed(
                            {
                                // Runs on the main looper two seconds later, even if the user has
                                // already cleared the warning with btnTemizle.
                                twUyari.visibility = View.GONE

                            },
                            2000
                        )

                    }

                }

            }

        }


    }


    override fun getItemCount(): Int {
        // Counts the live list, so removals made by the add/remove icon are reflected straight
        // away.
        return gelenArray.size
    }

    override fun onBindViewHolder(holder: KelimelerViewHolder?, position: Int) {

        val newValue = gelenArray.get(position)
        // The position is passed along with the entry, and the click handlers later use it to
        // index gelenArray again.
        holder?.gelenSatirBilgileri(newValue, position);

    }


}
