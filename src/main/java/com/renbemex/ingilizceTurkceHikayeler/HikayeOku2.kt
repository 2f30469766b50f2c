/*
 * Shows one stored story in English as tappable text and, for a tapped sentence, the Turkish piece
 * with the same index. The story, its title and the Turkish text come from dbProcessing by the id
 * read from shared preferences; both texts are split on '.' and the i-th English piece is paired
 * with the i-th Turkish one. metniAyir rebuilds cevrilecekMetin with one SpecialClickableSpan per
 * sentence, or per word after a long press, and onClickCumle and onClickKelime move two shared
 * highlight spans and start the sentence translation or the dictionary lookup. Most ways out of
 * word mode repeat the same three steps: rebuild per sentence, re-highlight baslangic..bitis,
 * restore engCumleYazdir. Text-to-speech reads the tapped sentence, and the word list is reloaded
 * from the database after each add, update or delete.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.animation.Animator
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.renbemex.clickablespannexample.SpecialClickableSpan
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeler
import com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters.kelimelerAdapterForHikayeOku
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.IClickSpannableListener
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.interfaceHikayeOku

import kotlinx.android.synthetic.main.activity_hikaye_oku2.*

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Implements IClickSpannableListener for taps on the story, TextToSpeech.OnInitListener for the
 * engine set-up, and interfaceHikayeOku, whose guncelle and sil write word edits to the database.
 */
class HikayeOku2 : AppCompatActivity(), IClickSpannableListener, TextToSpeech.OnInitListener, interfaceHikayeOku {



    lateinit var turkceHikaye: String
    lateinit var ingilizceHikaye: String
    /**
     * Story pieces cut on '.', filled by listeleriDoldur in onCreate; index i of one list is read
     * as the translation of index i of the other, and cumleCevir falls back to an empty string
     * where the Turkish list is shorter.
     */
    private lateinit var inglizceListe:List<String>
    private lateinit var turkceListe:List<String>

    /**
     * Untrimmed English piece of the last translated sentence, set by cumleCevir; while it is
     * empty the read-aloud button does nothing.
     */
    var tiklananCumle = ""
    var seciliCumle = ""
    var lvl = 0
    var ID = 0
    private var doubleClick: Int = 0
    /**
     * Turkish text last shown for a sentence. Besides being restored after each rebuild, it is
     * compared with tvTranslateee's text to tell whether a translation, and not the instruction
     * text, is on screen.
     */
    private var engCumleYazdir = ""
    /**
     * Spannable copy of the story shown in tvSpannable; created by metniAyir, so metniAyir must
     * run before onClickCumle or onClickKelime touch it, which onCreate does at its end.
     */
    private lateinit var cevrilecekMetin: SpannableString
    /**
     * Character range of the last tapped sentence, kept so a rebuild can highlight it again; both
     * stay 0 until a sentence is tapped.
     */
    private var baslangic = 0
    private var bitis = 0

    /**
     * Each highlight is one shared span object, so removeSpan followed by setSpan moves it and at
     * most one background and one text colour highlight exist at a time. Lazy, so resources are
     * first read after the activity has its context, not during construction.
     */
    private val spannRenkVer by lazy {
        BackgroundColorSpan(resources.getColor(R.color.selectEnglishTextBackground))
    }
    private val spannRenkVerYazi by lazy {
        ForegroundColorSpan(resources.getColor(R.color.selectEnglishText))
    }

    private var say = 0

    lateinit var faba: fabaYazilim
    lateinit var dbProcessing: dbProcessing

    var kelimeler = arrayListOf<modelKelimeler>()
    lateinit var myAdapter2: kelimelerAdapterForHikayeOku
    lateinit var linearLayoutManager2: LinearLayoutManager

