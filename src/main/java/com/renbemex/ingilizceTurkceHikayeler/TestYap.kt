/*
 * Runs a four-choice vocabulary quiz. An English word is shown and, when the shared "ses" setting
 * is 1, spoken through TextToSpeech; the user picks its Turkish meaning. onCreate reads id, lvl,
 * kategori and the word count from faba's shared ints, then loads the question list and the
 * wrong-answer pool through dbProcessing into top-level variables that every method of TestYap
 * reads and writes. Each question goes through sonrakiSoru and then secenekleriOlustur. A correct
 * tap (via zamanFnk) or the "öğrendim" button (via bekleVeSonrakiSoruyaGec) increments soru and
 * calls sonrakiSoru again. Past the last question, the "testTekrar" setting decides whether a
 * dialog asks to repeat or testYenile reloads at once.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeler
import kotlinx.android.synthetic.main.activity_test_yap.*

import java.util.Collections
import java.util.Locale
import java.util.Random

/**
 * Questions for the current round, indexed by soru; loaded in onCreate and replaced by testYenile.
 */
var Wordss: ArrayList<modelKelimeler>?=null
var sorulacakKelimeler:ArrayList<modelKelimeler>? = null
/**
 * Pool the three wrong choices are drawn from; which query fills it depends on kategori.
 */
var allWordss: ArrayList<modelKelimeler>?=null
var yanlisSound: MediaPlayer?=null
var tts: TextToSpeech? = null
/**
 * The four choice strings in button order A, B, C, D after shuffling; button() finds the right one
 * by comparing each entry with dogruCevap's text.
 */
val secenekler = ArrayList<String>()
lateinit var dbProcessing: dbProcessing
lateinit var faba: fabaYazilim
/**
 * Index of the question on screen; set to 0 by onCreate and testYenile, and incremented only in
 * the delayed callbacks of zamanFnk and bekleVeSonrakiSoruyaGec.
 */
var soru: Int = 0
var toplamSoruSayisi: Int = 0
var ID: Int? = null
/**
 * Set to 1 by testYenile so sonrakiSoru delays speaking the first word of a new round by 1500 ms,
 * then cleared back to 0 inside that delayed block.
 */
var testiYenile: Int = 0
var lvl: Int? = 0
var kategori:Int = 0
var sorulacakKelimeSayisi : Int = 0
var toplamCevapSayisi: Int = 0
var dogruCevapSayisi: Int = 0
var random = Random()

class TestYap : AppCompatActivity(), TextToSpeech.OnInitListener

{

    // TextToSpeech initialises asynchronously, so the first word is spoken here as well once the
    // engine reports SUCCESS; this needs Wordss to be non-empty, since it indexes Wordss[soru].
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.setLanguage(Locale.US)

