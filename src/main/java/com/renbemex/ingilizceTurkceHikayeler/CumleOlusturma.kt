/*
 * Runs a sentence-building exercise over one story: the story's English and Turkish texts are
 * loaded by the id held in shared settings and split into sentences. For each sentence, its words
 * appear as shuffled buttons that must be tapped in the original order. `say` tracks the current
 * sentence and `kelimeSirasi` the next expected word. Correct taps append and speak the word; a
 * wrong tap flashes red. After the last word, the whole sentence is spoken, then either the
 * next-sentence button or the repeat/finish options appear.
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
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelOku
import kotlinx.android.synthetic.main.activity_cumle_olusturma.*
import java.util.Locale

class CumleOlusturma : AppCompatActivity(), TextToSpeech.OnInitListener {
    /**
     * Played only on a wrong tap, and only when the "ses" setting is 1.
     */
    var yanlisSound:MediaPlayer?=null
    var dogruSound:MediaPlayer?=null
    lateinit var dbProcessing: dbProcessing
    lateinit var faba: fabaYazilim
    var tts: TextToSpeech?=null
    /**
     * Read from shared settings in onCreate; ID selects which story the database calls return.
     */
    var ID=0
    var lvl=0
    /**
     * Index of the current sentence in ingArray; it is incremented once that sentence is
     * completed, so afterwards it equals the number of finished sentences.
     */
    var say=0
    /**
     * Index of the next word the user must tap in the current sentence; reset to 0 for every
     * sentence.
     */
    var kelimeSirasi=0
    var ingModelArray = ArrayList<modelOku>()
    lateinit var ingilizce:String
    lateinit var turkce:String
    lateinit var ingArray:List<String>
    lateinit var trArray:List<String>
    /**
     * Set when each sentence's animation starts, then read by both the hint button and addButton,
     * which split it the same way so their indexes agree.
     */
    var tercumeEdilecekCumle : String=""


    /**
     * The US English locale is set only on success; otherwise the engine keeps its default
     * language.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts!!.language= Locale.US
        }


    }
    /**
     * Speaks only on API 21 or later and only when "ses" is 1, flushing any speech already queued.
     */
    fun kelimeyiOku(kelime:String){
        val sharedFloat = faba.getSharedFloat("okumaHizi")
        if (Build.VERSION.SDK_INT >= 21) {
            if (faba.getSharedInt("ses")==1){
                tts!!.setSpeechRate(sharedFloat)
                tts!!.speak(kelime, TextToSpeech.QUEUE_FLUSH, null, null)
            }
        }
    }

    /**
     * Unlike kelimeyiOku, this ignores the "ses" setting; it is used when the user explicitly taps
     * the finished sentence.
     */
    private fun kelimeyiOku2(kelime:String) {

        if (Build.VERSION.SDK_INT >= 21) {
            val sharedFloat = faba.getSharedFloat("okumaHizi")
            tts!!.setSpeechRate(sharedFloat)
            tts!!.speak(kelime, TextToSpeech.QUEUE_FLUSH, null, null)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cumle_olusturma)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The engine must exist before sonrakiCumle runs below, because that method calls
        // tts!!.stop().
        tts= TextToSpeech(applicationContext,this)
        yanlisSound=MediaPlayer.create(this,R.raw.incorrect)
        dogruSound=MediaPlayer.create(this,R.raw.correct)
        dbProcessing= dbProcessing(this)
        faba= fabaYazilim(this)
        ID=faba.getSharedInt("id")
        lvl=faba.getSharedInt("lvl")
        // Only the text before the first "&" is treated as the story.
        ingilizce=dbProcessing.getHikayeIngilizce(ID).split("&")[0]
        turkce= dbProcessing.getHikayeTurkce(ID)
        // Sentences are split on "." and matched by index with the Turkish split; a sentence with no
        // Turkish piece shows an empty translation. The empty piece after a trailing "." is not a
        // sentence and is dropped.
        ingArray=ingilizce.split(".").dropLastWhile { it.isBlank() }
        trArray=turkce.split(".")
        // An "ses" value of 0 means sound is off and 1 means on; the icon is chosen to match the
        // stored value.
        if (faba.getSharedInt("ses")==0){
            btnSesCumleOlusturma.setImageResource(R.drawable.ic_ses_kapali)
        }else{
            btnSesCumleOlusturma.setImageResource(R.drawable.ic_ses_acik)
        }
        btnIpucu.setOnClickListener {
            // Same trim and space split as addButton, so kelimeSirasi picks the word the user
            // should tap next; the answer is shown for 500 ms and then cleared.
            val cumleninKelimeleriArr = tercumeEdilecekCumle.trim().split(" ")
            crdCevap.visibility=View.VISIBLE

            btnCevap.setText(cumleninKelimeleriArr[kelimeSirasi].replace("\n",""))
            Handler().postDelayed({
               crdCevap.visibility=View.INVISIBLE
                btnCevap.setText("")
            },500)
        }

       sonrakiCumle()
        bannerReklamGoster()
    }

    private fun bannerReklamGoster() {
        MobileAds.initialize(this, getString(R.string.uygulamaKimligi))

        val adRequest = AdRequest.Builder().build()
        bannerReklam.loadAd(adRequest)
    }

    private fun sonrakiCumle(){

        // Resets the screen for the sentence at `say`. Its text, translation and buttons are
        // filled in onStart, as the fade-in begins. The counter shows say+1: with say 0 and 5
        // sentences it reads "1/5".
        tts!!.stop()
        btnSonrakiCumle.visibility=View.GONE
        imgSes.visibility=View.GONE
        cumlelerFlexboxLayout.removeAllViews()
        cumlelerFlexboxLayout.scrollTo(0,0)
        twSay.setText("${say+1}/${ingArray.size}")
        kelimeSirasi=0
        scroll.scrollTo(0,0)
        btnIpucu.visibility=View.VISIBLE
        YoYo.with(Techniques.FadeInLeft)
            .duration(750)
            .onStart {



                // Pushes the word area off to the left so the FadeInLeft animation brings it back
                // in.
                cumlelerFlexboxLayout.setX(-1500f)


               twEng.text=""
                tercumeEdilecekCumle = ingArray[say]
                // getOrElse shows an empty translation when the Turkish text has fewer sentences.
                twTr.text=trArray.getOrElse(say) { "" }
               addButton()

            }
            .playOn(cumlelerFlexboxLayout)
    }

    /**
     * Chooses the action by comparing the clicked view against each known view.
     */
    fun buttonFnk(v:View){
        if (v==btnSonrakiCumle){
            sonrakiCumle()
        }
        else if (v==btnSesCumleOlusturma){
            faba.setEfectYoyo(btnSesCumleOlusturma,Techniques.Pulse,300)
            // Toggles "ses" between 0 and 1 and swaps the icon to match.
            if (faba.getSharedInt("ses")==0){
                faba.applySharedInt("ses",1)
                btnSesCumleOlusturma.setImageResource(R.drawable.ic_ses_acik)
            }else{
                faba.applySharedInt("ses",0)
                btnSesCumleOlusturma.setImageResource(R.drawable.ic_ses_kapali)

            }
        }
        else if (v==btnTekrar){
            tekrarEt()
        }
        else if (v==btnBitir){
            finish()
        }
        else if (v==layoutCumleEng){
            // imgSes becomes visible only after a sentence is completed. By then `say` has already
            // been incremented, so say-1 is the sentence just finished.
            if (imgSes.visibility == View.VISIBLE) {
                kelimeyiOku2(ingArray[say-1])
                YoYo.with(Techniques.Pulse)
                    .duration(750)
                    .playOn(twEng)
            }
        }
    }



    private fun addButton(){

        // cumleyi boslukdan bol

        val cumleninKelimeleriArr = tercumeEdilecekCumle.trim().split(" ")
        // A shuffled copy sets the button order, while cumleninKelimeleriArr keeps the original
        // order for checking taps.
        val cumleninKelimeleriArrKarsitir = cumleninKelimeleriArr.shuffled()

        (0 until cumleninKelimeleriArrKarsitir.size).forEach {


            val inflater = LayoutInflater.from(this@CumleOlusturma)
            val addChild = inflater.inflate(R.layout.btn_bg_cumle_olustur, null)



            addChild.findViewById<Button>(R.id.btn).text=cumleninKelimeleriArrKarsitir[it].replace("\n","")
            // Width grows with word length; a 5-letter word gets 5*40 = 200.
            addChild.findViewById<Button>(R.id.btn).setWidth(addChild.findViewById<Button>(R.id.btn).text.length*40)
            cumlelerFlexboxLayout.addView(addChild)

            addChild.findViewById<Button>(R.id.btn).setOnClickListener {


                // A tap is checked by text against the expected word, with newlines removed. If a
                // word occurs twice, either of its buttons is accepted at that position.
                if (addChild.findViewById<Button>(R.id.btn).text == cumleninKelimeleriArr[kelimeSirasi].replace("\n","")) {


                    // True for the final word: with 4 words, this happens when kelimeSirasi is 3.
                    // kelimeSirasi is not incremented here, so further taps compare against this
                    // same last word.
                    if (kelimeSirasi==cumleninKelimeleriArrKarsitir.size-1){
                        twEng.append(addChild.findViewById<Button>(R.id.btn).text)
                        twEng.append(" ")
                        kelimeyiOku(addChild.findViewById<Button>(R.id.btn).text.toString())
                        imgSes.visibility=View.VISIBLE
                        btnIpucu.visibility=View.GONE
                        addChild.findViewById<CardView>(R.id.crd).setCardBackgroundColor(Color.parseColor("#5A9402"))
                        addChild.findViewById<Button>(R.id.btn).setTextColor(Color.parseColor("#FFFFFF"))
                        YoYo.with(Techniques.ZoomOut)
                            .duration(300)
                            .delay(200)
                            .onEnd {
                                addChild.visibility=View.INVISIBLE
                            }
                            .playOn(addChild)
                        // Only when sound is on does the sentence pulse, with imgSes shown again
                        // at the pulse's start.
                        if (faba.getSharedInt("ses")==1){
                            YoYo.with(Techniques.Pulse)
                                .duration(750)
                                .delay(500)
                                .onStart {

                                    imgSes.visibility=View.VISIBLE
                                }
                                .playOn(twEng)
                        }
                        // After one second, the whole sentence is spoken, replacing the last
                        // word's speech, and `say` is advanced. Next, with 3 sentences, finishing
                        // index 1 makes say 2 and shows the next button; finishing index 2 makes
                        // say 3 and shows the repeat/finish options.
                        Handler().postDelayed({
                            kelimeyiOku(ingArray[say])
                            say++
                            if (say!=ingArray.size){
                                YoYo.with(Techniques.SlideInLeft)
                                    .duration(750)
                                    .onStart {
                                        btnSonrakiCumle.visibility=View.VISIBLE

                                    }
                                    .playOn(btnSonrakiCumle)
                            } else{
                                YoYo.with(Techniques.SlideInLeft)
                                    .duration(750)
                                    .onStart {
                                        layoutSecenek.visibility=View.VISIBLE

                                    }
                                    .playOn(layoutSecenek)
                            }

                        },1000)
                    }
                    else{
                        twEng.append(addChild.findViewById<Button>(R.id.btn).text)
                        twEng.append(" ")
                        kelimeyiOku(addChild.findViewById<Button>(R.id.btn).text.toString())
                        addChild.findViewById<CardView>(R.id.crd).setCardBackgroundColor(Color.parseColor("#5A9402"))
                        addChild.findViewById<Button>(R.id.btn).setTextColor(Color.parseColor("#FFFFFF"))
                        YoYo.with(Techniques.ZoomOut)
                            .duration(300)
                            .delay(200)
                            .onEnd {
                                addChild.visibility=View.INVISIBLE
                            }
                            .playOn(addChild)
                        // Only non-final correct taps advance the expected index.
                        kelimeSirasi++
                    }



                }
                else{

                    // A wrong tap plays the error sound if sound is on, then turns the card red.
                    // It returns to white with black text after 300 ms, and kelimeSirasi does not
                    // change.
                    if (faba.getSharedInt("ses")==1){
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

    /**
     * Hides the options and stops speech, then slides the exercise area and the counter out and
     * back in. When each slide-out ends, `say` is reset to 0 and the exercise restarts from the
     * first sentence.
     */
    private fun tekrarEt(){
        layoutSecenek.visibility=View.GONE
        imgSes.visibility=View.GONE
        tts!!.stop()
        YoYo.with(Techniques.SlideOutDown)
            .duration(500)
            .onEnd {
                YoYo.with(Techniques.SlideInUp)
                    .duration(500)
                    .playOn(layoutCumleOlusturma)

                say=0
                sonrakiCumle()
            }
            .playOn(layoutCumleOlusturma)
        YoYo.with(Techniques.SlideOutDown)
                .duration(500)
                .onEnd {
                    YoYo.with(Techniques.SlideInUp)
                            .duration(500)
                            .playOn(twSay)

                    say=0
                    sonrakiCumle()
                }
                .playOn(twSay)

    }

    /**
     * Stops any ongoing speech before closing, so the engine does not keep speaking.
     */
    override fun onBackPressed() {
        tts!!.stop()
        finish()
    }

    /**
     * Shuts down the speech engine and releases both players before the activity is destroyed.
     */
    override fun onDestroy() {
        tts!!.shutdown()
        yanlisSound?.release()
        dogruSound?.release()
        super.onDestroy()
    }
}
