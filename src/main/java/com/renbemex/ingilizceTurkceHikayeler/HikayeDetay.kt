/*
 * Drives the detail screen for one story, dialogue set or word list. It reads the selected item
 * from shared preferences and intent extras. If the item's words are not yet stored, it fetches
 * them once from a server with a Volley POST, parses the reply into kelimelerArray, and hands that
 * list to an AsyncTask that inserts rows into the local "kelimeler" table off the main thread.
 * That task's onPostExecute then swaps the download row for the options panel. Word-list edits
 * arrive through guncelle, sil and calistir, which write through dbProcessing and rebuild the
 * RecyclerView adapter. Study buttons check connectivity unless the "internetKontroluYapilsinmi"
 * preference is 0, and then check word counts before starting another activity.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeler
import com.renbemex.ingilizceTurkceHikayeler.Models.modelSql
import com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters.kelimelerAdapterForHikayeDetay
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.Denemeee
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.interfaceHikayeOku

import kotlinx.android.synthetic.main.activity_hikaye_detay.*

import org.json.JSONException
import org.json.JSONObject

/**
 * All screen state lives in mutable fields on the activity. onCreate must have set faba,
 * dbProcessing, requestQueue and the RecyclerView layout manager before any click handler, list
 * callback or download runs, because those are lateinit or dereferenced with !! without further
 * checks.
 */
class HikayeDetay : AppCompatActivity(), Denemeee,interfaceHikayeOku {
    /**
     * Saves the new meaning, then calls RecyclerRefresh. That also forces tab back to "tumu" and
     * repaints both tab buttons, whereas calistir makes the same database update but keeps the
     * current tab through RecyclerGuncelle.
     */
    override fun guncelle(i: Int, anlam: String) {
        dbProcessing.sqlUpdateKelime(i, anlam) // anlam güncelleme
        RecyclerRefresh()
    }

    /**
     * Deletes the row matching both the index and the word text from the "kelimeler" table. It
     * then reloads whichever tab is current while keeping the list's scroll position.
     */
    override fun sil(i: Int, kelime: String) {
        dbProcessing.sqlKelimeSil("kelimeler", i, kelime)
        RecyclerGuncelle()
    }
    override fun calistir(i: Int, anlam: String) {
        dbProcessing.sqlUpdateKelime(i,anlam)
        RecyclerGuncelle()
    }



    /**
     * Read from the "kategori" preference. The value 1 selects the story texts, the dictionary
     * download and the reading layout. The values 2 and 3 select other texts. The value of
     * ekleninlenKelimelerKategorisi marks the user's own word list.
     */
    var kategori = 0
    /**
     * Snapshot of the "gecisReklamTiklanmaSayisi" preference, taken in onCreate and onRestart.
     * gecisReklamGoster increments the stored preference but not this field, so the new count is
     * only seen on the next onRestart.
     */
    var tiklanmaSayisi = 0

    lateinit var faba: fabaYazilim

    lateinit var dbProcessing: dbProcessing
    /**
     * ID and lvl come from the "id" and "lvl" preferences. They key every query, insert and count
     * made on this screen.
     */
    var ID:Int = 0
    var lvl = 0
    var hikayeResim = ""
    var hikayeAdi = ""
    var hikayeninKelimleriVarmi = ""
    /**
     * Reading speed chosen on seekBarOkumaHizi. It starts at 1F, which is not one of the five bar
     * values, and it is written to "okumaHizi" only when the user releases that bar.
     */
    var okumaHizi = 1F

    /**
     * Holds either "tumu" or "ogrendiklerim". RecyclerDoldur and RecyclerGuncelle read it to
     * choose between getSql and getSqlOgrendigimKelimeler.
     */
    var tab = "tumu"
    private val url_get_data = "https://stories.example/conn/get.php"


    /**
     * Created in onCreate. Both download functions dereference it with !!, so no download may
     * start before onCreate has run.
     */
    private var requestQueue: RequestQueue? = null
    /**
     * Filled by whichever download response arrives, then passed as-is to the matching AsyncTask.
     * Each download clears it first, so rows from an earlier response are not inserted a second
     * time.
     */
    private var kelimelerArray: MutableList<modelSql>? = null

    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var myAdapter: kelimelerAdapterForHikayeDetay

    lateinit var myContext: Context
    lateinit var diyalogPenceresiAc: Dialog

    /**
     * Shown non-cancelable when a download starts. Only the onPostExecute of the download task
     * dismisses it.
     */
    var progressDialog: ProgressDialog? = null

