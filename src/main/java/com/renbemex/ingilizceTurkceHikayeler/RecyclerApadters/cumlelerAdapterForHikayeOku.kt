/*
 * Lists a story's English sentences, one row per modelOku, and turns the chosen row into clickable
 * words. Tapping a row or its text asks the hosting context, which must implement AddListener, to
 * translate the row's tr text. It then stores the row's position in selectedPosition and its ing
 * text in satir, and rebinds every row. Binding gives the chosen row its own background and adds
 * word spans only to the row whose ing equals satir. A word tap looks the word up through
 * dbProcessing and shows its meanings, a proper-name note or a form to add a meaning. faba and
 * dbProcessing are rebuilt on each bind and shared with those word spans.
 */
package com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelOku
import com.renbemex.ingilizceTurkceHikayeler.R
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.AddListener
import java.util.regex.Pattern

class cumlelerAdapterForHikayeOku(gelen: ArrayList<modelOku>,  context: Context ) : RecyclerView.Adapter<cumlelerAdapterForHikayeOku.hiyayeOkuViewHolder>(){

    lateinit var  faba : fabaYazilim
    lateinit var dbProcessing: dbProcessing
    var gelenArray=gelen
    var myContext=context
    /**
     * The cast runs at construction, so a context that does not implement AddListener throws
     * ClassCastException here.
     */
    var mListenerInterFace : AddListener = context  as AddListener
    /**
     * -1 means no row is chosen, so onBindViewHolder gives every row the unselected background.
     */
    var selectedPosition : Int = -1
    /**
     * Holds the raw ing text of the last tapped row; rows are matched to it by text, not position,
     * so two rows with identical ing text both get word spans.
     */
    var satir = ""

