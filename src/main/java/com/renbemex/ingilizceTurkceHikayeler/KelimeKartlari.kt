/*
 * Activity that shows word cards in a horizontal snapping list, read from a local database for the
 * stored id and level, optionally shuffled, with spoken playback and a banner ad. onCreate reads
 * the saved preferences through fabaYazilim, starts TextToSpeech and fills the list. The repeat
 * button fetches and shuffles the cards again. The adapter reports back through the
 * KelimeKartlariGuncelle callbacks: updateee reloads the cards and oku speaks a word when sound is
 * on. The speech engine is shut down in onDestroy.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.WindowManager
import com.daimajia.androidanimations.library.Techniques
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.takusemba.multisnaprecyclerview.OnSnapListener
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelAyarlar
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeKartlari
import com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters.kelimeKartlariAdapter
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.KelimeKartlariGuncelle
import kotlinx.android.synthetic.main.activity_kelime_kartlari.*
import java.util.Collections
import java.util.Locale

class KelimeKartlari : AppCompatActivity(), KelimeKartlariGuncelle,TextToSpeech.OnInitListener {
    /**
     * Reloads the cards with the stored count, keeping the current scroll position through
     * RecycDoldur.
     */
    override fun updateee() {
        RecycDoldur(gosterilecekkelimeSayisi)
    }

    override fun guncelle(itemCount: Int) {
        itemCountt = itemCount
    }

    override fun anlamiGizle() {

    }

    override fun anlamiGoster(kelime: String) {

    }

    override fun oku(kelime: String) {
        // Speaks only when the "ses" flag is 1, the value the sound button writes when sound is
        // turned on.
        if (faba.getSharedInt("ses")==1){ kelimeyiOku(kelime) }
    }

    var itemCountt: Int = 0
    var gosterilecekkelimeSayisi: Int = 0
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var myAdapter: kelimeKartlariAdapter
    lateinit var faba: fabaYazilim
    var kelimeler: ArrayList<modelKelimeKartlari> = ArrayList()
    var lvl = 0
    var ID = 0
    var sayfa: Int = 1

    var getAyarlar= ArrayList<modelAyarlar>()
    lateinit var dbProcessing: dbProcessing
    var tts: TextToSpeech? = null


    /**
     * Runs asynchronously after the engine built in onCreate starts; US English is set only on
     * success.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.setLanguage(Locale.US)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kelime_kartlari)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        faba = fabaYazilim(this)
        dbProcessing= dbProcessing(this)
        lvl = faba.getSharedInt("lvl")
        ID = faba.getSharedInt("id")
         // This count limits the query and, when it is nonzero, turns on shuffling.
         gosterilecekkelimeSayisi = faba.getSharedInt("kartKelimeSayisi")
        tts = TextToSpeech(applicationContext, this)
        // The list scrolls horizontally and is not reversed.
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        RecycDoldur(gosterilecekkelimeSayisi)

        btnTekrarla.setOnClickListener {
            // Unlike RecycDoldur, this path does not save and restore the layout manager state
            // before swapping the adapter.
            RecycYenileDoldur(gosterilecekkelimeSayisi)
            faba.setEfectYoyo(recyclerView, Techniques.SlideInDown, 750)

        }


        recyclerView.setOnSnapListener(object : OnSnapListener {
            override fun snapped(position: Int) {
            }
        })

        // The icon follows the stored flag: 0 shows sound off, and any other value shows sound on.
        if (faba.getSharedInt("ses") == 0) {
            btnSesKelimeKartlariSayfasi.setImageResource(R.drawable.ic_ses_kapali)
        } else {
            btnSesKelimeKartlariSayfasi.setImageResource(R.drawable.ic_ses_acik)
        }
        btnSesKelimeKartlariSayfasi.setOnClickListener {
            faba.setEfectYoyo(btnSesKelimeKartlariSayfasi, Techniques.Pulse, 300)

            // Flips the flag between 0 and 1 and changes the icon to match, so oku sees the new
            // setting on the next call.
            if (faba.getSharedInt("ses") == 0) {
                faba.applySharedInt("ses", 1)
                btnSesKelimeKartlariSayfasi.setImageResource(R.drawable.ic_ses_acik)
            } else {
                faba.applySharedInt("ses", 0)
                btnSesKelimeKartlariSayfasi.setImageResource(R.drawable.ic_ses_kapali)
            }
        }


        bannerReklamGoster()


    }





    private fun bannerReklamGoster() {
        // Mobile Ads is initialized with the app id from the string resources before the banner
        // request is built.
        MobileAds.initialize(this, getString(R.string.uygulamaKimligi))
        val adRequest = AdRequest.Builder()
            .build()
        bannerReklam.loadAd(adRequest)
    }



     private fun RecycDoldur(gosterilecek: Int = 0) {
        veriKaynaginiDoldur(gosterilecek)
        // keeps the scroll position across the adapter swap
        val recyclerViewState: Parcelable? = recyclerView.layoutManager!!.onSaveInstanceState()
        // Each reload builds a new adapter and gives it this activity as its callback target, plus
        // ID and lvl.
        myAdapter = kelimeKartlariAdapter(kelimeKartlariLayout, kelimeler, this, ID, lvl)
        recyclerView.adapter = myAdapter
        myAdapter.notifyDataSetChanged()
        // The state is restored only after the new adapter is attached, so the saved position
        // applies to the new data.
        recyclerView.layoutManager!!.onRestoreInstanceState(recyclerViewState)
        }

    private fun RecycYenileDoldur(gosterilecek: Int = 0) {
        veriKaynaginiDoldur(gosterilecek)
        myAdapter = kelimeKartlariAdapter(kelimeKartlariLayout, kelimeler, this, ID, lvl)
        recyclerView.adapter = myAdapter
        myAdapter.notifyDataSetChanged()
    }





    /**
     * The clear empties the old list object, which the current adapter still holds, before
     * kelimeler points at the fresh query result.
     */
    private fun veriKaynaginiDoldur(gosterilecek :Int){

        kelimeler.clear()
        kelimeler = dbProcessing.getSqlKelimeKartlari(ID, lvl,gosterilecek)

        // This reads the preference again rather than the argument; with a stored count of 0 the
        // database order is kept.
        if (faba.getSharedInt("kartKelimeSayisi")!=0){
            Collections.shuffle(kelimeler)
        }


    }


    /**
     * The speech rate comes from the "okumaHizi" preference, where 1.0 is normal speed.
     * QUEUE_FLUSH cuts off any word still being spoken. The four-argument speak call is used only
     * on Lollipop or later, so nothing is spoken below that level.
     */
    private fun kelimeyiOku(kelime: String, ses : Int = 0) {
        var sharedFloat=faba.getSharedFloat("okumaHizi")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts!!.setSpeechRate(sharedFloat)
             tts!!.speak(kelime, TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }





    override fun onDestroy() {
        // Shutting the engine down before the activity is destroyed releases the speech service
        // binding.
        tts?.shutdown()
        super.onDestroy()
    }
}