    var youtubeLink = ""
    /**
     * The rows currently bound to the adapter. Every reload assigns a new list and builds a new
     * adapter instead of changing this one in place.
     */
    var kelimeler:ArrayList<modelKelimeler> = ArrayList()
    /**
     * eklenmeyenKelimelerArray and kelimelerListesiString are filled only in admin mode, by
     * olmayanElemenFnk during the dictionary download. doInBackground clears the array, but
     * nothing in this class resets the string, so a second download appends to it.
     */
    var eklenmeyenKelimelerArray:ArrayList<String> = ArrayList()
    var kelimelerListesiString = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hikaye_detay)

        // Keeps the display on for as long as this activity is in the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Paints the all-words tab as selected and the learned tab as unselected, which matches
        // tab's initial value "tumu".
        btnTumKelimeler.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.acikMavi))
        btnTumKelimeler.setTextColor(Color.parseColor("#ffffff"))



        btnOgrendiklerim.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.TextColorGri))
        btnOgrendiklerim.setTextColor(Color.parseColor("#000000"))



        myContext = this@HikayeDetay
        faba= fabaYazilim(myContext)
        dbProcessing = dbProcessing(myContext)
        diyalogPenceresiAc = Dialog(this@HikayeDetay)
        progressDialog = ProgressDialog(myContext)

         // These preferences are read before setTextViewAndBtn and refreshPage because both of
         // those branch on kategori and use ID and lvl.
         tiklanmaSayisi = faba.getSharedInt("gecisReklamTiklanmaSayisi")
        lvl = faba.getSharedInt("lvl")
        ID = faba.getSharedInt( "id")
        kategori = faba.getSharedInt("kategori")
        // The delete control is shown only for the user-added word list. The value it is compared
        // with is read from a MainActivity instance constructed on this line.
        if(kategori==MainActivity().ekleninlenKelimelerKategorisi){
            hikayeSil.visibility = View.VISIBLE
        }
        setTextViewAndBtn()
        youtubeLink = dbProcessing.getHikayeLink(ID)

        // A link of three characters or fewer, including an empty one, hides the watch button. So
        // only a stored link of four or more characters offers the video dialog.
        if(youtubeLink.length>3){
            btnizle.visibility = View.VISIBLE
        }else{
            btnizle.visibility = View.GONE
        }


         // All three extras are needed. A null from getStringExtra assigned to these non-null
         // String properties fails at runtime. hikayeninKelimleriVarmi equals "var" when the words
         // are already stored; refreshPage, the ad scheduling and the settings button all test it.
         hikayeResim = intent.getStringExtra("resim")
         hikayeAdi = intent.getStringExtra("hikayeAdi")
         hikayeninKelimleriVarmi = intent.getStringExtra("hikayeninKelimleriVarmi")

        // ID okuma id hikayenin alt hikayesini temsil ediyor.

        kelimelerArray = ArrayList()
        requestQueue = Volley.newRequestQueue(applicationContext)


    // Runs after the extras are read because the image file name comes from hikayeResim.
    setImage()

        // BACKGROUND TÜRME
        setBtnBacground()

        twHikayeAdi.text = hikayeAdi
        btn_indir.isEnabled = true


        // The layout manager must be attached before refreshPage, which may call RecyclerDoldur.
        // RecyclerRefresh and RecyclerGuncelle later read it with !! to save and restore the
        // scroll state.
        linearLayoutManager = LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false)
        recyclerviewHikayeDetay.layoutManager = linearLayoutManager


        refreshPage()

        faba.createSharedInt("kelimeEklendimi") // 1 ise kelimeler açılırken liste yenilenir


        // Ads are scheduled only when the words already exist locally: the banner after 100 ms and
        // the interstitial after 1000 ms, both on the main thread. The interstitial's click
        // interval is read from "kacTiklamadaReklamGosterilsin" when its runnable runs, not now.
        if (hikayeninKelimleriVarmi == "var")
        {
            Handler().postDelayed(object: Runnable {
                override fun run() {
                    bannerReklamGoster()
                }

            },100)

            Handler().postDelayed(object: Runnable {
                override fun run() {
                    gecisReklamGoster(faba.getSharedInt("kacTiklamadaReklamGosterilsin"))
                }
            },1000)
        }

        // The settings panel is made visible in onStart so the slide-up animation plays on a shown
        // view. onBackPressed slides it down and hides it again.
        btnSetting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                YoYo.with(Techniques.SlideInUp)
                    .duration(300)
                    .onStart(object : YoYo.AnimatorCallback {
                        override fun call(animator: Animator?) {
                            layoutAyarlar.visibility = View.VISIBLE
                        }
                    })
                    .playOn(layoutAyarlar)
            }
        })

        hikayeSil.setOnClickListener(TekrarSilmeListener(this))


        // The settings button and seek bars are prepared here only when words exist. Otherwise
        // onPostExecute of the download task shows the button and calls includeSettingFnk after
        // the insert.
        if(hikayeninKelimleriVarmi=="var"){
            btnSetting.visibility = View.VISIBLE
            includeSettingFnk()
        }else{
            btnSetting.visibility = View.GONE
        }

    }

    /**
     * Restores the saved values into the three bars before attaching their listeners, so the first
     * restore does not go through the listeners. A later call re-runs both steps and replaces the
     * listeners with new ones that have fresh local counters.
     */
    private fun includeSettingFnk() {

        ilkDegerler()
        setSeekBar()
    }
    /**
     * kartSayisi and testSayisi are local variables captured by the listeners. Each bar copies its
     * progress into its local on every change and writes it to preferences only on release, so one
     * drag causes one write.
     */
    private fun setSeekBar() {
        var kartSayisi = 0
        var testSayisi = 0
        seekBarTest.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progresValue: Int, fromUser: Boolean) {
                twCoktanSecmeli.setText(progresValue.toString())
                testSayisi = progresValue

                // Progress 0 is labelled "Tümü" but stored as 0. For example, dragging to 7 and
                // releasing shows "7" and stores "testKelimeSayisi" = 7, while dragging to 0 shows
                // "Tümü" and stores 0.
                if (seekBarTest.progress == 0) {
                    twCoktanSecmeli.setText("Tümü")
                } else {
                    twCoktanSecmeli.setText(progresValue.toString())
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The stored value is the last progress seen by onProgressChanged during this
                // drag.
                faba.applySharedInt("testKelimeSayisi", testSayisi)
            }
        })

        seekBarKelimeKartlari.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progresValue: Int, fromUser: Boolean) {
                kartSayisi = progresValue
                // Same rule as the test bar: 0 is shown as "Tümü" and stored as 0 under
                // "kartKelimeSayisi" when the bar is released.
                if (seekBarKelimeKartlari.progress == 0) {
                    twKelimeKartlari.setText("Tümü")
                } else {
                    twKelimeKartlari.setText(progresValue.toString())
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                faba.applySharedInt("kartKelimeSayisi", kartSayisi)
            }
        })

        //SEEKBAR OKUMA HIZI
        seekBarOkumaHizi.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progresValue: Int, fromUser: Boolean) {

                // Maps bar positions 0 to 4 onto the speeds 0.2, 0.5, 0.8, 1.2 and 1.5.
                // ilkDegerler holds the reverse table, so both tables must change together. Any
                // other position leaves the label and okumaHizi as they were.
                if (seekBarOkumaHizi.progress == 0) {

                    twOkumaHizi.setText("Çok Yavaş")
                    okumaHizi = 0.2f

                } else if (seekBarOkumaHizi.progress == 1) {
                    twOkumaHizi.setText("Yavaş")
                    okumaHizi = 0.5f

                } else if (seekBarOkumaHizi.progress == 2) {
                    twOkumaHizi.setText("Normal")
                    okumaHizi = 0.8f

                } else if (seekBarOkumaHizi.progress == 3) {
                    twOkumaHizi.setText("Hızlı")
                    okumaHizi = 1.2f

                } else if (seekBarOkumaHizi.progress == 4) {
                    twOkumaHizi.setText("Çok Hızlı")
                    okumaHizi = 1.5f
                }

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

                // Stores the speed only on release. Moving the bar without releasing it changes
                // okumaHizi and the label but not the preference.
                faba.applySharedFloat("okumaHizi",okumaHizi)
            }
        })

    }

    private fun ilkDegerler() { // FABA SHARED PREFERENCES

        // Restores the quiz count. SeekBar clamps a stored value above its maximum, and the label
        // reads progress back, so it shows the clamped number. A stored 0 is relabelled "Tümü".
        seekBarTest.progress = faba.getSharedInt("testKelimeSayisi")
        twCoktanSecmeli.setText(seekBarTest.progress.toString())
        if (seekBarTest.progress == 0) {
            twCoktanSecmeli.setText("Tümü")
        }

        // Same restore as above for the card count, with 0 shown as "Tümü".
        seekBarKelimeKartlari.progress = faba.getSharedInt("kartKelimeSayisi")
        twKelimeKartlari.setText(seekBarKelimeKartlari.progress.toString())
        if (seekBarKelimeKartlari.progress == 0) {
            twKelimeKartlari.setText("Tümü")
        }

        // Exact float comparison works here because the only values written under "okumaHizi" are
        // the same float literals used in setSeekBar. Any other stored value, such as an unset
        // default, leaves the bar and label as the layout defined them.
        val kayitliOkumaHizi = faba.getSharedFloat("okumaHizi")
        if (kayitliOkumaHizi == 0.2f) {
            seekBarOkumaHizi.progress = 0
            twOkumaHizi.setText("Çok Yavaş")
        } else if (kayitliOkumaHizi == 0.5f) {
            seekBarOkumaHizi.progress = 1
            twOkumaHizi.setText("Yavaş")
        } else if (kayitliOkumaHizi == 0.8f) {
            seekBarOkumaHizi.progress = 2
            twOkumaHizi.setText("Normal")
        } else if (kayitliOkumaHizi == 1.2f) {
            seekBarOkumaHizi.progress = 3
            twOkumaHizi.setText("Hızlı")
        } else if (kayitliOkumaHizi == 1.5f) {
            seekBarOkumaHizi.progress = 4
            twOkumaHizi.setText("Çok Hızlı")
        }
    }

    /**
     * Fills the three description texts per category. The user-added branch is tested after 1, 2
     * and 3, so it applies only when ekleninlenKelimelerKategorisi differs from those; any other
     * kategori keeps the layout's texts. Only kategori 1 sets tvOkumaAciklama, since refreshPage
     * hides layoutOku for every other category. Only kategori 2 relabels btnKelimeler.
     */
    private fun setTextViewAndBtn() {
        if(kategori==1){
            tvOgrenmeAciklama.text = "  Hikayede geçen kelimeleri bu bölümden görebilir, öğrenebilir ve öğrendiğiniz kelimeleri \"Öğrendiklerim\" kategorisine ekleyebilirsiniz. Öğrendikleriniz \"Etkinliker\" bölümünde size sorulmayacaktır."
            tvEtkinliklerAciklama.text = "  Hikayede geçen kelimeleri dört farklı etkinlik ile daha eğlenceli bir şekilde öğreneceksiniz."
            tvOkumaAciklama.text = " Şimdi okuma zamanı..!!\n Öğrendiğiniz kelimelerle cümleleri daha kolay, daha hızlı bir şekilde anlayabilecek ve bu cümleleri \"Cümle Oluşturma\" etkinliği ile daha iyi analiz edebileceksiniz. "
        }else if(kategori==2){
            tvOgrenmeAciklama.text = "  Günlük konuşmalarınızda en sık kullandığınız diyalogları bu bölümden görebilir, öğrenebilir ve öğrendiklerinizi \"Öğrendiklerim\" kategorisine ekleyebilirsiniz. Öğrendikleriniz \"Etkinliker\" bölümünde size sorulmayacaktır."
            tvEtkinliklerAciklama.text = "  Diyalogları dört farklı etkinlik ile daha eğlenceli bir şekilde öğreneceksiniz."
            btnKelimeler.setText("Diyaloglar")
        }else if(kategori==3){
            // ÖĞRENİLEN KELİMELER
            tvOgrenmeAciklama.text = " Kelimeleri bu bölümden görebilir, öğrenebilir ve öğrendiğiniz kelimeleri \"Öğrenilen Kelimeler\" kategorisine ekleyebilirsiniz. Öğrenilen kelimeler \"Etkinliker\" bölümünde size sorulmayacaktır."
            tvEtkinliklerAciklama.text = " Kelimeleri dört farklı etkinlik ile daha eğlenceli bir şekilde öğreneceksiniz."
        }else if(kategori==MainActivity().ekleninlenKelimelerKategorisi){
            // KELİME EKLEME
            tvOgrenmeAciklama.text = " Bu bölümden kelime listenize kelime ekleyebilir, eklediğiniz kelimeleri görebilir, öğrenebilir ve öğrendiğiniz kelimeleri \"Öğrenilen Kelimeler\" kategorisine ekleyebilirsiniz. Öğrenilen kelimeler \"Etkinliker\" bölümünde size sorulmayacaktır."
            tvEtkinliklerAciklama.text = " Kelimeleri dört farklı etkinlik ile daha eğlenceli bir şekilde öğreneceksiniz."
        }
    }

    /**
     * reklamMiktari must be non-zero, because Int remainder by zero throws ArithmeticException.
     * The remainder uses the snapshot taken before the stored count is incremented. For example,
     * with tiklanmaSayisi 6 and reklamMiktari 3 the remainder is 0, so the ad is shown once loaded
     * and the preference becomes 7. On the next onRestart the snapshot is 7, the remainder is 1,
     * and the ad loads but stays hidden.
     */
    private fun gecisReklamGoster(reklamMiktari:Int) {
        val kalanSayi = tiklanmaSayisi % reklamMiktari

        faba.applySharedInt(
            "gecisReklamTiklanmaSayisi",
            faba.getSharedInt("gecisReklamTiklanmaSayisi") + 1
        )

        // A new interstitial is created and loaded on every call. show is reached only from
        // onAdLoaded, so a load that never completes shows nothing, and a loaded ad is skipped
        // unless the remainder was 0.
        val geciReklam = InterstitialAd(this@HikayeDetay)
        geciReklam.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        val geciAdRequest = AdRequest.Builder().build()
        geciReklam.loadAd(geciAdRequest)
        geciReklam.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // reklam her "reklamMiktari" tıklamada bir gösterilir
                if (kalanSayi == 0) {
                    geciReklam.show()
                }
            }
        }

    }


    /**
     * Initialises MobileAds with the app id string resource on each call, then loads one banner
     * request into bannerReklam. onCreate calls it from a delayed runnable only when the words
     * exist.
     */
    fun bannerReklamGoster() {
        MobileAds.initialize(this@HikayeDetay, getString(R.string.uygulamaKimligi))
        val adRequest = AdRequest.Builder().build()

        bannerReklam.loadAd(adRequest)

    }
    /**
     * Builds a fresh adapter for the current tab without saving the scroll state, so the list
     * starts at the top. It serves tab switches, opening the word panel after the
     * "kelimeEklendimi" flag was set, refreshPage, and the end of a download.
     */
    private fun RecyclerDoldur(){

        kelimeler= if(tab=="tumu"){
            dbProcessing.getSql(ID,lvl)
        }else{
            dbProcessing.getSqlOgrendigimKelimeler(ID,lvl)
        }

        myAdapter = kelimelerAdapterForHikayeDetay(kelimeler,this)
        recyclerviewHikayeDetay.adapter = myAdapter
        myAdapter.notifyDataSetChanged()
    }

    /**
     * Always shows the full list and repaints the tabs to match, whatever tab was active before.
     * The layout manager's state is saved before the adapter swap and restored after, so the
     * scroll position survives. It is called after a word is added or a meaning is edited through
     * guncelle.
     */
    private fun RecyclerRefresh() {

        tab = "tumu"
        kelimeler = dbProcessing.getSql(ID,lvl)
        val listState: Parcelable? = recyclerviewHikayeDetay.layoutManager!!.onSaveInstanceState()
        myAdapter = kelimelerAdapterForHikayeDetay(kelimeler,this)
        recyclerviewHikayeDetay.adapter = myAdapter
        myAdapter.notifyDataSetChanged()
        recyclerviewHikayeDetay.layoutManager!!.onRestoreInstanceState(listState)

        btnTumKelimeler.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.acikMavi))
        btnTumKelimeler.setTextColor(Color.parseColor("#ffffff"))

        btnOgrendiklerim.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.TextColorGri))
        btnOgrendiklerim.setTextColor(Color.parseColor("#000000"))
    }

    /**
     * Reloads the current tab's rows and keeps the scroll position through the same save and
     * restore as RecyclerRefresh. It leaves tab and the tab colours untouched.
     */
    private fun RecyclerGuncelle() {
        if(tab=="tumu"){
            kelimeler = dbProcessing.getSql(ID,lvl)
        }else{
            kelimeler = dbProcessing.getSqlOgrendigimKelimeler(ID,lvl)
        }

        val listState: Parcelable? = recyclerviewHikayeDetay.layoutManager!!.onSaveInstanceState()
        myAdapter = kelimelerAdapterForHikayeDetay(kelimeler,this)
        recyclerviewHikayeDetay.adapter = myAdapter
        myAdapter.notifyDataSetChanged()
        recyclerviewHikayeDetay.layoutManager!!.onRestoreInstanceState(listState)



    }

    private fun zaman(sure:Long){

        val kelimeGetirmeSuresi = Handler()
        val kelimeGetirmeSuresiRunnable= Runnable {
        }

        kelimeGetirmeSuresi.postDelayed(kelimeGetirmeSuresiRunnable,sure*1000)
    }

    /**
     * Tints buttons by group: btnKelimeler and btnKelimeKartlari use kirmizi; the four exercise
     * buttons use acikMavi2; btnOku, btnOku2 and btnCumleOlusturma use yesil; btnizle uses
     * Turuncu. Resources.getColor resolves each id to a colour value when it is called.
     */
    @SuppressLint("ResourceAsColor")
    private fun setBtnBacground() {

        //OKUMA BTN renkler
        val  yesil = R.color.yesil
        val kirmizi = R.color.kirmizi
        val mavi = R.color.acikMavi2
        val  turuncu= R.color.Turuncu

        btnKelimeler.backgroundTintList = ColorStateList.valueOf(resources.getColor(kirmizi))
        btnKelimeKartlari.backgroundTintList = ColorStateList.valueOf(resources.getColor(kirmizi))

        btnTest.backgroundTintList = ColorStateList.valueOf(resources.getColor(mavi))
        btnAnlamaYazma.backgroundTintList = ColorStateList.valueOf(resources.getColor(mavi))
        btnEslestirme.backgroundTintList = ColorStateList.valueOf(resources.getColor(mavi))
        btnDinlemeYazma.backgroundTintList = ColorStateList.valueOf(resources.getColor(mavi))

        btnOku.backgroundTintList = ColorStateList.valueOf(resources.getColor(yesil))
        btnOku2.backgroundTintList = ColorStateList.valueOf(resources.getColor(yesil))
        btnCumleOlusturma.backgroundTintList = ColorStateList.valueOf(resources.getColor(yesil))

        btnizle.backgroundTintList = ColorStateList.valueOf(resources.getColor(turuncu))


    }

    private fun setImage() {

        // The file name from the "resim" extra is appended to a fixed base path. The placeholder
        // drawable is shown while the image loads, and dontAnimate drops Glide's transition when
        // the image arrives.
        Glide.with(this).load("http://www.stories.example/xml/ingilizceHikayeler/hikayeResimleri/$hikayeResim").placeholder(R.drawable.picasso_resim_tutucu_glide).dontAnimate().into(
            imgHikaye
        )

    }

    /**
     * Handles every button on the screen by comparing the passed view with each button. Most
     * branches share one gate: if "internetKontroluYapilsinmi" is 0 the action runs with no
     * connectivity check; otherwise faba.internetKontrolu() must pass, or a snackbar asks for a
     * connection.
     */
    fun btnFnkHikayeDetay(v: View) {

        if (v == btn_indir){

            // The download always requires a connection, whatever the "internetKontroluYapilsinmi"
            // preference says.
            if(faba.internetKontrolu()){

                progressDialog!!.setTitle("Kelimeler ekleniyor")
                progressDialog!!.setMessage("\"$hikayeAdi\" ait kelimeler yükleniyor\nBu işlem bir defa yapılacaktır.\n" +
                        "Not: Lütfen bu işlemi iptal etmeyin.")
                progressDialog!!.setIcon(R.drawable.ic_cloud_download_black_24dp)
                // Non-cancelable, so the dialog stays up until onPostExecute of the started task
                // dismisses it.
                progressDialog!!.setCancelable(false)
                progressDialog!!.show()

                // A story's words come from the dictionary; a dialogue or word list has its own.
                if (kategori == 1) getKelimelerFromMYSQL(ID, lvl) else getKelimelerFromMYSQLNotHikaye(ID, lvl)
                // Disabled right after the request is queued, so a second tap cannot start another
                // download and insert the same rows again. refreshPage re-enables nothing; the row
                // itself is hidden on success.
                this@HikayeDetay.btn_indir.isEnabled = false

            }else{
                //internet bağlantısı yok
                val snackBar: FrameLayout =this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                faba.toasSnack(snackBar,"İndirme işlemi başarısız.!! Lütfen bir internet ağına bağlı olduğunuzdan emin olun",1)

            }

        } else if(v == btnKelimeler){
            //kelimelerLayout ==> parantView ID ==kelimeler linearlai
            // bg ===> aplhaColor


            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){
                // The flag is set to 1 elsewhere when words change. Here the list is rebuilt once
                // and the flag is reset, so later openings reuse the existing adapter.
                if(faba.getSharedInt("kelimeEklendimi")==1){
                    RecyclerDoldur()
                    faba.applySharedInt("kelimeEklendimi",0)
                }

                // The button row and the list slide up while bg fades in, all for 300 ms. Each
                // view is made visible at animation start, and onBackPressed runs the reverse
                // animations.
                YoYo.with(Techniques.SlideInUp)
                    .duration(300)
                    .onStart(object : YoYo.AnimatorCallback {
                        override fun call(animator: Animator?) {
                            kelimelerButtonLayout.visibility = View.VISIBLE

                        }
                    })
                    .playOn(kelimelerButtonLayout)


                YoYo.with(Techniques.SlideInUp)
                    .duration(300)
                    .onStart(object : YoYo.AnimatorCallback {
                        override fun call(animator: Animator?) {
                            kelimelerLayout.visibility = View.VISIBLE

                        }
                    })
                    .playOn(kelimelerLayout)


                YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .onStart(object : YoYo.AnimatorCallback {
                        override fun call(animator: Animator?) {
                            bg.visibility = View.VISIBLE

                        }
                    })
                    .playOn(bg)

            }else{
                // Same panel opening as the branch above, but only when faba.internetKontrolu()
                // passes.
                if(faba.internetKontrolu()){
                    if(faba.getSharedInt("kelimeEklendimi")==1){
                        RecyclerDoldur()
                        faba.applySharedInt("kelimeEklendimi",0)
                    }

                    YoYo.with(Techniques.SlideInUp)
                        .duration(300)
                        .onStart(object : YoYo.AnimatorCallback {
                            override fun call(animator: Animator?) {
                                kelimelerButtonLayout.visibility = View.VISIBLE

                            }
                        })
                        .playOn(kelimelerButtonLayout)

                    YoYo.with(Techniques.SlideInUp)
                        .duration(300)
                        .onStart(object : YoYo.AnimatorCallback {
                            override fun call(animator: Animator?) {
                                kelimelerLayout.visibility = View.VISIBLE

                            }
                        })
                        .playOn(kelimelerLayout)

                    YoYo.with(Techniques.FadeIn)
                        .duration(300)
                        .onStart(object : YoYo.AnimatorCallback {
                            override fun call(animator: Animator?) {
                                bg.visibility = View.VISIBLE

                            }
                        })
                        .playOn(bg)
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar,"Lütfen bir internet ağına bağlanın",1)
                }


            }

        }else if(v==btnKelimeKartlari){

            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){
                // Three-step gate before the word cards. With no words for this ID, a hint
                // snackbar is shown, with two extra numeric arguments. When none are left
                // unlearned, a congratulation is shown; only kategori 1 adds the hint about
                // reading. Otherwise KelimeKartlari starts.
                if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(
                        snackBar,
                        "Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",
                        0,
                        1
                    )
                }else{
                    // KELİME KARTLARINA GİTMEDEN ÖNCE KELİMELERİ ÖĞRENDİM Mİ KONTROLÜ YAPILIYOR

                    if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                        if(kategori==1){
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                        }else{
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                        }
                    }else{
                        // These are the same three extra keys onCreate reads. "var" is passed
                        // fixed because this branch is reached only when words exist.
                        val intent= Intent(this, KelimeKartlari::class.java)
                        intent.putExtra("resim",hikayeResim)
                        intent.putExtra("hikayeAdi",hikayeAdi)
                        intent.putExtra("hikayeninKelimleriVarmi", "var")
                        startActivity(intent)
                    }


                }
            }else{
                // Same gate as the branch above, reached when the preference asks for a connection
                // check and one is present.
                if(faba.internetKontrolu()){
                    if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                        val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                        faba.toasSnack(snackBar,"Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",0,1)
                    }else{
                        // KELİME KARTLARINA GİTMEDEN ÖNCE KELİMELERİ ÖĞRENDİM Mİ KONTROLÜ YAPILIYOR
                        if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                            if(kategori==1){
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                            }else{
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                            }
                        }else{
                            val intent= Intent(this, KelimeKartlari::class.java)
                            intent.putExtra("resim",hikayeResim)
                            intent.putExtra("hikayeAdi",hikayeAdi)
                            intent.putExtra("hikayeninKelimleriVarmi", "var")
                            startActivity(intent)
                        }


                    }
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar, "Lütfen bir internet ağına bağlanın",1)
                }
            }
        }else if(v==btnTest){
            // Test gate: the same no-words and all-learned checks as the word cards, plus a
            // minimum word count before TestYap starts.
            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){

                if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar,"Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",0,1)
                }else{

                    if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                        if(kategori==1){
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                        }else{
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                        }
                    }else{


                        //Testte soruların olması için en az 6 kelime olması gerekiyor.
                        if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)<=5 && dbProcessing.tumKelimelerinSayisi(ID)<=5){
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Kelime listenizde en az 6 kelime olmalı")
                        }else{
                            startActivity(Intent(this,TestYap::class.java))
                        }

                    }

                }
            }else{

                if(faba.internetKontrolu()){
                    if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                        val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                        faba.toasSnack(snackBar,"Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",0,1)
                    }else{

                        if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                            if(kategori==1){
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                            }else{
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                            }

                        }else{

                            //Testte soruların olması için en az 6 kelime olması gerekiyor.
                            if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)<=5 && dbProcessing.tumKelimelerinSayisi(ID)<=5){
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Kelime listenizde en az 6 kelime olmalı")
                            }else{
                                startActivity(Intent(this,TestYap::class.java))

                            }
                        }
                    }
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar,"Lütfen bir internet ağına bağlanın",1)
                }
            }

        }else if(v==btnAnlamaYazma){
            // The meaning-writing exercise uses the same no-words and all-learned gate but has no
            // minimum count.
            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){
                if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar,"Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",0,1)
                }else{

                    if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                        if(kategori==1){
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                        }else{
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                        }
                    }else{

                        startActivity(Intent(this,AnlamaYazma::class.java))

                    }


                }
            }else{
                if(faba.internetKontrolu()){
                    if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                        val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                        faba.toasSnack(snackBar,"Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",0,1)
                    }else{

                        if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                            if(kategori==1){
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                            }else{
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                            }
                        }else{
                            startActivity(Intent(this,AnlamaYazma::class.java))
                        }


                    }
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar, "Lütfen bir internet ağına bağlanın",1)
                }

            }
        }else if(v==btnDinlemeYazma){
            // The listening exercise uses the same gate as the meaning-writing branch before
            // starting DinlemeYazma.
            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){
                if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar,"Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",0,1)
                }else{

                    if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                        if(kategori==1){
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                        }else{
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                        }
                    }else{
                        startActivity(Intent(this,DinlemeYazma::class.java))
                    }


                }
            }else{

                if(faba.internetKontrolu()){
                    if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                        val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                        faba.toasSnack(snackBar,"Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",0,1)
                    }else{

                        if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                            if(kategori==1){
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                            }else{
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                            }
                        }else{
                            startActivity(Intent(this,DinlemeYazma::class.java))
                        }


                    }
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar, "Lütfen bir internet ağına bağlanın",1)

                }

            }
        }
        else if(v==btnEslestirme){
            // The matching exercise uses the same gate before starting KelimeEslestirme.
            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){
                if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar,"Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",0,1)
                }else{

                    if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                        if(kategori==1){
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                        }else{
                            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                        }
                    }else{
                        startActivity(Intent(this,KelimeEslestirme::class.java))
                    }
                }
            }else{
                if(faba.internetKontrolu()){
                    if(dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID)==0){
                        val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                        faba.toasSnack(snackBar,"Kelime listenizde kelime yok. Üstteki kelimeler butonuna tıklayarak kelime ekleyebilirsiniz",0,1)
                    }else{

                        if(dbProcessing.tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(ID)==0){
                            if(kategori==1){
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz. Okuma bölümüne geçebilirsiniz")
                            }else{
                                val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                                faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz")
                            }
                        }else{

                            startActivity(Intent(this,KelimeEslestirme::class.java))
                        }
                    }
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar, "Lütfen bir internet ağına bağlanın",1)
                }

            }



        }else if (v==btnOku){
            // btnOku opens HikayeOku2 and btnOku2 opens HikayeOku. Neither checks word counts,
            // only connectivity as the preference requires.
            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){
                val intent = Intent(this, HikayeOku2::class.java)

                startActivity(intent)

            }else{
                if(faba.internetKontrolu()){
                    val intent = Intent(this, HikayeOku2::class.java)

                    startActivity(intent)
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar, "Lütfen bir internet ağına bağlanın",1)
                }
            }

        }else if (v==btnOku2){
            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){
                val intent = Intent(this, HikayeOku::class.java)

                startActivity(intent)

            }else{
                if(faba.internetKontrolu()){
                    val intent = Intent(this, HikayeOku::class.java)

                    startActivity(intent)
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar, "Lütfen bir internet ağına bağlanın",1)
                }
            }

        }else if(v==btnCumleOlusturma){
            // Sentence building likewise checks connectivity only, not word counts.
            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){
                startActivity(Intent(this,CumleOlusturma::class.java))

            }else{
                if(faba.internetKontrolu()){
                    startActivity(Intent(this,CumleOlusturma::class.java))
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar, "Lütfen bir internet ağına bağlanın",1)
                }
            }



        }else if(v== btnizle){

            if(faba.getSharedInt("internetKontroluYapilsinmi")==0){
                // Each tap builds a new dialog in a local variable that shadows the
                // diyalogPenceresiAc field. "Hayır" only dismisses it. "Evet" opens youtubeLink
                // with ACTION_VIEW and CATEGORY_BROWSABLE, so any app that can browse that link
                // may handle it, and then closes the dialog.
                var diyalogPenceresiAc = Dialog(this)
                diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi_tekrar)
                diyalogPenceresiAc.window!!.attributes.windowAnimations = R.style.DialogAnimation
                diyalogPenceresiAc.window!!.attributes.gravity = Gravity.CENTER
                diyalogPenceresiAc.show()
                val btnEvet = diyalogPenceresiAc.findViewById<Button>(R.id.btnEvet)
                val btnHayir = diyalogPenceresiAc.findViewById<Button>(R.id.btnHayir)
                val baslik = diyalogPenceresiAc.findViewById<TextView>(R.id.baslikTv)
                val icerik = diyalogPenceresiAc.findViewById<TextView>(R.id.icerikTv)
                baslik.text = "Youtube yönlendirileceksiniz.!!"
                icerik.text = "Devem etmek istiyor musunuz?"

                btnHayir.text = "HAYIR"
                btnHayir.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        diyalogPenceresiAc.dismiss()
                    }
                })

                btnEvet.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        val url = youtubeLink
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        diyalogPenceresiAc.dismiss()
                    }

                })



            }else{
                if(faba.internetKontrolu()){
                    // Same confirmation dialog as the branch above, shown only when a connection
                    // is present.
                    var diyalogPenceresiAc = Dialog(this)
                    diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi_tekrar)
                    diyalogPenceresiAc.window!!.attributes.windowAnimations = R.style.DialogAnimation
                    diyalogPenceresiAc.window!!.attributes.gravity = Gravity.CENTER
                    diyalogPenceresiAc.show()
                    val btnEvet = diyalogPenceresiAc.findViewById<Button>(R.id.btnEvet)
                    val btnHayir = diyalogPenceresiAc.findViewById<Button>(R.id.btnHayir)
                    val baslik = diyalogPenceresiAc.findViewById<TextView>(R.id.baslikTv)
                    val icerik = diyalogPenceresiAc.findViewById<TextView>(R.id.icerikTv)
                    baslik.text = "Youtube yönlendirileceksiniz.!!"
                    icerik.text = "Devem etmek istiyor musunuz?"

                    btnHayir.text = "HAYIR"
                    btnHayir.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View?) {
                            diyalogPenceresiAc.dismiss()
                        }
                    })

                    btnEvet.setOnClickListener(object: View.OnClickListener {
                        @SuppressLint("ResourceAsColor")
                        override fun onClick(v: View?) {
                            val url = youtubeLink
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                            diyalogPenceresiAc.dismiss()
                        }

                    })
                }else{
                    val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
                    faba.toasSnack(snackBar, "Lütfen bir internet ağına bağlanın",1)
                }

            }




        }else if (v== btnTumKelimeler){
            // tab is set before RecyclerDoldur because RecyclerDoldur reads it to choose the
            // query. The selected tab gets acikMavi with white text, and the other gets
            // TextColorGri with black text.
            tab="tumu"
            RecyclerDoldur()

            faba.setEfectYoyo(recyclerviewHikayeDetay, Techniques.FadeIn,500)

            btnTumKelimeler.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.acikMavi))
            btnTumKelimeler.setTextColor(Color.parseColor("#ffffff"))

            btnOgrendiklerim.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.TextColorGri))
            btnOgrendiklerim.setTextColor(Color.parseColor("#000000"))

        }else  if (v== btnOgrendiklerim){
            // Here the fade starts before the adapter swap, while the all-words branch swaps first
            // and fades after. Both play on the same RecyclerView for 500 ms.
            faba.setEfectYoyo(recyclerviewHikayeDetay, Techniques.FadeIn,500)

            tab="ogrendiklerim"
            RecyclerDoldur()

            btnOgrendiklerim.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.acikMavi))
            btnOgrendiklerim.setTextColor(Color.parseColor("#ffffff"))

            btnTumKelimeler.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.TextColorGri))
            btnTumKelimeler.setTextColor(Color.parseColor("#000000"))


        }  else if (v== btnEkleHikayeDetay){
            /**** diyalog penceresi ****/
            var ekleDiyalog =Dialog(this)
            ekleDiyalog.setContentView(R.layout.diyalog_penceresi_ekle)
            ekleDiyalog.window!!.attributes!!.windowAnimations = R.style.DialogAnimation

            val btnIptal = ekleDiyalog.findViewById<Button>(R.id.btnIptal)
            val btnEkle = ekleDiyalog.findViewById<Button>(R.id.btnEkle)
            val etIng =ekleDiyalog.findViewById<EditText>(R.id.etIng)
            val etTr =ekleDiyalog.findViewById<EditText>(R.id.etTr)
            val twUyari = ekleDiyalog.findViewById<TextView>(R.id.twUyari)

            ekleDiyalog.show()

            tab = "tumu"

            btnEkle.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {

                    // Both fields need at least one non-whitespace character. For example, "  " in
                    // either field fails, shows twUyari with a shake, and sets the warning text
                    // from a string resource.
                    if(etTr.text.length>0 && etIng.text.length>0 && !etTr.text.isBlank() && !etIng.text.isBlank()){
                        // Inserts under this activity's ID and lvl. The fields are then cleared
                        // and focus returns to the English field, so several words can be entered
                        // in a row.
                        dbProcessing.sqlKelimeEkle("kelimeler",this@HikayeDetay.ID,lvl, etIng.text.toString(), etTr.text.toString())
                        RecyclerRefresh()

                        etIng.setText("")
                        etTr.setText("")
                        twUyari.visibility = View.GONE
                        etIng.requestFocus()
                    }else{
                        twUyari.visibility = View.VISIBLE
                        faba.setEfectYoyo(twUyari, Techniques.Shake,500)
                        twUyari.setText(R.string.kelime_Duzenle_uyari)
                    }

                }

            })

            btnIptal.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    ekleDiyalog.dismiss()
                }
            })
        }

    }

    /**
     * Chooses the congratulation text by category: kategori 1 adds the pointer to reading, and
     * every other value mentions that the list may also be empty.
     */
    private fun mesajVer(kategori:Int) {
        if(kategori==1){
            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
            faba.toasSnack(snackBar,"Tebrikler..!! Tüm kelimeleri öğrendiniz, okuma bölümüne geçebilirsiniz")
        }else{
            val snackBar: FrameLayout = this@HikayeDetay.findViewById(R.id.haberDetayLayout)
            faba.toasSnack(
                snackBar,
                "Tebrikler..!! Tüm kelimeleri öğrendiniz veya kelime listenizde kelime yok"
            )
        }
    }

    /**
     * The POST body carries only intent=dic, and the whole dictionary reply is parsed. The story's
     * own word list filters it later in AsyncTask_islemleri, which uses the activity's ID and lvl
     * fields.
     */
    private fun getKelimelerFromMYSQL(i: Int, lvl: Int) {

        kelimelerArray!!.clear()
        val stringRequest = object : StringRequest(Request.Method.POST, url_get_data,
            Response.Listener { response ->
                Log.d("Json bilgisi sınıflar: ", response)

                // If the whole reply fails to parse, the stack trace is printed and the task still
                // runs, with whatever entries were added before the failure; after a parse failure
                // on the first line, the list is empty.
                try {
                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.getJSONArray("sozluk")


                    if (jsonArray.length() != 0) {
                        val count = jsonArray.length()

                        for (i in 0 until count) {
                            val bilgi = modelSql()

                            try {

                                val `object` = jsonArray.getJSONObject(i)

                                // Plain apostrophes become ’ in both languages, and three HTML
                                // entities in the Turkish text are replaced with their letters
                                // before storing.
                                bilgi.ingilizce = `object`.getString("eng").replace("'", "’")
                                bilgi.turkce = `object`.getString("tr").replace("'", "’").replace("&Ouml;", "Ö").replace("&uuml;", "ü").replace("&Ccedil;","Ç")

                            } catch (e: JSONException) {
                                Log.e("json parse hatası", e.localizedMessage)
                            }

                            kelimelerArray!!.add(bilgi)

                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Started from the Volley listener, which runs on the main thread, and given the
                // same list object that was just filled.
                val hesapIslemleri = AsyncTask_islemleri()
                hesapIslemleri.execute(kelimelerArray!!)


            },
            KelimelerFromMysqlErrorListener()) {
            @Throws(AuthFailureError::class)
            protected override fun getParams(): Map<String, String> {
                // The only POST field is "intent" with the value "dic".
                val params= HashMap<String, String>()
                params["intent"] = "dic"


                return params
            }
        }

        requestQueue!!.add(stringRequest)
    }

    /**
     * The request object receives the activity, i and lvl and posts to a separate endpoint. Its
     * reply is read from the "ingKelimeKategoriyeGore" array, where each entry carries full row
     * data rather than a plain dictionary pair.
     */
    private fun getKelimelerFromMYSQLNotHikaye(i: Int, lvl: Int) {

        kelimelerArray!!.clear()

        val stringRequest = KelimelerFromMysqlNotHikayeRequest(
            this, i, lvl,
            Request.Method.POST,
            "https://stories.example/conn/al.php",

            Response.Listener { response ->

                Log.d("Json bilgisi sınıflar: ", response)

                try {
                    val jsonObject = JSONObject(response)

                    val jsonArray = jsonObject.getJSONArray("ingKelimeKategoriyeGore")


                    if (jsonArray.length() != 0) {
                        val count = jsonArray.length()

                        for (i in 0 until count) {
                            val bilgi = modelSql()

                            try {

                                // Every key is read with getInt or getString, which throw
                                // JSONException when a key is missing. The per-entry catch logs
                                // it, and the entry is still added with the fields set up to that
                                // point.
                                val `object` = jsonArray.getJSONObject(i)

                                bilgi.id = `object`.getInt("id")
                                bilgi.lvl = `object`.getInt("lvl")
                                bilgi.ingilizce = `object`.getString("eng").replace("'", "’")
                                bilgi.turkce = `object`.getString("tr").replace("'", "’")
                                bilgi.zrk = `object`.getInt("zrk")
                                bilgi.ok = `object`.getInt("ok")
                                bilgi.mainID = `object`.getInt("mainID")

                                bilgi.kl = `object`.getInt("kl")

                            } catch (e: JSONException) {
                                Log.e("json parse hatası", e.localizedMessage)
                            }

                            kelimelerArray!!.add(bilgi)

                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Started on the main thread from the Volley listener, like the dictionary path,
                // with the list just filled.
                val hesapIslemleri = AsyncTask_islemleriNotHikaye()
                hesapIslemleri.execute(kelimelerArray!!)


            },
            KelimelerFromMysqlNotHikayeErrorListener()
        )
        requestQueue!!.add(stringRequest)
    }

    /**
     * Inserts the dictionary entries that appear in this story's word list, then reveals the
     * options panel. doInBackground runs on a worker thread, while onPreExecute and onPostExecute
     * run on the main thread.
     */
    inner class AsyncTask_islemleri: AsyncTask<MutableList<modelSql>, String, String>() {
        val hikayeDetay = this@HikayeDetay
        // Read here, on the main thread: an Activity can't be built on the task's thread, which
        // has no Looper.
        private val admin = MainActivity().admin
        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: MutableList<modelSql>?): String {
            // Cleared on the worker thread before olmayanElemenFnk refills it, so the admin
            // comparison sees only this reply.
            eklenmeyenKelimelerArray.clear()

            // Takes the part of the stored string before the first ":" and splits it on commas.
            // For example, "apple,book,cat:rest" gives ["apple", "book", "cat"]; a string with no
            // ":" is split whole.
            val kelimeler = dbProcessing.getHikayeKelimeleri(ID).split(":")[0].split(",")

            val alinanDatalar = params[0]

            val links: MutableList<String> = ArrayList()
            val links_request: MutableList<String> = ArrayList()


            // Runs on the worker thread and writes activity fields that onPostExecute reads
            // afterwards on the main thread.
            if(admin){
                olmayanElemenFnk(alinanDatalar!!, kelimeler)
            }

            // Every story word is compared with every server entry, using exact, case-sensitive
            // string equality. A word appearing twice in either list is inserted once per matching
            // pair. For example, 100 story words against 2000 entries means 200000 comparisons.
            for(i in 0 until kelimeler.size){
                for (x in 0 until alinanDatalar!!.size){
                    when(kelimeler[i]){
                        alinanDatalar[x].ingilizce!! ->{
                            try {
                                // Each match opens the database, inserts one row with bound
                                // arguments, and closes it again. A failed insert is printed, and
                                // the loop goes on with the next pair.
                                val database = myContext.openOrCreateDatabase(dbProcessing.DB_NAME, Context.MODE_PRIVATE, null)
                                database.execSQL(
                                    "INSERT INTO kelimeler (mainID,lvl,ingilizce,turkce) VALUES (?,?,?,?)",
                                    arrayOf<Any>(ID, lvl, alinanDatalar[x].ingilizce!!, alinanDatalar[x].turkce!!)
                                )
                                database.close()
                             }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }
                    }

                }
            }

            // N in "bitti-N" is the number of server entries received, not the number of rows
            // inserted. onPostExecute reads only the part before "-".
            return "bitti-" + params[0]!!.size.toString()
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)

            // Runs on the main thread once doInBackground returns.
            when{
                result.split("-")[0] == "bitti" -> {
                    progressDialog!!.dismiss()
                    hikayeninKelimleriVarmi = "var"
                    // The notify is posted 100 ms ahead. By then RecyclerDoldur on the following
                    // line has already assigned a new myAdapter, so the runnable notifies that new
                    // adapter.
                    val handlerVeritabaniniGuncelle = Handler()
                    val runnableVeritabaniniGuncelle = Runnable {
                        //RECYCLER YENİLENMELİ
                        myAdapter.notifyDataSetChanged()

                    }
                    handlerVeritabaniniGuncelle.postDelayed(runnableVeritabaniniGuncelle,100)
                    RecyclerDoldur()
                    // In admin mode, shows the comma-ended list of story words that were missing
                    // from the server reply.
                    if(MainActivity().admin){
                        twEklenmeyenKelimeler.setText(kelimelerListesiString)
                    }

                    // Over 750 ms, the download row slides out left and is hidden when the
                    // animation ends, while the options panel is made visible and slides in from
                    // the right.
                    val slideOutLeft = YoYo.with(Techniques.SlideOutLeft).onEnd(object: YoYo.AnimatorCallback{
                        override fun call(animator: Animator?) {
                            layoutBtn.visibility = View.GONE
                        }

                    }
                    ).duration(750).delay(0).playOn(layoutBtn)



                    val slideInRight = YoYo.with(Techniques.SlideInRight).onStart(object: YoYo.AnimatorCallback {
                        override fun call(animator: Animator?) {
                            layoutSecenekler.visibility = View.VISIBLE
                        }

                    }
                    ).duration(750).delay(0).playOn(layoutSecenekler)

                    // Shows the settings button and then prepares the bars, the same setup
                    // onCreate performs when the words were already present.
                    YoYo.with(Techniques.SlideInDown).duration(1000).onStart(object : YoYo.AnimatorCallback{
                        override fun call(animator: Animator?) {
                            btnSetting.visibility = View.VISIBLE
                        }
                    }).playOn(btnSetting)
                    includeSettingFnk()
                }
                result == "hata" ->{

                }

            }
        }

    }

    /**
     * Inserts every received entry with no matching step, then reveals the same panels as
     * AsyncTask_islemleri. The eng and tr text passes through faba.coz before storing, and the
     * server's id is not written.
     */
    inner class AsyncTask_islemleriNotHikaye: AsyncTask<MutableList<modelSql>, String, String>() {
        val hikayeDetay = this@HikayeDetay
        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: MutableList<modelSql>?): String {
            val alinanDatalar = params[0]

            for (i in alinanDatalar!!.indices) {
                try {
                    // Opens and closes the database for each row. An exception on one row is
                    // printed, and the remaining rows are still tried.
                    val database = myContext.openOrCreateDatabase(dbProcessing.DB_NAME, Context.MODE_PRIVATE, null)
                    database.execSQL(
                        "INSERT INTO kelimeler (lvl,ingilizce,turkce,zrk,ok,mainID,kl) VALUES (?,?,?,?,?,?,?)",
                        arrayOf<Any?>(
                            params[0]!![i].lvl,
                            faba.coz(params[0]!![i].ingilizce!!),
                            faba.coz(params[0]!![i].turkce!!),
                            params[0]!![i].zrk,
                            params[0]!![i].ok,
                            params[0]!![i].mainID,
                            params[0]!![i].kl
                        )
                    )
                    database.close()
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

            // The count after "bitti-" is the size of the received list, whatever number of
            // inserts succeeded.
            return "bitti-" + params[0]!!.size.toString()
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)

            when{
                result.split("-")[0] == "bitti" -> {

                    progressDialog!!.dismiss()
                    hikayeninKelimleriVarmi = "var"
                    val handlerVeritabaniniGuncelle = Handler()
                    val runnableVeritabaniniGuncelle = Runnable {
                        //RECYCLER YENİLENMELİ
                        myAdapter.notifyDataSetChanged()
                    }
                    // As in the dictionary path, the delayed notify reaches the adapter that
                    // RecyclerDoldur creates on the next line.
                    handlerVeritabaniniGuncelle.postDelayed(runnableVeritabaniniGuncelle,100)
                    RecyclerDoldur()



                    val slideOutLeft = YoYo.with(Techniques.SlideOutLeft).onEnd(object: YoYo.AnimatorCallback{
                        override fun call(animator: Animator?) {
                            layoutBtn.visibility = View.GONE
                        }

                    }
                    ).duration(750).delay(0).playOn(layoutBtn)



                    val slideInRight = YoYo.with(Techniques.SlideInRight).onStart(object: YoYo.AnimatorCallback {
                        override fun call(animator: Animator?) {
                            layoutSecenekler.visibility = View.VISIBLE
                        }

                    }
                    ).duration(750).delay(0).playOn(layoutSecenekler)




                    // The settings button slides down over 1000 ms, becoming visible at the start,
                    // and includeSettingFnk then restores and wires the bars.
                    val slidinDownEfect = YoYo.with(Techniques.SlideInDown).duration(1000).onStart(object : YoYo.AnimatorCallback{
                        override fun call(animator: Animator?) {
                            btnSetting.visibility = View.VISIBLE

                        }
                    }).playOn(btnSetting)

                    includeSettingFnk()

                }
                result == "hata" -> {
                }
            }
        }
    }

    /**
     * Collects every English word from the reply into eklenmeyenKelimelerArray, then keeps the
     * story words absent from it. For example, story words {a, b, c} with reply words {a, c} leave
     * {b}, and kelimelerListesiString gains "b,". Using sets also drops duplicates before the
     * difference is taken.
     */
    private fun olmayanElemenFnk(
        sozluk: List<modelSql>,
        kelimelerListesi: List<String>
    ) {
        var bilgi:String
        for(i in 0 until sozluk.size){
            bilgi = sozluk[i].ingilizce!!
            eklenmeyenKelimelerArray.add(bilgi)
        }



        val liste1 = kelimelerListesi.toSet()
        val liste2 = eklenmeyenKelimelerArray.toSet()

        // sadece hikaye kelimelerinde olup sunucudan gelmeyenler
        for (item in liste1 - liste2) {
            ortakOlmayanElemanlar(item)

        }
    }

    /**
     * Appends one item followed by a comma. Two misses b and d give "b,d,", with the trailing
     * comma kept.
     */
    private fun ortakOlmayanElemanlar(item: Any?) {
        kelimelerListesiString += "$item,"
    }

    /**
     * Back closes the topmost overlay first: the word panel if it is shown, else the settings
     * panel. Only when neither is visible does it finish the activity.
     */
    override fun onBackPressed() {


        if (kelimelerLayout.visibility == View.VISIBLE) {

            //  kelime_layout kapatma
            YoYo.with(Techniques.SlideOutDown)
                .duration(300)
                .playOn(kelimelerLayout)


            // Both slide-downs last 300 ms and start together. The button row's onEnd hides both
            // layouts, so the list is hidden only after the animations finish.
            YoYo.with(Techniques.SlideOutDown)
                .duration(300)
                .onEnd(object: YoYo.AnimatorCallback {
                    override fun call(animator: Animator?) {
                        kelimelerButtonLayout.visibility  = View.GONE
                        kelimelerLayout.visibility=View.GONE


                    }

                })
                .playOn(kelimelerButtonLayout)




            // backgroundu kapatma
            YoYo.with(Techniques.FadeOut)
                .duration(300)
                .onEnd(object: YoYo.AnimatorCallback {
                    // bg is hidden only at the end of its fade, so it stays visible for the full
                    // 300 ms.
                    override fun call(animator: Animator?) {
                        bg.visibility  = View.GONE
                    }

                })
                .playOn(bg)
        }else if(layoutAyarlar.visibility==View.VISIBLE){
            YoYo.with(Techniques.SlideOutDown)
                .duration(300)
                .onEnd(object: YoYo.AnimatorCallback {
                    override fun call(animator: Animator?) {
                        layoutAyarlar.visibility  = View.GONE                    }

                })
                .playOn(layoutAyarlar)

        }else
        {

            finish()
        }

    }
    /**
     * The reading section is hidden for every category but 1. The download row appears only when
     * words are not yet stored and the category is not the user's own list. The user's list always
     * opens straight to the options and the word list.
     */
    private fun refreshPage() {
        if (this@HikayeDetay.kategori!=1){
            layoutOku.visibility =View.GONE
        }

        if (hikayeninKelimleriVarmi != "var" &&this@HikayeDetay.kategori !=MainActivity().ekleninlenKelimelerKategorisi ) {

            btn_indir.text = "İndir"
            btn_indir.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.kirmizi))
            layoutBtn.visibility = View.VISIBLE
            layoutSecenekler.visibility = View.GONE



        } else {
            layoutBtn.visibility = View.GONE
            layoutSecenekler.visibility = View.VISIBLE
            RecyclerDoldur()
        }

        // In admin mode, a long press on the image calls tumunuSil on "kelimeler". Returning false
        // leaves the long press unconsumed.
        imgHikaye.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                if(MainActivity().admin){
                    dbProcessing.tumunuSil("kelimeler")
                }


                return false
            }

        })
    }


    /**
     * Each return to this screen re-reads the stored count and tries the interstitial again.
     * Unlike onCreate, this call does not check whether the words exist.
     */
    override fun onRestart() {
        super.onRestart()
        tiklanmaSayisi = faba.getSharedInt("gecisReklamTiklanmaSayisi")
        gecisReklamGoster(faba.getSharedInt("kacTiklamadaReklamGosterilsin"))
    }
}
