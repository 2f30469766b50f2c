/*
 * Runs a listening-and-spelling drill: word cards loaded from the database are shuffled, each
 * English word is spoken by TextToSpeech, and the user rebuilds it by tapping letter buttons in
 * order. veriKaynaginiDoldur fills kelimeler, sonrakiKelime decides whether a word remains, and
 * setSonrakiSoru prepares cevap and calls createArray then createButtons. The button handlers
 * advance harfSirasi until the word is complete. Completing or revealing a word waits two seconds,
 * increments soru and calls sonrakiKelime again. Past the last word, testYenile reloads from the
 * database and either starts over or closes the screen when nothing comes back.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeKartlari

import java.util.Collections
import java.util.Locale

import kotlinx.android.synthetic.main.activity_dinleme_yazma.*

class DinlemeYazma : AppCompatActivity(), TextToSpeech.OnInitListener {

    // Created in onCreate before the first word is prepared, so the !! uses in kelimeyiOku and
    // onInit find it set; shut down in onDestroy.
    var tts: TextToSpeech? = null
    lateinit var faba: fabaYazilim
    lateinit var dbProcessing: dbProcessing


    // Called once the engine has started; on success it switches to US English and speaks the
    // current word, because the call made from onCreate can run before the engine is ready.
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.language = Locale.US
            kelimeyiOku(kelimeler[soru].ing)
        }
    }

    // Normalized English answer of the current word, set in setSonrakiSoru and compared letter by
    // letter against taps.
    lateinit var  cevap : String
    // One single-character string per letter of cevap, with spaces as ␣, in button order; its size
    // equals cevap.length because each character maps to one entry.
    var charArray = ArrayList<String>()
    var ID = 0
    var lvl = 0

    var sil = 0
    // Index into kelimeler of the current word; reset to 0 whenever the list is reloaded.
    var soru = 0
    // Index in cevap of the next letter to tap; it equals charArray.size once the word is
    // complete.
    var harfSirasi = 0
    var toplamKelimeSayisi = 0
    var sorulacakKelimeSayisi = 0
    var buttons = ArrayList<View>()
    var dogruSound: MediaPlayer? = null
    var yanlisSound: MediaPlayer? = null
    // Normalized Turkish meaning, revealed in twSoru after the word is solved or shown.
    var sorulacakKelime = ""
    var cevabiDegistir = 0
    lateinit var tiklananHarf: String

    var kelimeler: ArrayList<modelKelimeKartlari> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dinleme_yazma)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        faba= fabaYazilim(this)
        dbProcessing = com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing(this)

         // ID and lvl must be read before veriKaynaginiDoldur queries with them, and tts must
         // exist before sonrakiKelime speaks the first word.
         lvl = faba.getSharedInt("lvl")
         ID = faba.getSharedInt("id")
        tts = TextToSpeech(applicationContext, this)

        veriKaynaginiDoldur()
        sonrakiKelime()

        yanlisSound = MediaPlayer.create(this, R.raw.incorrect)
        dogruSound = MediaPlayer.create(this, R.raw.correct)

        // The ses preference is 1 for sound on and 0 for off; the icon and both sound effects
        // follow it.
        if (faba.getSharedInt("ses") == 0) {
            btnSesDinlemeYazma.setImageResource(R.drawable.ic_ses_kapali)
        } else {
            btnSesDinlemeYazma.setImageResource(R.drawable.ic_ses_acik)
        }

        btnSesDinlemeYazma.setOnClickListener {
            faba.setEfectYoyo(btnSesDinlemeYazma, Techniques.Pulse, 300)
            if (faba.getSharedInt("ses") == 0) {
                faba.applySharedInt("ses", 1)
                btnSesDinlemeYazma.setImageResource(R.drawable.ic_ses_acik)
            } else {
                faba.applySharedInt("ses", 0)
                btnSesDinlemeYazma.setImageResource(R.drawable.ic_ses_kapali)
            }
        }

        // Shows the next expected letter for half a second. btnIpucu is hidden when a word is
        // completed, which keeps harfSirasi inside cevap here.
        btnIpucu .setOnClickListener {

            crdCevap.visibility = View.VISIBLE
            btnCevap.text = cevap[harfSirasi].toString().replace(" ", "␣")
            Handler().postDelayed({
                crdCevap.visibility = View.INVISIBLE
                btnCevap.text = ""

            }, 500)
        }

        // Tapping either area repeats the current English word.
        soruLayoutt.setOnClickListener { kelimeyiOku(kelimeler[soru].ing) }
        cevapLayout.setOnClickListener { kelimeyiOku(kelimeler[soru].ing) }

        btnKelimeyiGoster.setOnClickListener {

            // Reveals the answer and meaning, then moves on after two seconds like a solved word,
            // without touching harfSirasi.
            twCevap.text = duzelt(kelimeler[soru].ing.toLowerCase()).replace("ı", "i")
            twSoru.text = sorulacakKelime
            faba.setEfectYoyo(twCevap, Techniques.FadeIn, 500)
            layoutCerceve.visibility = View.INVISIBLE
            imgSes.visibility = View.INVISIBLE
            // Hidden until sonrakiKelime shows it again, so a second tap cannot skip a word.
            btnKelimeyiGoster.visibility = View.GONE
            Handler().postDelayed({

                soru+=1
                sonrakiKelime()

            }, 2000)

        }

        bannerReklamGoster()
    }

    private fun bannerReklamGoster() {
        // Initializes the ads SDK with the app id from resources before the banner is requested.
        MobileAds.initialize(this, getString(R.string.uygulamaKimligi))

        // Create an AdRequest instant.
        val adRequest = AdRequest.Builder().build()

        // Load the Banner ads.
        bannerReklam.loadAd(adRequest)
    }

    // The four-argument speak overload exists only from Lollipop, so older devices speak nothing.
    // QUEUE_FLUSH cuts off any word still being read, and the rate is read from okumaHizi on each
    // call.
    private fun kelimeyiOku(kelime: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts!!.setSpeechRate(faba.getSharedFloat("okumaHizi"))
            tts!!.speak(kelime, TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }


    // testiYenilee 0 is the normal step; any other value, passed by testYenile after a reload,
    // plays slide animations and prepares the word when they end. Example: with 5 words, soru 0 to
    // 4 show words and soru 5 falls through to testYenile.
    private fun sonrakiKelime(testiYenilee: Int = 0) {


        if (soru <= toplamKelimeSayisi - 1) {

            imgSes.visibility = View.VISIBLE


            // Clears the scroll position left over from the previous word's letters.
            layoutCerceveScroll.scrollTo(0,0)
            layoutCerceve.visibility = View.VISIBLE
            btnIpucu.visibility = View.VISIBLE
            btnKelimeyiGoster.visibility = View.VISIBLE

            if (testiYenilee == 0){
                faba.setEfectYoyo(twSoru, Techniques.FadeIn, 600)
                faba.setEfectYoyo(layoutCerceve, Techniques.SlideInLeft, 300)
                setSonrakiSoru()
            }else{
                YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .onEnd { YoYo.with(Techniques.SlideInUp)
                        .duration(500)
                        .playOn(dinlemeYazma)
                        setSonrakiSoru()
                    }.playOn(dinlemeYazma)
                YoYo.with(Techniques.SlideOutDown)
                    .duration(500)
                    .onEnd { YoYo.with(Techniques.SlideInUp)
                        .duration(500)
                        .playOn(imgSes)
                        setSonrakiSoru()
                    }.playOn(imgSes)
            }


        } else {
            // testYenile closes the screen when no word is left
            testYenile()
            // toplamKelimeSayisi was just updated by the reload, so this note appears only when
            // new words were found.
            if (toplamKelimeSayisi != 0) faba.toasSnack(anlamaYazmaGenelLayout,"Tekrar edildi")

        }

    }

    // Restores the neutral colors set on completion, derives sorulacakKelime and cevap from the
    // current card, and rebuilds the buttons. Example: ing "Good night!" gives cevap "good night"
    // and buttons built from "good␣night".
    private fun setSonrakiSoru() {
        twCevap.setBackgroundColor(resources.getColor(R.color.normalBg))
        twCevap.setTextColor(Color.parseColor("#0079a1"))
        twSoru.setBackgroundColor(resources.getColor(R.color.normalBg))
        twSoru.setTextColor(Color.parseColor("#0079a1"))
        sorulacakKelime = duzelt(kelimeler[soru].tr.toLowerCase())
        kelimeyiOku(kelimeler[soru].ing)
        cevap = duzelt(kelimeler[soru].ing.toLowerCase()).replace("ı", "i")
        twSoru.text = "?"
        twCevap.text = ""
        harfSirasi = 0
        removeAllView()
        // createArray must run before createButtons, which reads charArray by index.
        createArray(cevap.replace(" ", "␣"))
        createButtons( )


    }

    // Trims and drops !, . and ?; other punctuation and inner spaces stay part of the answer.
    fun duzelt(gelen: String): String {
        return gelen.trim().replace("!", "").replace(".", "").replace("?", "").replace(".", "")
    }

    // Restarts the current word only: cevap is kept, nothing is spoken, and the typed text and
    // buttons are rebuilt.
    private fun yenile() {
        twCevap.setBackgroundColor(resources.getColor(R.color.normalBg))
        twCevap.setTextColor(Color.parseColor("#000000"))
        twSoru.text = "?"
        twCevap.text = ""
        harfSirasi = 0
        removeAllView()
        createArray(cevap.replace(" ", "␣"))
        createButtons()


    }

    // Requests testKelimeSayisi words for the stored id and level and replaces kelimeler with the
    // shuffled result; toplamKelimeSayisi is the size actually returned, which can be 0.
    private fun veriKaynaginiDoldur() {

        soru = 0
        kelimeler.clear()
        sorulacakKelimeSayisi = faba.getSharedInt("testKelimeSayisi")
        kelimeler = dbProcessing.getSqlKelimeKartlari(ID,lvl,sorulacakKelimeSayisi)
        Collections.shuffle(kelimeler)
        toplamKelimeSayisi = kelimeler.size
    }

    // An empty reload ends the drill: the message shows and the activity finishes after 1.5
    // seconds; otherwise the new list starts with animations.
    private fun testYenile (){
        veriKaynaginiDoldur()
        if (toplamKelimeSayisi == 0) { //Kelimeler bittiyse
            faba.toasSnack(anlamaYazmaGenelLayout, "Tebrikler..!! Tüm kelimeleri öğrendiniz. Önceki sayfaya yönlendiriliyorsunuz")
            Handler().postDelayed({ finish() }, 1500)
            return
        }
        sonrakiKelime(1)
    }

    // Inflates one btn_bg per letter into flexbox_layout; view ids are positions in charArray, not
    // in cevap.
    private fun createButtons() {

        buttons.clear()
        var kelimeUzunlugu: Int = cevap.length
        for (i in 0 until kelimeUzunlugu) {
            val inflater = LayoutInflater.from(this)
            val imageLayout = inflater.inflate(R.layout.btn_bg, null)
            val btn = imageLayout!!.findViewById<Button>(R.id.btn)
            btn.text = charArray[i]
            btn.transitionName = charArray[i]

            imageLayout.id = i
            buttons.add(imageLayout)

            flexbox_layout.addView(imageLayout)


            imageLayout.findViewById<Button>(R.id.btn).setOnClickListener {
                // The word is complete; a second tap on its last letter before it hides does nothing.
                if (harfSirasi == charArray.size) return@setOnClickListener

                // Any button showing the expected letter is accepted, so repeated letters such as
                // the two o's in good can be tapped in either order.
                tiklananHarf = charArray[i].replace("␣", " ")
                if (tiklananHarf.toString() == cevap[harfSirasi].toString()) {
                    twCevap.append(tiklananHarf)
                    imageLayout.findViewById<CardView>(R.id.crd).setCardBackgroundColor(Color.parseColor("#5A9402"))
                    imageLayout.findViewById<Button>(R.id.btn).setTextColor(Color.parseColor("#FFFFFF"))
                    YoYo.with(Techniques.ZoomOut)
                        .duration(300)
                        .delay(200)
                        .onEnd { imageLayout.visibility = View.INVISIBLE }
                        .playOn(imageLayout)

                    // Example: for red, the third correct tap makes harfSirasi 3, equal to
                    // charArray.size, which finishes the word.
                    harfSirasi++
                    if (harfSirasi == charArray.size) {

                        if (faba.getSharedInt("ses") == 1) {
                            dogruSound?.start()
                            dogruSound?.seekTo(50)
                        }
                        twCevap.setBackgroundColor(resources.getColor(R.color.acikMavi3))
                        twCevap.setTextColor(Color.parseColor("#FFFFFF"))
                        twSoru.setBackgroundColor(resources.getColor(R.color.acikMavi5))
                        twSoru.setTextColor(Color.parseColor("#FFFFFF"))


                        twSoru.text = sorulacakKelime
                        imgSes.visibility = View.INVISIBLE
                        // Hiding the hint and reveal buttons during the two-second pause stops
                        // them from indexing past the answer or advancing soru a second time.
                        btnIpucu.visibility = View.GONE
                        btnKelimeyiGoster.visibility = View.GONE
                        Handler().postDelayed({
                            soru += 1
                            sonrakiKelime()

                        }, 2000)


                    }

                } else {
                    // A wrong letter changes no state; the button flashes red for 300 ms and then
                    // returns to white.
                    if (faba.getSharedInt("ses") == 1) {
                        yanlisSound!!.start()
                        yanlisSound!!.seekTo(50)
                    }
                    imageLayout.findViewById<CardView>(R.id.crd).setCardBackgroundColor(Color.parseColor("#FFFF0310"))
                    imageLayout.findViewById<Button>(R.id.btn).setTextColor(Color.parseColor("#FFFFFF"))
                    Handler().postDelayed({
                        imageLayout.findViewById<CardView>(R.id.crd).setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                        imageLayout.findViewById<Button>(R.id.btn).setTextColor(Color.parseColor("#000000"))
                    }, 300)


                }
            }
        }


    }


    // Example: red gives r, e, d in random order, while good␣night has 10 entries and is sorted to
    // d g g h i n o o t ␣, since ␣ sorts after ASCII letters.
    private fun createArray(kelime: String) {
        charArray.clear()
        var b: Int = kelime.length
        for (i in 0 until b) {
            charArray.add(kelime[i].toString())
        }

        // Short answers get shuffled letters, longer ones are shown sorted
        if(charArray.size < 10){
            Collections.shuffle(charArray)
        }else{
            charArray.sort()
        }


    }

    // Returns the last index whose letter equals harf, because later matches overwrite s, or 0
    // when none matches, and shows that index in a toast.
    private fun butonuBul1(harf: String): Int {
        var s = 0
        for (i in 0 until charArray.size) {
            if (charArray[i] == harf) {
                s = i

            }
        }
        Toast.makeText(this, "Harf Sirasi " + s.toString(), Toast.LENGTH_SHORT).show()
        return s
    }

    private fun removeAllView() {
        flexbox_layout.removeAllViews()
    }
    // Frees the speech engine and both sound players before the activity goes away.
    override fun onDestroy() {
        tts?.shutdown()
        yanlisSound?.release()
        dogruSound?.release()
        super.onDestroy()
    }
}
