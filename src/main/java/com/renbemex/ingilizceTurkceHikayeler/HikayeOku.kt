/*
 * Shows one story for reading and studying its words. It reads the story id and level from shared
 * preferences, loads the English and Turkish texts from the database, splits both into sentences
 * and lists the English sentences in one RecyclerView. A second RecyclerView lists the words saved
 * for that story and level. Both adapters are handed this activity, which implements the callbacks
 * that speak text, show a translation, and delete or update words. After each change to the word
 * table, setRecycAdapterKelimeler rebuilds that list from the database. TextToSpeech is created in
 * onCreate, switched to US English once onInit succeeds, stopped on back and shut down in
 * onDestroy.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeler
import com.renbemex.ingilizceTurkceHikayeler.Models.modelOku
import com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters.cumlelerAdapterForHikayeOku
import com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters.kelimelerAdapterForHikayeOku
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.AddListener
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.interfaceHikayeOku
import kotlinx.android.synthetic.main.activity_hikaye_oku.*

import java.util.Locale

class HikayeOku : AppCompatActivity(), AddListener, TextToSpeech.OnInitListener, interfaceHikayeOku {

    /**
     * Body of the story: the part of the stored English value before the first "&".
     */
    lateinit var ingilizce: String
    lateinit var turkce: String
    lateinit var ingArray: List<String>
    lateinit var trArray: List<String>
    /**
     * One row per English sentence, filled once by veriKaynaginiDoldur before the sentence adapter
     * is created.
     */
    var ingModelArray = ArrayList<modelOku>()
    /**
     * Replaced by a fresh database query each time setRecycAdapterKelimeler runs.
     */
    var kelimeler = ArrayList<modelKelimeler>()
    /**
     * ID and lvl come from the "id" and "lvl" preferences in onCreate and key every word query and
     * insert.
     */
    var ID = 0
    var lvl = 0
    lateinit var myAdapter: cumlelerAdapterForHikayeOku
    lateinit var myAdapter2: kelimelerAdapterForHikayeOku
    lateinit var diyalogPenceresiAc: Dialog
    lateinit var faba : fabaYazilim
    lateinit var dbProcessing: dbProcessing
    lateinit var linearLayoutManager :  LinearLayoutManager
    lateinit var linearLayoutManager2 :  LinearLayoutManager
    /**
     * Nullable because it is only built in onCreate; the !! calls elsewhere rely on onCreate
     * having run first.
     */
    var tts : TextToSpeech? = null

    /**
     * Removes the row matching both id and word text from the "kelimeler" table, then reloads the
     * word list so the row disappears on screen.
     */
    override fun sil(id: Int,kelime : String) {
        dbProcessing.sqlKelimeSil("kelimeler",id,kelime)
        setRecycAdapterKelimeler()
    }

    /**
     * Stores the new meaning for the word id, then reloads the list to show it.
     */
    override fun guncelle(id: Int, anlam: String) {
        dbProcessing.sqlUpdateKelime(id,anlam)
        setRecycAdapterKelimeler()
    }

    /**
     * Passes ses 1, so the text is spoken even when the "ses" preference is off, unlike calls that
     * use the default of 0.
     */
    override fun oku(Str: String) {
        kelimeyiOku(Str,1)
    }

    /**
     * Replaces the hint or earlier translation in twCeviri and fades it in over 400 ms.
     */
    override fun ceviriYap(Str: String) {
        val tw = "$Str"
        twCeviri.text = "$tw"
        faba.setEfectYoyo(twCeviri,Techniques.FadeIn,400)
    }

    /**
     * The language is only set on success; after a failed init the engine keeps its own default.
     */
    override fun onInit(status: Int) {
        if(status == TextToSpeech.SUCCESS) {
            tts!!.language = Locale.US
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hikaye_oku)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        dbProcessing = dbProcessing(this)
        faba = fabaYazilim(this)
        tts = TextToSpeech(this.applicationContext,this)
        diyalogPenceresiAc = Dialog(this)
        ID = faba.getSharedInt("id")
        lvl = faba.getSharedInt("lvl")
        // The stored English value is expected to hold "body&title": index 0 is the body here, and
        // index 1, read for the title below, needs at least one "&".
        ingilizce = (dbProcessing.getHikayeIngilizce(ID).split("&"))[0]
        turkce = dbProcessing.getHikayeTurkce(ID)
        twBaslik.text = dbProcessing.getHikayeIngilizce(ID).split("&")[1]
        // Sentences are split on every ".", and each English piece is paired with trArray at the
        // same index; an English piece with no Turkish piece gets an empty translation. The empty
        // piece after a trailing "." is not a sentence and is dropped.
        ingArray = ingilizce.split(".").dropLastWhile { it.isBlank() }
        // The trailing empty piece is kept here but never read, because rows are built only for
        // ingArray indices. For "A. B." with "X. Y.", rows pair "A" with "X" and " B" with " Y".
        trArray = turkce.split(".")
        twCeviri.text = "Anlamını görmek istediğiniz cümleye tıklayın. Anlamını bilmediğiniz kelime için kelimeye tıklayın."
        // The translation size comes from the same "punto2" preference that the size buttons
        // change.
        twCeviri.textSize = faba.getSharedInt("punto2").toFloat()
        linearLayoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        recyclerOkumaSayfasi.layoutManager = linearLayoutManager
        linearLayoutManager2 = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        recyclerOkumaSayfasiKelimeler.layoutManager = linearLayoutManager2

        veriKaynaginiDoldur()
        setRecycAdapterCumleler()
        setRecycAdapterKelimeler()

        // Lowers the stored size by one, but only while it is above 18. At 19 it becomes 18; at 18
        // only a warning is shown. The sentence list is redrawn between saving and restoring the
        // layout manager state, so the scroll position survives the refresh.
        btnPuntoDown.setOnClickListener {
            var punto = faba.getSharedInt("punto2")
            if (punto > 18 ){
                punto --
                faba.applySharedInt("punto2",punto)
                twCeviri.textSize = faba.getSharedInt("punto2").toFloat()
                val position: Parcelable? = recyclerOkumaSayfasi.layoutManager!!.onSaveInstanceState()
                myAdapter.notifyDataSetChanged()
                recyclerOkumaSayfasi.layoutManager!!.onRestoreInstanceState(position)
            } else {
                myToast("Metni daha fazla küçültmek göz sağlığınız için ciddi sorunlara neden olabilir..!!")
            }
        }
        // Mirror of the button above with a ceiling of 32: at 31 it becomes 32, and at 32 a
        // message is shown instead.
        btnPuntoUp.setOnClickListener {
            var punto = faba.getSharedInt("punto2")
            if (punto < 32 ){
                punto ++
                faba.applySharedInt("punto2",punto)
                twCeviri.textSize = faba.getSharedInt("punto2").toFloat()
                val position: Parcelable? = recyclerOkumaSayfasi.layoutManager!!.onSaveInstanceState()
                myAdapter.notifyDataSetChanged()
                recyclerOkumaSayfasi.layoutManager!!.onRestoreInstanceState(position)
            } else {
                myToast("Maksimum metin boyutuna ulaştınız")
            }
        }
        btnSozluk.setOnClickListener {
            // A value of 1 under "kelimeEklendimi" means words were added elsewhere, so the list
            // is reloaded once before showing and the flag is cleared.
            if (faba.getSharedInt("kelimeEklendimi") == 1){
                setRecycAdapterKelimeler()
                faba.applySharedInt("kelimeEklendimi",0)
            }
            if (kelimelerLayout.visibility == GONE){
                YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .onStart {
                        recyclerBg.visibility = VISIBLE
                    }
                    .playOn(recyclerBg)
                YoYo.with(Techniques.SlideInUp)
                    .duration(300)
                    .onStart {
                        kelimelerLayout.visibility = VISIBLE
                    }
                    .playOn(kelimelerLayout)
            } else {
                // Both views are hidden only when the slide-out ends, so the panel stays visible
                // during the animation.
                YoYo.with(Techniques.SlideOutLeft)
                    .duration(300)
                    .onEnd {
                        kelimelerLayout.visibility = GONE
                        recyclerBg.visibility = GONE
                    }
                    .playOn(kelimelerLayout)
            }
        }
        btnKelimeEkle.setOnClickListener {
            // A new dialog is built on every click.
            val diyalogPenceresiAc = Dialog(this)
            diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi_ekle)
            diyalogPenceresiAc.window!!.attributes.windowAnimations = R.style.DialogAnimation
            val btnIptalAddDialog: Button = diyalogPenceresiAc.findViewById(R.id.btnIptal)
            val btnEkleAddDialog : Button = diyalogPenceresiAc.findViewById(R.id.btnEkle)
            val etIngEkle : EditText = diyalogPenceresiAc.findViewById(R.id.etIng)
            val etTrEkle : EditText = diyalogPenceresiAc.findViewById(R.id.etTr)
            val uyariAlani : TextView = diyalogPenceresiAc.findViewById(R.id.twUyari)
            diyalogPenceresiAc.show()
            btnEkleAddDialog.setOnClickListener {
                // Both fields need non-whitespace text. On success the dialog stays open with
                // cleared fields and focus back on the English field, so several words can be
                // added in a row.
                if (etTrEkle.text.isNotEmpty() && etIngEkle.text.isNotEmpty() &&
                    etTrEkle.text.isNotBlank() && etIngEkle.text.isNotBlank()){
                    dbProcessing.sqlKelimeEkle("kelimeler",ID, lvl,etIngEkle.text.toString(),etTrEkle.text.toString())
                    setRecycAdapterKelimeler()
                    etIngEkle.setText("")
                    etTrEkle.setText("")
                    uyariAlani.visibility = GONE
                    etIngEkle.requestFocus()

                } else {
                    uyariAlani.visibility = VISIBLE
                    faba.setEfectYoyo(uyariAlani,Techniques.Shake,500)
                    uyariAlani.setText(R.string.kelime_Duzenle_uyari)
                }
            }
            btnIptalAddDialog.setOnClickListener {
                diyalogPenceresiAc.dismiss()
            }
        }

        bannerReklamGoster()
    }

    private fun myToast (msg: String){
        // If the message view is hidden, it fades in and then fades out over 500 ms after 2000 ms.
        // If it is already showing, only the text changes, and the fade-out scheduled by the
        // earlier call still hides it.
        if (puntoToast1.visibility == GONE){
            YoYo.with(Techniques.FadeIn)
                .duration(300)
                .onStart {
                    puntoToast1.visibility = VISIBLE
                    puntoToast1.text = msg
                }
                .playOn(puntoToast1)
            Handler().postDelayed({
                YoYo.with(Techniques.FadeOut)
                    .duration(500)
                    .onEnd {
                        puntoToast1.visibility= GONE
                    }
                    .playOn(puntoToast1)
            },2000)
        } else {
            puntoToast1.text = msg
        }
    }

    private fun bannerReklamGoster() {
        // The ad SDK is initialized with the app id from resources before the banner request is
        // built and loaded.
        MobileAds.initialize(this, getString(R.string.uygulamaKimligi))
        val adRequest = AdRequest.Builder().build()
        bannerReklam.loadAd(adRequest)
    }

    /**
     * With ses 0, text is spoken only when the "ses" preference is 1; any other ses value always
     * speaks. Both branches speak only on Lollipop or later, where this four-argument speak
     * exists, so older devices stay silent. The rate comes from "okumaHizi", and QUEUE_FLUSH cuts
     * off anything already being spoken.
     */
    private fun kelimeyiOku (kelime : String, ses : Int = 0){
        val hiz = faba.getSharedFloat("okumaHizi")
        if (ses == 0){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (faba.getSharedInt("ses") == 1) {
                    tts!!.setSpeechRate(hiz)
                    tts!!.speak(kelime, TextToSpeech.QUEUE_FLUSH, null, null)
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                tts!!.setSpeechRate(hiz)
                tts!!.speak(kelime, TextToSpeech.QUEUE_FLUSH, null, null)
            }
        }

    }
    private fun veriKaynaginiDoldur() {
        for (i in ingArray.indices){
            // Labels are numbered from 1, so index 0 "Hello" becomes "1- Hello". A sentence with
            // no Turkish counterpart gets an empty translation.
            val eklenecek = modelOku("${i+1}- ${ingArray[i]}", trArray.getOrElse(i) { "" },false)
            ingModelArray.add(eklenecek)
        }
    }
    private fun setRecycAdapterCumleler(){
        myAdapter = cumlelerAdapterForHikayeOku(ingModelArray, this)
        recyclerOkumaSayfasi.adapter = myAdapter
    }
    /**
     * The scroll state is saved before the new adapter replaces the old one and restored
     * afterwards, so reloading after an add, delete or update keeps the reader's place.
     */
    fun setRecycAdapterKelimeler(){
        kelimeler = dbProcessing.getSqlKelimelerForOkumaSayfasi(ID, lvl)
        val position = recyclerOkumaSayfasiKelimeler.layoutManager!!.onSaveInstanceState()
        myAdapter2 = kelimelerAdapterForHikayeOku(kelimeler,this)
        recyclerOkumaSayfasiKelimeler.adapter = myAdapter2
        myAdapter2.notifyDataSetChanged()
        recyclerOkumaSayfasiKelimeler.layoutManager!!.onRestoreInstanceState(position);
    }

    /**
     * Speech always stops. If the word panel is open, back only closes it, and a second back
     * finishes the activity.
     */
    override fun onBackPressed() {
        tts!!.stop()
        if (kelimelerLayout.visibility == VISIBLE){
            YoYo.with(Techniques.FadeOut)
                .duration(300)
                .onEnd {
                    recyclerBg.visibility = GONE
                }
                .playOn(recyclerBg)
            YoYo.with(Techniques.SlideOutDown)
                .duration(300)
                .onEnd {
                    kelimelerLayout.visibility = GONE
                }
                .playOn(kelimelerLayout)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Releases the speech engine before the activity goes away.
        tts?.shutdown()
        super.onDestroy()
    }
}
