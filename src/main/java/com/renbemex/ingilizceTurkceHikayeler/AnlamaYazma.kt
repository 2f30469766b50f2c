/*
 * Runs a spelling drill: a batch of word cards is read from the database for the stored id and
 * level and shuffled. Each card's Turkish text is shown while its English answer must be rebuilt
 * by tapping letter buttons in order, with harfSirasi tracking the next expected position in
 * cevap. setSonrakiSoru normalizes both texts, createArray splits the answer into letters, and
 * createButtons turns each letter into a button. A finished word, the show-word button or the
 * learned button each post a delayed soru++ and sonrakiKelime. Past the last card, sonrakiKelime
 * reloads the batch through testYenile, which closes the screen once the reload comes back empty.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.annotation.SuppressLint
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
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

import kotlinx.android.synthetic.main.activity_anlama_yazma.*

import java.util.ArrayList
import java.util.Collections

class AnlamaYazma : AppCompatActivity() {
    /**
     * Index into cevap of the next letter to tap; it equals charArray.size once the word is
     * complete.
     */
    var harfSirasi = 0
    var lvl = 0
    var sorulacakKelimeSayisi = 0
    var cevabiDegistir = 0
    var sil = 0
    var dogruSound: MediaPlayer? = null
    var yanlisSound: MediaPlayer? = null
    lateinit var faba: fabaYazilim
    lateinit var dbProcessing: dbProcessing
    var kelimeler = ArrayList<modelKelimeKartlari>()
    /**
     * Index into kelimeler of the current card, used only after sonrakiKelime checks it against
     * toplamKelimeSayisi.
     */
    var soru = 0
    var ID = 0
    var toplamKelimeSayisi = 0
    var sorulacakKelime = ""
    /**
     * Normalized English answer; charArray holds its letters with spaces as ␣, one single
     * character each, so both have the same length.
     */
    lateinit var cevap: String
    var charArray = ArrayList<String>()
    var buttons = ArrayList<View>()
    lateinit var tiklananHarf: String
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState : Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_anlama_yazma)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        faba = fabaYazilim(this)
        dbProcessing = dbProcessing(this)

        lvl = faba.getSharedInt("lvl")
        ID = faba.getSharedInt("id")

        // The list must be filled before sonrakiKelime reads kelimeler[soru].
        veriKaynaginiDoldur()

        sonrakiKelime()

        yanlisSound = MediaPlayer.create(this,R.raw.incorrect)
        dogruSound = MediaPlayer.create(this,R.raw.correct)

        btnIpucu.setOnClickListener {
            crdCevap.visibility = View.VISIBLE
            // Shows the next expected letter for half a second without advancing harfSirasi.
            btnCevap.text = cevap[harfSirasi].toString().replace(" ","␣")


            Handler().postDelayed({
                crdCevap.visibility = View.INVISIBLE
                btnCevap.text = ""
            },500)

        }

        // A stored "ses" of 0 means sound off; the toggle below only ever writes 0 or 1.
        if (faba.getSharedInt("ses") == 0){
            btnSesAnlamaYazma.setImageResource(R.drawable.ic_ses_kapali)
        }else{
            btnSesAnlamaYazma.setImageResource(R.drawable.ic_ses_acik)
        }
        
        
        btnOgrendim.setOnClickListener { 
            
            faba.toasSnack(anlamaYazmaGenelLayout,"\"${kelimeler[soru].ing!!.toLowerCase().replace("ı","i")}\" öğrenilenler listesine eklendi")

            // Stores the card as learned by its id and English text, then reveals the answer and
            // advances as the show-word button does.
            dbProcessing.sqlOgrendim(kelimeler[soru].id,kelimeler[soru].ing)
            gosterVeSonrakiSoruyaGec()
        }

        btnSesAnlamaYazma.setOnClickListener { 
            
            faba.setEfectYoyo(btnSesAnlamaYazma,Techniques.Pulse,300)
            if (faba.getSharedInt("ses") == 0){
                faba.applySharedInt("ses",1)
                btnSesAnlamaYazma.setImageResource(R.drawable.ic_ses_acik)
            }else{
                faba.applySharedInt("ses",0)
                btnSesAnlamaYazma.setImageResource(R.drawable.ic_ses_kapali)
            }
        }

        btnKelimeyiGoster.setOnClickListener {
            gosterVeSonrakiSoruyaGec()
        }

        bannerReklamGoster()



    }

    private fun gosterVeSonrakiSoruyaGec() {
        // Same normalization as cevap in setSonrakiSoru, so the revealed text matches what would
        // have been spelled.
        twCevap.text = duzelt(kelimeler[soru].ing!!.toLowerCase()).replace("ı","i")
        faba.setEfectYoyo(twCevap,Techniques.FadeIn,500)
        layoutCerceve.visibility = View.INVISIBLE
        // Hidden as on a completed word, so a second tap cannot post a second advance.
        btnIpucu.visibility = View.GONE
        btnKelimeyiGoster.visibility = View.GONE
        btnOgrendim.visibility = View.GONE

        // The 1.5 s delay keeps the revealed word on screen before the next card replaces it.
        Handler().postDelayed({
            soru++
            sonrakiKelime()},1500)
    }

    private fun bannerReklamGoster() {
        MobileAds.initialize(this,getString(R.string.uygulamaKimligi))
        val adReq = AdRequest.Builder().build()
        bannerReklam.loadAd(adReq)
    }

    @SuppressLint("SetTextI18n")
    private fun sonrakiKelime(testiYenilee:Int=0) {
        if (soru <= toplamKelimeSayisi-1){

            layoutCerceveScroll.scrollTo(0,0)

            layoutCerceve.visibility = View.VISIBLE
            btnIpucu.visibility = View.VISIBLE
            btnKelimeyiGoster.visibility = View.VISIBLE
            btnOgrendim.visibility = View.VISIBLE

            // With 0 the question fades in and the frame slides in; otherwise the whole screen
            // slides out and back up, and the new question is built in onEnd so the content swaps
            // while out of view.
            if (testiYenilee == 0){

                faba.setEfectYoyo(twSoru,Techniques.FadeIn,600)
                faba.setEfectYoyo(layoutCerceve,Techniques.SlideInLeft,300)

                setSonrakiSoru()
            }else{

                YoYo.with(Techniques.SlideOutDown).duration(500)
                        .onEnd {

                            YoYo.with(Techniques.SlideInUp).duration(500).playOn(anlamaYazma)

                            setSonrakiSoru()

                        }.playOn(anlamaYazma)
            }


        }else{
            // all words were asked: reload the list and start over (testYenile closes the screen
            // when no word is left)
            testYenile()
            if (toplamKelimeSayisi != 0) faba.toasSnack(anlamaYazmaGenelLayout,"Tekrar edildi")
        }
    }

    private fun setSonrakiSoru(){

        // Resets the answer box from the blue completed-word colours.
        twCevap.setBackgroundColor(resources.getColor(R.color.normalBg))
        twCevap.setTextColor(Color.parseColor("#000000"))

        // For example, a stored "Hello!" becomes "hello" after lowercasing and duzelt.
        sorulacakKelime = duzelt(kelimeler[soru].tr!!.toLowerCase())

        cevap = duzelt(kelimeler[soru].ing!!.toLowerCase()).replace("ı","i")
        twSoru.text = sorulacakKelime
        twCevap.text = ""

        harfSirasi = 0
        removeAllView()
        // spaces are shown as a visible space symbol on the letter buttons
        createArray(cevap.replace(" ","␣"))
        createButtons()
    }

    /**
     * Trims outer whitespace, then removes every !, . and ? anywhere; " Is it?" lowercased gives
     * "is it". Inner spaces stay and become ␣ buttons.
     */
    private fun duzelt(gelen:String):String{
        var geri = gelen.trim()
        geri = geri.replace("!","")
        geri = geri.replace(".","")
        geri = geri.replace("?","")
        geri = geri.replace(".","")
        return geri

    }

    /**
     * Restarts the current word: it clears the typed answer, resets harfSirasi and rebuilds the
     * buttons in a new order, without changing soru or recomputing cevap.
     */
    private fun yenile() {
        twCevap.setBackgroundColor(resources.getColor(R.color.normalBg))
        twCevap.setTextColor(Color.parseColor("#000000"))
        twSoru.text = sorulacakKelime
        twCevap.text = ""
        harfSirasi = 0

        removeAllView()
        createArray(cevap.replace(" ","␣"))
        createButtons()

    }

    /**
     * Replaces kelimeler with what the database returns for the stored id, level and
     * "testKelimeSayisi"; toplamKelimeSayisi is that list's size and bounds soru.
     */
    private fun veriKaynaginiDoldur(){
        soru = 0
        kelimeler.clear()

        sorulacakKelimeSayisi = faba.getSharedInt("testKelimeSayisi")

        kelimeler = dbProcessing.getSqlKelimeKartlari(ID, lvl, sorulacakKelimeSayisi)
        Collections.shuffle(kelimeler)
        toplamKelimeSayisi = kelimeler.size
    }

    private fun testYenile(){
        veriKaynaginiDoldur()
        // An empty reload means no cards remain, so the screen closes after the message instead of
        // asking again.
        if (toplamKelimeSayisi == 0) { //Kelimeler bittiyse
            faba.toasSnack(anlamaYazmaGenelLayout, "Tebrikler..!! Tüm kelimeleri öğrendiniz. Önceki sayfaya yönlendiriliyorsunuz")
            Handler().postDelayed({ finish() }, 1500)
            return
        }
        // soru is 0 again here, so the card check in sonrakiKelime passes and the slide-out
        // animation runs.
        sonrakiKelime(1)
    }

    private fun createButtons(){
        buttons.clear()

        // Button i shows charArray[i], a shuffled or sorted letter, not the letter at answer
        // position i.
        for (i in 0 until cevap.length) {

            val addChild = LayoutInflater.from(this).inflate(R.layout.btn_bg,null)
            addChild.findViewById<Button>(R.id.btn).text = charArray[i]
            addChild.findViewById<Button>(R.id.btn).transitionName = charArray[i]
            addChild.id = i

            buttons.add(addChild)

            flexbox_layout.addView(addChild)

            addChild.findViewById<Button>(R.id.btn).setOnClickListener {
                // The word is complete; a second tap on its last letter before it hides does nothing.
                if (harfSirasi == charArray.size) return@setOnClickListener

                tiklananHarf = charArray[i].replace("␣"," ")
                // The check is against the answer position, not the button's index, so repeated
                // letters are interchangeable: in "all" either l button is accepted at positions 1
                // and 2.
                if (tiklananHarf == cevap[harfSirasi].toString()) {

                    twCevap.append(tiklananHarf)

                    addChild.findViewById<CardView>(R.id.crd).setCardBackgroundColor(Color.parseColor("#5A9402"))
                    addChild.findViewById<Button>(R.id.btn).setTextColor(Color.parseColor("#FFFFFF"))

                    // The correct button zooms out and turns invisible about 500 ms after the tap
                    // (200 ms delay plus 300 ms).
                    YoYo.with(Techniques.ZoomOut)
                        .duration(300)
                        .delay(200)
                        .onEnd { addChild.visibility = View.INVISIBLE }
                        .playOn(addChild)

                    harfSirasi++
                    if (harfSirasi == charArray.size){
                        if (faba.getSharedInt("ses") == 1){
                            dogruSound?.start()
                            // Playback is started and then moved to 50 ms into the clip.
                            dogruSound?.seekTo(50)
                        }

                        twCevap.setBackgroundColor(resources.getColor(R.color.acikMavi3))
                        twCevap.setTextColor(Color.parseColor("#FFFFFF"))
                        btnIpucu.visibility = View.GONE
                        btnKelimeyiGoster.visibility = View.GONE
                        btnOgrendim.visibility = View.GONE

                        Handler().postDelayed({
                            soru++
                            sonrakiKelime()
                        },1500)



                    }

                }
                else{
                    // A wrong tap leaves harfSirasi unchanged; the button flashes red for 300 ms
                    // and then returns to white with black text.
                    if (faba.getSharedInt("ses") == 1){
                        yanlisSound!!.start()
                        yanlisSound!!.seekTo(50)
                    }


                    addChild.findViewById<CardView>(R.id.crd).setCardBackgroundColor(Color.parseColor("#FFFF0310"))
                    addChild.findViewById<Button>(R.id.btn).setTextColor(Color.parseColor("#FFFFFF"))

                    Handler().postDelayed({
                        addChild.findViewById<CardView>(R.id.crd).setCardBackgroundColor(Color.parseColor("#FFFFFF"))
                        addChild.findViewById<Button>(R.id.btn).setTextColor(Color.parseColor("#000000"))
                    },300)




                }



                }
            
            }
        }

    private fun createArray(kelime: String) {
        charArray.clear()

        for (i in 0 until kelime.length) {
            charArray.add(kelime[i].toString())
        }

        // short answers are shuffled, long ones sorted
        if (charArray.size < 10){
            Collections.shuffle(charArray)
        }else{
            charArray.sort()
        }
    }


    /**
     * Returns the last index in charArray holding harf, or 0 when none matches, and shows that
     * index in a toast.
     */
    private fun butonuBul1(harf:String): Int {
        var enKucuk=0
        for (i in 0 until charArray.size){
            if (charArray[i] == harf){
                enKucuk =i
            }

        }
        Toast.makeText(this,"Harf Sirasi ${enKucuk.toString()}", Toast.LENGTH_SHORT).show()

        return enKucuk
    }

    private fun removeAllView() {
        // Removes the old letter buttons before new ones are added; the buttons list is cleared
        // separately in createButtons.
        flexbox_layout.removeAllViews()
    }

    override fun onDestroy() {
        // Releases both players so their native resources are freed with the screen.
        yanlisSound?.release()
        dogruSound?.release()
        super.onDestroy()
    }
}