    /**
     * Created in onCreate, given the US locale by onInit only on SUCCESS, and shut down in
     * onDestroy.
     */
    var tts: TextToSpeech? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hikaye_oku2)

        // The flag belongs to this window, so the display is kept on only while the story screen
        // is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        faba = fabaYazilim(this)
        dbProcessing = dbProcessing(this)



        // Story id and level come from shared preferences, not from the launching intent; they
        // select the story text, its word list and where new words are saved.
        ID = faba.getSharedInt("id")
        lvl = faba.getSharedInt("lvl")
        tts = TextToSpeech(applicationContext,this)



        tvTranslateee.text = "Anlamını görmek istediğiniz cümleye tıklayın. Anlamını bilmediğiniz kelime için kelimeye basılı tutun."


        linearLayoutManager2 = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        recyclerOkumaSayfasi2Kelimeler.layoutManager = linearLayoutManager2


        // Reads the last translated sentence aloud; before any sentence is tapped tiklananCumle is
        // empty and the tap is ignored.
        imgOku.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (tiklananCumle!="") {
                    faba.setEfectYoyo(imgOku, Techniques.Pulse, 150)
                    kelimeyiOku(tiklananCumle)
                }
            }
        })

        // The stored English text holds the body and the title separated by '&': for "Body
        // text&Title" the title view gets "Title" and ingilizceHikaye gets "Body text". The record
        // is read once per part.
        twBaslikHikayeOku2.text = dbProcessing.getHikayeIngilizce(ID).split("&")[1]
        ingilizceHikaye = dbProcessing.getHikayeIngilizce(ID).split("&")[0]

        turkceHikaye = dbProcessing.getHikayeTurkce(ID)
        // Pieces are cut on '.', the same character the sentence pattern in metniAyir stops at, so
        // a tapped sentence can be found among them.
        listeleriDoldur(ingilizceHikaye,turkceHikaye)
        btnPuntoDown.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                val punto = faba.getSharedInt("punto")

                // Font size is kept in shared preferences between 18 and 32: from 19 a press
                // stores 18, and at 18 only the warning is shown.
                if (punto>18){
                    faba.applySharedInt("punto",punto-1)

                    tvSpannable.textSize = faba.getSharedInt("punto").toFloat()
                    tvTranslateee.textSize = faba.getSharedInt("punto").toFloat()

                    // Only while a sentence translation is showing: spans are rebuilt, the saved
                    // range highlighted again and the translation restored. onClickCumle gets the
                    // whole story as text, which no '.'-piece contains once the story has a '.',
                    // so cumleCevir leaves the last translation in place.
                    if(tvTranslateee.text == engCumleYazdir){
                        metniAyir(ingilizceHikaye,true)
                        onClickCumle(ingilizceHikaye,baslangic,bitis)
                        tvTranslateee.text = engCumleYazdir
                    }
                }else{
                    myToast("Metni daha fazla küçültmek göz sağlığınız için ciddi sorunlara neden olabilir..!!")
                }


            }
        })
        btnPuntoUp.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val punto = faba.getSharedInt("punto")
                // Upper bound: from 31 a press stores 32; at 32 only the message is shown.
                if (punto<32){
                    faba.applySharedInt("punto",punto+1)
                    tvSpannable.textSize = faba.getSharedInt("punto").toFloat()
                    tvTranslateee.textSize = faba.getSharedInt("punto").toFloat()
                    // Same refresh as the size-down button.
                    if(tvTranslateee.text == engCumleYazdir){
                        metniAyir(ingilizceHikaye,true)
                        onClickCumle(ingilizceHikaye,baslangic,bitis)
                        tvTranslateee.text = engCumleYazdir
                    }
                }else{
                    myToast("Maksimum metin boyutuna ulaştınız")
                }
            }
        })




        tvSpannable.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                // A long press rebuilds the spans per word instead of per sentence; btnSozlukk
                // leads back.
                metniAyir(ingilizceHikaye, false)
                btnSozlukk.visibility = View.VISIBLE
                return true
            }
        })


        // Leaves word mode: spans go back to sentences, the button hides, and the last sentence
        // highlight and its translation come back.
        btnSozlukk.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                metniAyir(ingilizceHikaye, true)
                btnSozlukk.visibility=View.GONE
                onClickCumle(ingilizceHikaye,baslangic,bitis)
                tvTranslateee.text = engCumleYazdir

            }
        })


        setRecycAdapterKelimeler()

        btnSozluk.setOnClickListener(KelimeLayoutToggleListener(this))
        btnKelimeEkle.setOnClickListener(AddWordClickListener(this))
        // First span build; it creates cevrilecekMetin, which the click callbacks need.
        metniAyir(ingilizceHikaye,true)

        bannerReklamGoster()

        // Applies the saved size to both text views, the same value the size buttons change.
        tvSpannable.textSize = faba.getSharedInt("punto").toFloat()
        tvTranslateee.textSize = faba.getSharedInt("punto").toFloat()

    }

    /**
     * Shows msg in puntoToast1, a message view in the layout. When hidden, it fades in with the
     * text set as the animation starts, and a fade-out that sets it back to GONE is queued 2000 ms
     * later. When already visible, only the text changes, so the fade-out queued by the first call
     * still hides it about two seconds after that first call.
     */
    private fun myToast(msg: String) {
        if (puntoToast1.visibility==View.GONE){
            YoYo.with(Techniques.FadeIn)
                    .duration(300L)
                    .onStart(object :YoYo.AnimatorCallback{
                        override fun call(animator: Animator?) {
                            puntoToast1.visibility = View.VISIBLE
                            puntoToast1.text = msg
                        }
                    }).playOn(puntoToast1)


            // hide the message again after two seconds
            Handler().postDelayed({
                YoYo.with(Techniques.FadeOut)
                        .duration(300L)
                        .onEnd(object :YoYo.AnimatorCallback{
                            override fun call(animator: Animator?) {
                                puntoToast1.visibility = View.GONE
                            }
                        }).playOn(puntoToast1)
            },2000)

        }else{
            puntoToast1.text = msg
        }
    }

    /**
     * Reloads the word list for the current id and level with a new adapter. The layout manager's
     * state is saved before the adapter is swapped and restored after, so the list keeps its
     * scroll position after an add, update or delete.
     */
    fun setRecycAdapterKelimeler(){
        kelimeler = dbProcessing.getSqlKelimelerForOkumaSayfasi(ID,lvl)
        var recycViewState = recyclerOkumaSayfasi2Kelimeler.layoutManager!!.onSaveInstanceState()
        myAdapter2 = kelimelerAdapterForHikayeOku(kelimeler, this@HikayeOku2)
        recyclerOkumaSayfasi2Kelimeler.adapter = myAdapter2
        myAdapter2.notifyDataSetChanged()
        recyclerOkumaSayfasi2Kelimeler.layoutManager!!.onRestoreInstanceState(recycViewState)
    }



    /**
     * Speaks at the rate saved in shared preferences; QUEUE_FLUSH drops anything still being
     * spoken. The four-argument speak exists only from Lollipop, so on older versions nothing is
     * spoken.
     */
    private fun kelimeyiOku(kelime:String){
        var okumaHizi:Float = faba.getSharedFloat("okumaHizi")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tts!!.setSpeechRate(okumaHizi)
                tts!!.speak(kelime, TextToSpeech.QUEUE_FLUSH, null, null)
            }

    }


    /**
     * Called with a tapped sentence's range. The range is saved first so later rebuilds can
     * highlight it again; both shared spans then move to it and the text is set on tvSpannable
     * again so the change shows. cumleCevir fills in the translation, and the read-aloud button
     * slides in while it is still GONE.
     */
    override fun onClickCumle(text: String?, starts: Int, ends: Int) {

        baslangic = starts
        bitis = ends

        cevrilecekMetin.removeSpan(spannRenkVer)
        cevrilecekMetin.setSpan(
            spannRenkVer,
            baslangic,
            bitis,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        cevrilecekMetin.removeSpan(spannRenkVerYazi)
        cevrilecekMetin.setSpan(
            spannRenkVerYazi,
            baslangic,
            bitis,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvSpannable.text = cevrilecekMetin

        cumleCevir(text!!)

        if (imgOku.visibility==View.GONE){
            YoYo.with(Techniques.SlideInUp)
                .duration(500L)
                .onStart(object :YoYo.AnimatorCallback{
                    override fun call(animator: Animator?) {
                        imgOku.visibility = View.VISIBLE
                    }
                }).playOn(imgOku)}


    }

    /**
     * For a tapped word the background highlight moves to the word's range, while the text colour
     * stays on baslangic..bitis; that range is not changed here, so leaving word mode returns to
     * the same sentence.
     */
    override fun onClickKelime(text: String?, starts: Int, ends: Int) {
        cevrilecekMetin.removeSpan(spannRenkVer)
        cevrilecekMetin.setSpan(
            spannRenkVer,
            starts,
            ends,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        cevrilecekMetin.removeSpan(spannRenkVerYazi)
        cevrilecekMetin.setSpan(
            spannRenkVerYazi,
            baslangic,
            bitis,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvSpannable.text = cevrilecekMetin

        kelimeCevir(text!!)
    }


    /**
     * Splitting on '.' keeps empty and whitespace pieces: "A. B." gives ["A", " B", ""], so the
     * lists keep the same positions as long as both texts have the same number of periods.
     */
    private fun listeleriDoldur(ingilizceHikaye: String, turkceHikaye: String) {
        turkceListe = turkceHikaye.split(".")
        inglizceListe = ingilizceHikaye.split(".")
    }

    /**
     * Starts the ads SDK with the app id from string resources and loads one banner into
     * bannerReklam.
     */
    private fun bannerReklamGoster() {
        MobileAds.initialize(this, getString(R.string.uygulamaKimligi))

        val adRequest = AdRequest.Builder().build()
        bannerReklam.loadAd(adRequest)
    }

    private val translateText = "Anlamını görmek istediğiniz cümleyi tıklayın.\nAnlamını görmek istediğiniz kelimenin üzerine basılı tutun."
    /**
     * Builds a new SpannableString from metinGelen, so earlier clickable spans and highlights are
     * dropped, then puts one clickable span on each pattern match and shows the result.
     */
    private fun metniAyir(metinGelen:String, isCumle:Boolean) {
        if (tvTranslateee.text==translateText)
        {
            tvTranslateee.text = "Anlamını görmek istediğiniz cümleyi tıklayın.\nAnlamını görmek istediğiniz kelimenin üzerine basılı tutun."
        }
        cevrilecekMetin = SpannableString(metinGelen)
        var m : Matcher
            if (isCumle){
                // Runs between '.' and '\r' of at least two characters, ending in a character that
                // is neither space nor '.': "Tom ran. He sat." gives "Tom ran" (0..7) and " He
                // sat" (8..15).
                var p: Pattern = Pattern.compile("([^.\r]+[^ .\r])")
                 m = p.matcher(cevrilecekMetin)

            }else{
                // Runs without spaces or the listed punctuation, plus one more character that is
                // not punctuation but may be a space or newline: "cat dog" gives "cat " (0..4) and
                // "dog" (4..7). A one-letter word directly before punctuation gets no span.
                var p: Pattern = Pattern.compile("([^ .?”!“\":;,)(]+[^.?”!“,\":;)(])")
                 m = p.matcher(cevrilecekMetin)

            }


        while (m.find()) {
            val tiklananString = m.group(0)
            // Newlines and carriage returns are removed and the ends trimmed only in the text
            // passed to the span; the span itself still covers m.start()..m.end(), a leading or
            // trailing space included.
            val tiklananStringTemizNewLine = tiklananString.replace("\n","").replace("\r","")
            val tiklananStringTemiz = tiklananStringTemizNewLine.trim()

            cevrilecekMetin.setSpan(
                SpecialClickableSpan(
                        tiklananStringTemiz,
                        this@HikayeOku2,
                        m.start(),
                        m.end(),
                        isCumle,
                        this@HikayeOku2,
                        seciliCumle
                ),
                m.start(),
                    m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        with(tvSpannable) {
            setText(cevrilecekMetin, TextView.BufferType.SPANNABLE)
            // LinkMovementMethod passes taps on the text to its clickable spans; a transparent
            // highlight colour keeps the pressed span from being tinted.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }


    }



    private fun cumleCevir(ingilizceCumle: String) {

        // If several English pieces contain the text, the last one decides the translation, unless
        // a piece is the tapped sentence itself: that one ends the search. A piece with no Turkish
        // piece gets an empty translation.
        for (i in inglizceListe.iterator().withIndex()) {
            if (i.value.contains(ingilizceCumle)){


                // Example: pieces [" Go home now", " Go home"] and tapped "Go home": piece 0
                // contains it and is shown first, then piece 1 equals it after trimming, is shown
                // and stops the loop.
                tvTranslateee.text = turkceListe.getOrElse(i.index) { "" }
                engCumleYazdir = turkceListe.getOrElse(i.index) { "" }
                // The untrimmed English piece becomes what imgOku reads aloud.
                tiklananCumle = inglizceListe[i.index]
                if (i.value.replace("\n","").replace("\r","").trim() == ingilizceCumle) break

            }
        }

    }




    private fun kelimeCevir(ingKelime: String) {   // SQL tablosunu kontrol etmek için kullanılıyor.
        // All spaces are removed before lookup, so a word span such as "cat " becomes "cat"; trim
        // then only strips other whitespace such as tabs or newlines.
        var girilen = ingKelime.replace(" ","")
        var girilen2 = girilen.trim()
        // Proper names are read from the text after the first ':', a comma-separated list; a word
        // counts as a name only when it is one of them, so "Ann" does not match "Anna".
        var ozelIsimler: String = dbProcessing.getHikayeKelimeleri(ID).split(":")[1]
        val rakamlar = arrayListOf<String>("0","1","2","3","4","5","6","7","8","9")
        // With the "ingilizceKisitla" setting at 0 the dictionary is used; any other value goes to
        // the last else branch, which returns the text to sentence mode and shows the PRO message.
        if (faba.getSharedInt("ingilizceKisitla")==0) {
            // The word is looked up with its first letter upper-cased ("cat" becomes "Cat") for
            // the current id and level; any result other than "kelime yok" counts as found.
            if (dbProcessing.getTranslate(
                    1,
                    ilkharfiBuyut(girilen2).toString(),
                    faba.getSharedInt("id"),
                    faba.getSharedInt("lvl")
                ) != "kelime yok"
            ) {

                // Found: a cancelable dialog lists the translations from getTranslateListe;
                // cancelling it by back or by a touch outside returns the text to sentence mode.
                var diyalog2: Dialog = Dialog(this)
                diyalog2.setContentView(R.layout.diyalog_penceresi_gettr)
                diyalog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                diyalog2.show()
                diyalog2.setCancelable(true)
                diyalog2.setCanceledOnTouchOutside(true)

                diyalog2.setOnCancelListener(object : DialogInterface.OnCancelListener {
                    override fun onCancel(p0: DialogInterface?) {
                        metniAyir(ingilizceHikaye, true)
                        btnSozlukk.visibility = View.GONE
                        onClickCumle(ingilizceHikaye, baslangic, bitis)
                        tvTranslateee.text = engCumleYazdir
                    }

                })


                var list: ListView = diyalog2.findViewById(R.id.listKelimeler) as ListView
                var liste = dbProcessing.getTranslateListe(
                    1,
                    ilkharfiBuyut(girilen2).toString(),
                    faba.getSharedInt("id"),
                    faba.getSharedInt("lvl")
                )
                var adapter: ArrayAdapter<String> = ArrayAdapter<String>(
                    this, R.layout.satir_sozluk_liste, liste
                )


                list.adapter = adapter


            } else   // Veritabanında yoksa Sabit isimleri kontrol ediliyor.
            {
                // Not in the dictionary but listed as a name: the same dialog shows one line,
                // "<word>: Özel İsim".
                if (ozelIsimler.split(",").map { it.trim() }.contains(girilen2)) {
                    var diyalog2: Dialog = Dialog(this)
                    diyalog2.setContentView(R.layout.diyalog_penceresi_gettr)
                    diyalog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    diyalog2.show()
                    diyalog2.setCancelable(true)
                    diyalog2.setCanceledOnTouchOutside(true)


                    var list: ListView = diyalog2.findViewById(R.id.listKelimeler) as ListView
                    var liste = arrayListOf<String>()
                    liste.add("$girilen2: Özel İsim")


                    var adapter: ArrayAdapter<String> = ArrayAdapter<String>(
                        this, R.layout.satir_sozluk_liste, liste
                    )


                    list.adapter = adapter

                    diyalog2.setOnCancelListener(object : DialogInterface.OnCancelListener {
                        override fun onCancel(p0: DialogInterface?) {
                            metniAyir(ingilizceHikaye, true)
                            btnSozlukk.visibility = View.GONE
                            onClickCumle(ingilizceHikaye, baslangic, bitis)
                            tvTranslateee.text = engCumleYazdir
                        }

                    })


                } else if (rakamlar.contains(girilen2.first().toString())) { // RAKAM KONTROLÜ YAPILIYOR
                    // A word starting with a digit, such as "1990", gets no dialog; the text just
                    // goes back to sentence mode.
                    metniAyir(ingilizceHikaye, true)
                    btnSozlukk.visibility = View.GONE
                    onClickCumle(ingilizceHikaye, baslangic, bitis)
                    tvTranslateee.text = engCumleYazdir
                }else   // Daha sonra yeni kelime bankasına ekleniyor.YENİ KELİME EKLEME
                {
                    // Otherwise the add dialog opens with the English field set to the capitalised
                    // word and locked, so only the Turkish meaning can be typed.
                    val diyalogEkle: Dialog = Dialog(this)
                    diyalogEkle.setContentView(R.layout.diyalog_penceresi_ekle)
                    diyalogEkle.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    var iptalEt = diyalogEkle.findViewById(R.id.btnIptal) as Button
                    var kelimeEkle = diyalogEkle.findViewById(R.id.btnEkle) as Button
                    var ing: EditText = diyalogEkle.findViewById(R.id.etIng) as EditText
                    var tr: EditText = diyalogEkle.findViewById(R.id.etTr) as EditText
                    var uyari: TextView = diyalogEkle.findViewById(R.id.twUyari) as TextView
                    var mesaj: TextView = diyalogEkle.findViewById(R.id.twMesaj) as TextView
                    mesaj.visibility = View.VISIBLE
                    mesaj.text =
                        "Tüühh..!! Bu kelimenin anlamını yazmayı unutmuşuz. Bunu bizim yerimize, bir seferliğine siz yapar mısınız? Anlayışınız için teşekkürler.."
                    mesaj.gravity = Gravity.NO_GRAVITY
                    ing.setText(ilkharfiBuyut(girilen2))
                    ing.isFocusable = false
                    ing.isEnabled = false
                    diyalogEkle.show()

                    diyalogEkle.setOnCancelListener(object : DialogInterface.OnCancelListener {
                        override fun onCancel(p0: DialogInterface?) {
                            metniAyir(ingilizceHikaye, true)
                            btnSozlukk.visibility = View.GONE
                            onClickCumle(ingilizceHikaye, baslangic, bitis)
                            tvTranslateee.text = engCumleYazdir
                        }

                    })
                    kelimeEkle.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // Saving needs both fields non-empty and not only whitespace; either
                            // failure shows the same shaking warning.
                            if (tr.text.isNotEmpty() && ing.text.isNotEmpty()) {

                                if (!tr.text.isBlank() && !ing.text.isBlank()) {
                                    // The pair is saved under the current id and level, the word
                                    // list reloads, and the dialog closes before the text returns
                                    // to sentence mode.
                                    dbProcessing.sqlKelimeEkle(
                                        "kelimeler",
                                        faba.getSharedInt("id"),
                                        faba.getSharedInt("lvl"),
                                        ing.text.toString(),
                                        tr.text.toString()
                                    )



                                    setRecycAdapterKelimeler()

                                    diyalogEkle.dismiss()
                                    metniAyir(ingilizceHikaye, true)
                                    btnSozlukk.visibility = View.GONE
                                    onClickCumle(ingilizceHikaye, baslangic, bitis)
                                    tvTranslateee.text = engCumleYazdir

                                } else {
                                    uyari.visibility = View.VISIBLE
                                    faba.setEfectYoyo(uyari, Techniques.Shake, 500)
                                    uyari.text = "Lütfen Türkçe anlamını girin"
                                }
                            } else {
                                uyari.visibility = View.VISIBLE
                                faba.setEfectYoyo(uyari, Techniques.Shake, 500)
                                uyari.text = "Lütfen Türkçe anlamını girin"
                            }
                        }

                    })
                    // dismiss() does not run the OnCancelListener, so this button closes the
                    // dialog but leaves the text in word mode; btnSozlukk or back leaves it.
                    iptalEt.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            diyalogEkle.dismiss()
                        }
                    })
                }
            }
        }else
        {
            metniAyir(ingilizceHikaye, true)
            btnSozlukk.visibility = View.GONE
            onClickCumle(ingilizceHikaye, baslangic, bitis)
            tvTranslateee.text = engCumleYazdir
            faba.toastVer("Özür dileriz, bu özellik sadece PRO versiyonda kullanılabilir.")
    }



    }


    /**
     * Upper-cases only the first character and keeps the rest as is: "cat" gives "Cat", "eBook"
     * gives "EBook".
     */
    private fun ilkharfiBuyut(kelime: String): CharSequence {
        var harf = kelime.length
        var harich: String = kelime.substring(1, harf)
        return Character.toUpperCase(kelime[0]).toString() +harich
    }

    /**
     * Sets US English only when the engine started; otherwise no language is set.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS)
            tts!!.language = Locale.US
    }

    /**
     * Back first stops speech, then undoes the innermost open state: word mode returns to
     * sentences; else an open word panel fades and slides out, each view set GONE when its
     * animation ends; only when neither is open does the activity finish.
     */
    override fun onBackPressed() {
        tts!!.stop()
        if (btnSozlukk.visibility==View.VISIBLE){
            metniAyir(ingilizceHikaye, true)
            btnSozlukk.visibility = View.GONE
            onClickCumle(ingilizceHikaye, baslangic, bitis)
            tvTranslateee.text = engCumleYazdir
        }else if(kelimelerLayout.visibility==View.VISIBLE){
            YoYo.with(Techniques.FadeOut)
                    .duration(300L)
                    .onEnd(object :YoYo.AnimatorCallback{
                        override fun call(animator: Animator?) {
                            recyclerBg.visibility=View.GONE
                        }
                    }).playOn(recyclerBg)
            YoYo.with(Techniques.SlideOutDown)
                    .duration(300L)
                    .onEnd(object :YoYo.AnimatorCallback{
                        override fun call(animator: Animator?) {
                            kelimelerLayout.visibility = View.GONE
                        }
                    }).playOn(kelimelerLayout)
        }else{
            finish()
        }
    }

    /**
     * The database changes first, then setRecycAdapterKelimeler reloads the list with its scroll
     * position kept.
     */
    override fun guncelle(ID: Int, anlam: String) {
        dbProcessing.sqlUpdateKelime(ID,anlam)
        setRecycAdapterKelimeler()
    }

    /**
     * Same order for a delete from the "kelimeler" table.
     */
    override fun sil(ID: Int, kelime: String) {
        dbProcessing.sqlKelimeSil("kelimeler",ID,kelime)
        setRecycAdapterKelimeler()
    }

    override fun onDestroy() {
        // Releases the speech engine before the activity is destroyed; ?. skips the call if tts is
        // null.
        tts?.shutdown()
        super.onDestroy()
    }

}