    inner class hiyayeOkuViewHolder(itemView: View?):RecyclerView.ViewHolder(itemView){
        /**
         * The root view of satir_okuma_sayfasi must be a LinearLayout, or this cast throws.
         */
        var gelenTekSatir : LinearLayout=itemView as LinearLayout
        var ingCumle : TextView = gelenTekSatir.findViewById(R.id.twHikaBaslik)
        var oku : ImageView = gelenTekSatir.findViewById(R.id.imgOku)
        var satirLayout : LinearLayout = gelenTekSatir.findViewById(R.id.satir)
        fun  gelenSatirBilgileri(satirBilgileri : modelOku,position: Int){

            // Reassigned on every bind; the word spans built in spannableString read these shared
            // fields when clicked.
            faba=fabaYazilim(myContext)
            dbProcessing=dbProcessing(myContext)
            ingCumle.textSize= faba.getSharedInt("punto2").toFloat()
            // Setting plain text first clears spans left from whatever row this recycled holder
            // showed before.
            ingCumle.text=satirBilgileri.ing.replace("\n","").trim()
            if (satir == satirBilgileri.ing){
                spannableString(satirBilgileri.ing.replace("\n","").trim(),ingCumle)
            }



            // Translation is requested only when a different row is tapped; tapping the chosen row
            // again just rebinds.
            ingCumle.setOnClickListener {
                if(satir!=satirBilgileri.ing){
                    mListenerInterFace.ceviriYap(gelenArray[position].tr)
                }

                selectedPosition=position
                // notifyDataSetChanged only schedules the rebind, so satir is already updated when
                // rows are bound again.
                notifyDataSetChanged()
                satir=satirBilgileri.ing
            }
            satirLayout.setOnClickListener {
                if(satir!=satirBilgileri.ing){
                    mListenerInterFace.ceviriYap(gelenArray[position].tr)
                }
                selectedPosition=position
                notifyDataSetChanged()
                satir=satirBilgileri.ing
            }
            oku.setOnClickListener {
                // Passes the text between the first and second hyphen of ing to the listener; for
                // "3-Hello there" that is "Hello there". An ing with no hyphen throws
                // IndexOutOfBoundsException.
                mListenerInterFace.oku(gelenArray[position].ing.split("-")[1])
                mListenerInterFace.ceviriYap(gelenArray[position].tr)
                faba.setEfectYoyo(oku,Techniques.Pulse,150)
                // The 150 ms delay equals the duration given to the pulse effect, so the selection
                // and rebind come only after that time.
                Handler().postDelayed({
                    selectedPosition=position
                    notifyDataSetChanged()
                    satir=satirBilgileri.ing
                }, 150)

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Rows whose satirSecilimi is true get type 0 and the rest type 1. onCreateViewHolder
        // inflates the same layout for both.
        if (!gelenArray.get(position).satirSecilimi){
            return 1
        }else{
            return 0
        }

    }

    private  fun cumleyiSec(position: Int){
            gelenArray.get(position).satirSecilimi=true
            if (selectedPosition!=-1 && selectedPosition!=position){
                gelenArray.get(selectedPosition).satirSecilimi=false
            }
            selectedPosition=position
            notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): hiyayeOkuViewHolder {
        // viewType is not read, so every row uses satir_okuma_sayfasi.
        val layoutForRecyclewview = LayoutInflater.from(parent?.context).inflate(R.layout.satir_okuma_sayfasi,parent,false)
        return hiyayeOkuViewHolder(layoutForRecyclewview)
    }

    override fun getItemCount(): Int {
        return gelenArray.size
    }

    // satırdaki her kelimeye tıklanınca anlamını gösteren bir span ekler
    private fun spannableString(satirBilgileri : String, ingCumle: TextView?) {
        val string = SpannableString(satirBilgileri)
        // Each match is a run of characters that are not spaces, periods, question marks, quotes,
        // exclamation marks, colons, semicolons, commas or parentheses. "Hello, world!" gives the
        // words "Hello" and "world".
        val matcher = Pattern.compile("([^ .?\u201d!\u201c\":;,()]*[^ .?\u201d!\u201c,\":;()])").matcher(string)
        while (matcher.find()) {
            val kelime = matcher.group(0)
            val clickableSpan =
                object : ClickableSpan() {
                    override fun onClick(textView: View) {
                        Log.e("click", "click ${kelime}")
                        var kelimee = kelime.replace(" ","").trim()
                        var ozelIsimler = dbProcessing.getHikayeKelimeleri(faba.getSharedInt("id")).split(":")[1]
                        val sayilar = arrayListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
                        // Only when the stored ingilizceKisitla value is 0 is a tapped word looked
                        // up; any other value only shows a toast.
                        if(faba.getSharedInt("ingilizceKisitla")==0){
                            // The word is capitalized first, so "tom" is looked up as "Tom" for
                            // the current story id and level. Any result other than "kelime yok"
                            // opens a dialog listing every meaning from getTranslateListe.
                            if (dbProcessing.getTranslate(1,ilkharfiBuyut(kelimee).toString(), faba.getSharedInt("id"), faba.getSharedInt("lvl")) != "kelime yok") {
                                val diyaplogPenceresiGetTranslate = Dialog(myContext)
                                diyaplogPenceresiGetTranslate.setContentView(R.layout.diyalog_penceresi_gettr)
                                diyaplogPenceresiGetTranslate.window!!.getAttributes().windowAnimations = R.style.DialogAnimation;
                                diyaplogPenceresiGetTranslate!!.setCancelable(true)
                                diyaplogPenceresiGetTranslate!!.show()
                                var listKelimeler : ListView  = diyaplogPenceresiGetTranslate.findViewById(R.id.listKelimeler)
                                var gelen :  ArrayList<String> = dbProcessing.getTranslateListe(1,ilkharfiBuyut(kelimee).toString(), faba.getSharedInt("id"), faba.getSharedInt("lvl"))
                                var ad : ArrayAdapter<String> = ArrayAdapter(myContext,R.layout.satir_sozluk_liste,gelen)
                                listKelimeler.adapter=ad
                            }
                            else if (ozelIsimler.split(",").map { it.trim() }.contains(kelimee)){
                                                val diyaplogPenceresiGetTranslate = Dialog(myContext)
                                                diyaplogPenceresiGetTranslate.setContentView(R.layout.diyalog_penceresi_gettr)
                                                diyaplogPenceresiGetTranslate.window!!.getAttributes().windowAnimations = R.style.DialogAnimation;
                                                diyaplogPenceresiGetTranslate!!.setCancelable(true)
                                                diyaplogPenceresiGetTranslate!!.setCanceledOnTouchOutside(true)
                                                diyaplogPenceresiGetTranslate!!.show()
                                                var listKelimeler : ListView  = diyaplogPenceresiGetTranslate.findViewById(R.id.listKelimeler)
                                                var gelen :  ArrayList<String> = ArrayList()
                                                gelen.add("${kelimee}: Özel İsim")
                                                var ad : ArrayAdapter<String> = ArrayAdapter(myContext,R.layout.satir_sozluk_liste,gelen)
                                                listKelimeler.adapter=ad
                                            }

                                        else if (!sayilar.contains(kelimee.first().toString())){
                                                val diyalogPenceresiAc = Dialog(myContext)
                                                diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi_ekle)
                                                diyalogPenceresiAc.window!!.getAttributes().windowAnimations = R.style.DialogAnimation;
                                                var iptal : Button = diyalogPenceresiAc.findViewById(R.id.btnIptal)
                                                var btnEkle : Button = diyalogPenceresiAc.findViewById(R.id.btnEkle)
                                                var etIng : EditText = diyalogPenceresiAc.findViewById(R.id.etIng)
                                                var etTr : EditText = diyalogPenceresiAc.findViewById(R.id.etTr)
                                                var twUyari : TextView = diyalogPenceresiAc.findViewById(R.id.twUyari)
                                                var twMesaj : TextView = diyalogPenceresiAc.findViewById(R.id.twMesaj)
                                                twMesaj.visibility=View.VISIBLE
                                                twMesaj.text="Tüühh..!! Bu kelimenin anlamını yazmayı unutmuşuz. Bunu bizim yerimize, bir seferliğine siz yapar mısınız? Anlayışınız için teşekkürler.."
                                                twMesaj.gravity=Gravity.NO_GRAVITY
                                                // The English field is filled with the capitalized
                                                // word and locked, so the user can only type the
                                                // Turkish meaning.
                                                etIng.setText(ilkharfiBuyut(kelimee))
                                                etIng.isFocusable=false
                                                etIng.isEnabled=false

                                                diyalogPenceresiAc!!.show()
                                                btnEkle.setOnClickListener {
                                                    // Both the empty check and the blank check end in
                                                    // the same warning; whitespace alone, such as "  ",
                                                    // passes the length test but fails isBlank.
                                                    if (etTr.length()>0 && etIng.length()>0 ){
                                                        if(etTr.text.isBlank() || etIng.text.isBlank()){
                                                            twUyari.visibility=View.VISIBLE
                                                            faba.setEfectYoyo(twUyari,Techniques.Shake,500)
                                                            twUyari.text="Lütfen Türkçe anlamını girin"
                                                        }else{
                                                            // Saves the pair into the kelimeler table under the
                                                            // current story id and level, so a later tap on the
                                                            // same word can be found by the getTranslate check.
                                                            dbProcessing.sqlKelimeEkle("kelimeler",faba.getSharedInt("id"),faba.getSharedInt("lvl"),etIng.text.toString(),etTr.text.toString())
                                                            diyalogPenceresiAc.dismiss()
                                                        }

                                                    }else{
                                                        twUyari.visibility=View.VISIBLE
                                                        faba.setEfectYoyo(twUyari, Techniques.Shake,500)
                                                        twUyari.text="Lütfen Türkçe anlamını girin"

                                                    }

                                                }
                                                iptal!!.setOnClickListener {
                                                    diyalogPenceresiAc!!.dismiss()
                                                }


                                            }

                                    }
                        else{
                            faba.toastVer("Özür dileriz, bu özellik sadece PRO versiyonda kullanılabilir.")

                                        }




                    }

                    override fun updateDrawState(ds: TextPaint?) {
                        // Not calling super skips ClickableSpan's default link color and
                        // underline, so words stay plain white text.
                        ds!!.color = Color.rgb(255, 255, 255)
                    }
                }
            // The span covers exactly the matched word; EXCLUSIVE_EXCLUSIVE keeps it from
            // spreading to text inserted at either edge.
            string.setSpan(
                clickableSpan, matcher.start(), matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        ingCumle!!.text = string
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and word taps would do nothing.
        ingCumle.setMovementMethod(LinkMovementMethod.getInstance());

    }
    private  fun harfiBul(metin : String): Int{
        var sayac = 0
        while (sayac<metin.length){
            if (metin[sayac].toString() == "a"){
                return sayac
            }
            sayac++
        }
        return -1
    }

    private fun replaceFnk(kelime : String?):String{
          val racy = kelime!!.replace("\u201d"," " + "\u201d")
        return racy.replace("\u201c","\u201c" + " ")
    }
    /**
     * Uppercases only the first character: "apple" gives "Apple" and "a" gives "A". An empty
     * string throws, because kelime[0] does not exist.
     */
    fun ilkharfiBuyut(kelime: String): CharSequence {
        return kelime.substring(1, kelime.length).let {
            kelime[0].toUpperCase().toString() + it
        }
    }

    override fun onBindViewHolder(holder: hiyayeOkuViewHolder?, position: Int) {
        val satirBilgileri = gelenArray[position]
        holder?.gelenSatirBilgileri(satirBilgileri,position)
        // The background is chosen by position, while the word spans in gelenSatirBilgileri are
        // chosen by satir text.
        if(selectedPosition!=position){
            holder?.itemView!!.setBackgroundColor(Color.parseColor("#1d2e3d"))
        }
        else{
            holder?.itemView!!.setBackgroundColor(Color.parseColor("#FF0F1820"))
        }

    }
}