            if (faba.getSharedInt("ses")==1) {

                kelimeyiOku(Wordss!![soru].ingilizce)
            }

        }
    }

    // Order matters: faba and dbProcessing must exist before any setting is read, and Wordss must
    // be loaded before toplamSoruSayisi is taken and sonrakiSoru(0) runs.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_yap)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        tts = TextToSpeech(applicationContext, this)
        yanlisSound = MediaPlayer.create(this,R.raw.incorrect)
        dbProcessing = dbProcessing(this)
        faba = fabaYazilim(this)
        soru = 0 // İlk sorumuz
        sorulacakKelimeSayisi = faba.getSharedInt("testKelimeSayisi")
        lvl = faba.getSharedInt("lvl")
        ID = faba.getSharedInt("id")
        kategori = faba.getSharedInt("kategori")

        // The returned value is discarded; the switch state is read again on the next line.
        faba.getSharedInt("testTekrar")

        //Test tekrar ayar ButtonListener başla
        tekrarSw.isChecked = faba.getSharedInt("testTekrar")==1


        // Each tap stores 1 or 0 under "testTekrar", which sonrakiSoru checks when a round runs
        // out of questions.
        findViewById<Switch>(R.id.tekrarSw).setOnClickListener{

            val tekrar = findViewById<Switch>(R.id.tekrarSw)

            if (tekrar.isChecked){

                faba.applySharedInt("testTekrar",1)
                faba.toasSnack(findViewById<FrameLayout>(R.id.TestYapLyout),"Otomatik Tekrar AÇIK")}else{

                faba.applySharedInt("testTekrar",0)
                faba.toasSnack(findViewById<FrameLayout>(R.id.TestYapLyout),"Otomatik Tekrar KAPALI")
            }
        }
        // Test tekrar ayar ButtonListener son
        Wordss=dbProcessing.getSql(ID!!,lvl!!,sorulacakKelimeSayisi) //başlangıçta eklendi


        //All Kelimeleri Ekleme başla


        if (kategori == MainActivity().ekleninlenKelimelerKategorisi){ //kollektif eğitimse

            // In the collective category the third argument depends on the story's word count:
            // more than 5 words passes 0, while exactly 5 passes 1.
            if (dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID!!) > 5) {

                allWordss = dbProcessing.getSqlTumKelimeler(ID!!, lvl!!, 0)
            }
            else {

                allWordss=dbProcessing.getSqlTumKelimeler(ID!!,lvl!!,1)
            }

        }       else { //kollektif eğitim değilse

            allWordss=dbProcessing.getSqlTumKelimeler(ID!!,lvl!!,0)


        }//All Kelimeleri Ekleme son

        // The icon mirrors the stored ses value; button() flips both the value and the icon
        // together.
        if (faba.getSharedInt("ses")==0){
            //ses kapalıysa

            btnSesTestSayfasi.setImageResource(R.drawable.ic_ses_kapali)}
            else{
            //ses açıksa
            btnSesTestSayfasi.setImageResource(R.drawable.ic_ses_acik)
                }


        // sonrakiSoru treats any soru above toplamSoruSayisi - 1 as the end of the round.
        toplamSoruSayisi= Wordss!!.size

        soruSayisi.text = toplamSoruSayisi.toString()



        sonrakiSoru(soru)
        bannerReklamGoster()
    }



    private fun bannerReklamGoster() {


        // The SDK is initialised with the app id string before the banner request is built and
        // loaded.
        MobileAds.initialize(this, getString(R.string.uygulamaKimligi))



        val adRequest = AdRequest.Builder().build()
        bannerReklam.loadAd(adRequest)


    }

    // Speaks only on API 21 and above and only when ses is 1, at the stored "okumaHizi" rate;
    // QUEUE_FLUSH cuts off any word still being spoken instead of queueing behind it.
    private fun kelimeyiOku(kelime: String) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && faba.getSharedInt("ses")==1) {
            val hiz=faba.getSharedFloat("okumaHizi")
            tts!!.setSpeechRate(hiz)
            tts!!.speak(kelime, TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }

    // Shows and re-enables btnOgrendim on every call, which undoes the lock applied when it was
    // tapped. With 10 words, soru 0 to 9 display questions, and soru 10 takes the end-of-round
    // branch.
    private fun sonrakiSoru(soru: Int) {

        YoYo.with(Techniques.ZoomIn).duration(250).onStart {

            btnOgrendim.visibility = View.VISIBLE
            btnOgrendim.isClickable = true

        } .playOn(btnOgrendim)

        if (soru<=toplamSoruSayisi-1) {


            // After a reload, speech waits 1500 ms, the same length as the slide-in animations
            // testYenile starts.
            if (testiYenile==1) {

                Handler().postDelayed({

                    kelimeyiOku(Wordss!![soru].ingilizce)
                    testiYenile = 0


                }, 1500)
            }else{
                kelimeyiOku(Wordss!![soru].ingilizce)
            } // ses ikiden fazla gelmesin diye
            // dogruCevap keeps the correct Turkish meaning as text; every answer check in button()
            // compares against it.
            soruKoku.text=Wordss!![soru].ingilizce
            dogruCevap.text=Wordss!![soru].turkce
            // Shown as a one-based counter, e.g. soru 2 of 10 reads "3/10".
            soruSayisi.text="${soru+1}" +"/"+toplamSoruSayisi.toString()
            secenekleriOlustur()
        }else {



            // With automatic repeat off, a dialog that cannot be cancelled asks the user;
            // otherwise the next round starts straight away.
            if (faba.getSharedInt("testTekrar")==0){


                val diyalog = Dialog(this)
                diyalog.setContentView(R.layout.diyalog_penceresi_tekrar) // Dialog için layout
                diyalog.setCancelable(false) // İstersen kapatılmaması için false verebilirsin.
                diyalog.window!!.attributes.windowAnimations = R.style.DialogAnimation
                val pencere = diyalog.window
                val pencereLayout = pencere.attributes
                pencereLayout.gravity = Gravity.CENTER
                diyalog.show()
                val btnEvet: TextView = diyalog.findViewById(R.id.btnEvet)
                val btnHayir: TextView = diyalog.findViewById(R.id.btnHayir)
                val baslikTv: TextView = diyalog.findViewById(R.id.baslikTv)
                val icerikTv: TextView = diyalog.findViewById(R.id.icerikTv)

                         baslikTv.text="Testi tekrar etmek ister misiniz?"
                         icerikTv.text="BİLGİLENDİRME: Dilerseniz sol alt köşeden otomatik terarı açabilirsiniz."
                         btnHayir.text="HAYIR"
                         // Declining closes the dialog and leaves the screen through
                         // onBackPressed, which finishes the activity.
                         btnHayir.setOnClickListener {

                        diyalog.dismiss()
                        this.onBackPressed()

                            }
                         btnEvet.setOnClickListener {
                        // Accepting starts a new round first and dismisses the dialog afterwards.
                        testYenile()

                        diyalog.dismiss()
                            }


            }else {

                testYenile()}
        }
    }

    // Clears the colours from the previous question, puts the correct meaning in first and adds
    // three distinct wrong meanings from allWordss. A shuffle then scatters all four. The loop
    // only ends once three new distinct strings are found, so allWordss must contain at least
    // three Turkish meanings that differ from the correct one.
    private fun secenekleriOlustur() {
        soruKoKuScroll.scrollTo(0,0)


        btnSifirla()
        btnClicableFalseOrTrue(true)

        secenekler.clear()

        secenekler.add(Wordss!![soru].turkce)
        // Üç farklı yanlış seçenek bulunana kadar rastgele kelime seçilir
        var aa = 0
        while (aa < 3) {


           // randomSayiUret(0, size) yields 0 to size - 1, e.g. a pool of 20 gives 0 to 19, so
           // every draw is a valid index.
           val randomSayi: Int =randomSayiUret(0,allWordss!!.size)


           // Duplicates are compared by text, so a draw equal to the correct meaning or to an
           // earlier distractor is skipped without counting.
           if (!secenekler.contains(allWordss!![randomSayi].turkce)) // contains false dönerse çalışır

           {
               secenekler.add(allWordss!![randomSayi].turkce)
               aa++

           }
        }

        // Shuffling after insertion puts the correct answer at a random index 0 to 3; no index is
        // stored, because button() matches by text.
        Collections.shuffle(secenekler)

        btnA.text="A) "+secenekler.get(0)
        btnB.text="B) "+secenekler.get(1)
        btnC.text="C) "+secenekler.get(2)
        btnD.text="D) "+secenekler.get(3)
        efektver()

    }


    // The same animation with rising durations (400 to 510 ms) makes the four buttons settle one
    // after another, while the question text fades in over 1200 ms.
    private fun efektver() {
        faba.setEfectYoyo(btnA, Techniques.SlideInLeft,400)
        faba.setEfectYoyo(btnB,  Techniques.SlideInLeft,450)
        faba.setEfectYoyo(btnC,  Techniques.SlideInLeft,480)
        faba.setEfectYoyo(btnD,  Techniques.SlideInLeft,510)
        faba.setEfectYoyo(soruKoku, Techniques.FadeIn,1200)
    }

    // Restores the neutral background and white text on all options and the question, removing the
    // right and wrong colours left by the last answer.
    private fun btnSifirla() {

        btnA.setBackgroundResource(R.drawable.shadow_bg_soru_koku_secenek)
        btnA.setTextColor(Color.parseColor("#ffffff"))
        btnB.setBackgroundResource(R.drawable.shadow_bg_soru_koku_secenek)
        btnB.setTextColor(Color.parseColor("#ffffff"))
        btnC.setBackgroundResource(R.drawable.shadow_bg_soru_koku_secenek)
        btnC.setTextColor(Color.parseColor("#ffffff"))
        btnD.setBackgroundResource(R.drawable.shadow_bg_soru_koku_secenek)
        btnD.setTextColor(Color.parseColor("#ffffff"))
        soruKoku.setTextColor(Color.parseColor("#ffffff"))


    }

    // Returns a value in [baslangic, bitis); nextInt needs a positive bound, so bitis must be
    // greater than baslangic. For example, (0, 4) gives 0 to 3.
    fun randomSayiUret(baslangic: Int, bitis: Int): Int {



        return random.nextInt(bitis-baslangic )+baslangic
    }

    // Applied to all four options at once; a wrong answer disables only the button that was
    // tapped, directly in button().
    private fun btnClicableFalseOrTrue(b: Boolean) {

        if(b)

        {
            btnA.isClickable=true
            btnB.isClickable=true
            btnC.isClickable=true
            btnD.isClickable=true
        }else if (b==false)

        {
            btnA.isClickable=false
            btnB.isClickable=false
            btnC.isClickable=false
            btnD.isClickable=false
        }



    }

    // When the two-argument getSql returns no words, the user is congratulated and the screen
    // closes after 1500 ms. Otherwise counters and soru are reset, Wordss and allWordss are
    // reloaded with the same kategori rule as onCreate, and the first question is shown.
    private fun testYenile() {


        if (dbProcessing.getSql(ID!!, lvl!!).size == 0) { //Kelimeler bittiysse

            faba.toasSnack(findViewById<FrameLayout>(R.id.TestYapLyout), "Tebrikler..!! Tüm kelimeleri öğrendiniz. Önceki sayfaya yönlendiriliyorsunuz")

            Handler().postDelayed({

                finish() // Geri yönlendrme yapıyor

            }, 1500)



        } else {

            // The quiz area slides down over 500 ms, then slides back up over 750 ms with its
            // scroll position reset, so the new question appears during the slide-in.
            YoYo.with(Techniques.SlideOutDown).onEnd {

                YoYo.with(Techniques.SlideInUp).duration(750).playOn(scrollTestActivity)
                soruKoKuScroll.scrollTo(0, 0)}.duration(500).playOn(scrollTestActivity)


            toplamCevapSayisi = 0
            dogruCevapSayisi = 0
            soru = 0
            Wordss = dbProcessing.getSql(ID!!, lvl!!, sorulacakKelimeSayisi)

            if (kategori == MainActivity().ekleninlenKelimelerKategorisi){ //kollektif eğitimse

                if (dbProcessing.tiklananHikayeyeAitKelimelerSayisi(ID!!) > 5) {

                    allWordss = dbProcessing.getSqlTumKelimeler(ID!!, lvl!!, 0)
                }
                else {

                    allWordss=dbProcessing.getSqlTumKelimeler(ID!!,lvl!!,1)
                }

            }       else { //kollektif eğitim değilse

                allWordss=dbProcessing.getSqlTumKelimeler(ID!!,lvl!!,0)
            }





            // Must be set before sonrakiSoru runs so the first word of the new round gets the
            // delayed speech.
            testiYenile = 1
            // Updated before sonrakiSoru because the reloaded round may hold a different number of
            // words and the end check relies on this count.
            toplamSoruSayisi = Wordss!!.size
            sonrakiSoru(soru)



        } // Kelimeler bittiyse son
    } // fnk sonu

    // Mode 1 zooms out after a 300 ms delay (used for wrong answers), mode 2 slides in with an
    // overlapping fade, and mode 3 pulses (used for correct answers); any other value plays
    // nothing.
    private fun efektYoyoButton(gelen:Button,animasyon:Int,sure:Long = 500,gecikme: Long = 0 ) {
        when(animasyon)
        {
            1->{


                YoYo.with(Techniques.ZoomOut).duration(sure).delay(300).playOn(gelen)

            }
            2->{


                YoYo.with(Techniques.SlideInLeft).duration(sure).delay(gecikme).onStart{

                    YoYo.with(Techniques.FadeIn).duration(1000).delay(gecikme).playOn(gelen) }.playOn(gelen)

            }
            3->{


                YoYo.with(Techniques.Pulse).duration(sure).delay(gecikme).playOn(gelen)

            }
        }
    }

    // Fade-in helper with a default length of 1200 ms and an optional delay.
    private fun efektYoyoTextView(gelen:TextView,sure:Long = 1200,gecikme: Long = 0 ) {

                YoYo.with(Techniques.FadeIn).duration(sure).delay(gecikme).playOn(gelen)



    }



    // One click handler shared by the options, the sound toggle, btnOgrendim and the word area,
    // telling them apart by comparing v with each view. A correct choice turns green, locks all
    // four options and moves on after 750 ms through zamanFnk. A wrong choice locks only that
    // button and keeps the question open for another try. Both paths hide btnOgrendim.
    fun button(v: View) {
        if (v == findViewById<Button>(R.id.btnA)) {
            // Index 0 matches btnA because secenekler is in A to D order after the shuffle.
            if (dogruCevap.text.toString() == secenekler.get(0)) {


                btnA.setBackgroundResource(R.drawable.shadow_bg_soru_koku_dogru)
                btnA.setTextColor(Color.parseColor("#ffffff"))
                zamanFnk()
                efektYoyoButton(btnA,3)
                btnClicableFalseOrTrue(false)
                btnOgrendim.visibility = View.GONE


            }else {
                // Only this button is disabled, so the remaining options can still be chosen.
                btnA.isClickable = false
                btnA.setBackgroundResource(R.drawable.shadow_bg_soru_koku_yanlis)
                btnA.setTextColor(Color.parseColor("#ffffff"))
                efektYoyoButton(btnA,1)
                btnOgrendim.visibility = View.GONE

            }

            }
        else
            if (v == findViewById<Button>(R.id.btnB)) {
            if (dogruCevap.text.toString() == secenekler.get(1)) {



                btnB.setBackgroundResource(R.drawable.shadow_bg_soru_koku_dogru)
                btnB.setTextColor(Color.parseColor("#ffffff"))
                zamanFnk()
                efektYoyoButton(btnB,3)
                btnClicableFalseOrTrue(false)
                btnOgrendim.visibility = View.GONE

            }else {
                btnB.isClickable = false
                btnB.setBackgroundResource(R.drawable.shadow_bg_soru_koku_yanlis)
                btnB.setTextColor(Color.parseColor("#ffffff"))
                efektYoyoButton(btnB,1)
                btnOgrendim.visibility = View.GONE

            }

            }
        else
            if (v == findViewById<Button>(R.id.btnC)) {
                if (dogruCevap.text.toString() == secenekler.get(2)) {

                    btnC.setBackgroundResource(R.drawable.shadow_bg_soru_koku_dogru)
                    btnC.setTextColor(Color.parseColor("#ffffff"))
                    zamanFnk()
                    efektYoyoButton(btnC,3)
                    btnClicableFalseOrTrue(false)
                    btnOgrendim.visibility = View.GONE

                }else {
                    btnC.isClickable = false
                    btnC.setBackgroundResource(R.drawable.shadow_bg_soru_koku_yanlis)
                    btnC.setTextColor(Color.parseColor("#ffffff"))
                    efektYoyoButton(btnC,1)
                    btnOgrendim.visibility = View.GONE

                }

            }
        else
                if (v == findViewById<Button>(R.id.btnD)) {
                    if (dogruCevap.text.toString() == secenekler.get(3)) {

                        btnD.setBackgroundResource(R.drawable.shadow_bg_soru_koku_dogru)
                        btnD.setTextColor(Color.parseColor("#ffffff"))
                        zamanFnk()
                        efektYoyoButton(btnD,3)
                        btnClicableFalseOrTrue(false)
                        btnOgrendim.visibility = View.GONE

                    }else {
                        btnD.isClickable = false
                        btnD.setBackgroundResource(R.drawable.shadow_bg_soru_koku_yanlis)
                        btnD.setTextColor(Color.parseColor("#ffffff"))
                        efektYoyoButton(btnD,1)
                        btnOgrendim.visibility = View.GONE

                    }

                }
        else
                if (v == findViewById<ImageButton>(R.id.btnSesTestSayfasi)) {
                    // Flips ses between 0 and 1 and swaps the icon to match; kelimeyiOku reads the
                    // new value on the next word.
                    faba.setEfectYoyo(btnSesTestSayfasi,Techniques.Pulse,300)
                    if (faba.getSharedInt("ses")==0){faba.applySharedInt("ses",1)
                        btnSesTestSayfasi.setImageResource(R.drawable.ic_ses_acik)}
                    else
                    { faba.applySharedInt("ses",0)
                        btnSesTestSayfasi.setImageResource(R.drawable.ic_ses_kapali)}




                }
            else if (v == findViewById<Button>(R.id.btnOgrendim)) {
            // Locked until sonrakiSoru shows it again, so a second tap during its zoom-out is no click.
            btnOgrendim.isClickable = false

            // Shows the snack, highlights whichever option holds the correct meaning, locks the
            // options and moves on after 1800 ms.
            faba.toasSnack(findViewById<FrameLayout>(R.id.TestYapLyout),  "\"${Wordss!![soru].ingilizce}\" öğrenilenler listesine eklendi")
            if (dogruCevap.text.toString() == secenekler.get(0)) {


                btnA.setBackgroundResource(R.drawable.shadow_bg_soru_koku_dogru)
                btnA.setTextColor(Color.parseColor("#ffffff"))
                bekleVeSonrakiSoruyaGec()
                efektYoyoButton(btnA,3)
                btnClicableFalseOrTrue(false)


            }else {
                if (dogruCevap.text.toString() == secenekler.get(1)) {


                    btnB.setBackgroundResource(R.drawable.shadow_bg_soru_koku_dogru)
                    btnB.setTextColor(Color.parseColor("#ffffff"))
                    bekleVeSonrakiSoruyaGec()
                    efektYoyoButton(btnB,3)
                    btnClicableFalseOrTrue(false)


                }
                      else {
                    if (dogruCevap.text.toString() == secenekler.get(2)) {


                        btnC.setBackgroundResource(R.drawable.shadow_bg_soru_koku_dogru)
                        btnC.setTextColor(Color.parseColor("#ffffff"))
                        bekleVeSonrakiSoruyaGec()
                        efektYoyoButton(btnC,3)
                        btnClicableFalseOrTrue(false)


                    }
                    else {
                        if (dogruCevap.text.toString() == secenekler.get(3)) {


                            btnD.setBackgroundResource(R.drawable.shadow_bg_soru_koku_dogru)
                            btnD.setTextColor(Color.parseColor("#ffffff"))
                            bekleVeSonrakiSoruyaGec()
                            efektYoyoButton(btnD,3)
                            btnClicableFalseOrTrue(false)


                        }


                    }



                }




            }

            faba.setEfectYoyo(btnOgrendim, Techniques.Pulse, 300)


            YoYo.with(Techniques.ZoomOut).duration(500).onEnd{
                btnOgrendim.visibility = View.GONE
            }.playOn(btnOgrendim)


            // Still refers to the word on screen, because soru is only incremented inside
            // bekleVeSonrakiSoruyaGec's delayed callback.
            dbProcessing.sqlOgrendim(Wordss!![soru].id,Wordss!![soru].ingilizce)

        }
        else if (v ==findViewById<ConstraintLayout>(R.id.ustKelimelerLayout))
        {faba.setEfectYoyo(ustKelimelerLayout, Techniques.Pulse, 500)

            // Speaks on tap whatever the ses setting (this speak needs API 21, as in kelimeyiOku).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) tts!!.speak(Wordss!![soru].ingilizce,TextToSpeech.QUEUE_FLUSH,null,null)
        }
        }


    // The 1800 ms pause leaves the highlighted answer and the snack visible before the next
    // question replaces them.
    private fun bekleVeSonrakiSoruyaGec() {

        Handler().postDelayed({

            soru++
            sonrakiSoru(soru)
        }, 1800)

    }

    // Used only as a 750 ms one-shot delay: onTick does nothing, and onFinish advances soru and
    // shows the next question.
    private fun zamanFnk() {

        object : CountDownTimer(750, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {




                soru++
                sonrakiSoru(soru)

            }
        }.start()
    }

    // Simply finishes, so both the back key and the dialog's HAYIR button close this screen.
    override fun onBackPressed() {

        finish()
    }

    // Releases the speech engine and the MediaPlayer before the activity is torn down.
    override fun onDestroy() {
        tts?.shutdown()
        yanlisSound?.release()
        super.onDestroy()
    }
}
