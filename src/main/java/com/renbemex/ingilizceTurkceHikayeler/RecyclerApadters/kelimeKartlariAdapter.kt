/*
 * Shows a list of word cards in a RecyclerView, binding each modelKelimeKartlari entry to a row
 * with its English text, its 1-based position, a checkbox and a Turkish meaning that stays as
 * "..." until the card is tapped. The hosting Context must implement KelimeKartlariGuncelle: every
 * bind reports the item count through guncelle, and a card tap passes the English word to oku. Row
 * state such as anlamiGoster and chechbx is written back into the shared list, then
 * notifyDataSetChanged rebinds every row so the display follows the list. Checkbox taps hand the
 * row id to dbProcessing, while the private helpers query and update the "ingilizce" database
 * directly.
 */
package com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import com.daimajia.androidanimations.library.Techniques
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeKartlari
import com.renbemex.ingilizceTurkceHikayeler.R
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.KelimeKartlariGuncelle

class kelimeKartlariAdapter(layout: FrameLayout,
                            gelen: ArrayList<modelKelimeKartlari>,
                            context: Context,
                            id:Int,
                            lvl:Int
) //constructor
    : RecyclerView.Adapter<kelimeKartlariAdapter.KelimelerViewHolderClass>() {

    /**
     * Both helpers are reassigned with fresh instances on every row bind, so they are only usable
     * after the first bind.
     */
    lateinit var faba: fabaYazilim
    lateinit var dbProcessing: dbProcessing
    var kelimeSayisi = 0
    /**
     * Shared result slot for getSql and favoriEkleCikar; when a query throws, it keeps whatever
     * value the previous call left in it.
     */
    var returnINT = 0


    val listeGuncelleOku: KelimeKartlariGuncelle
    var kelimeKartlariLayout: FrameLayout


    var gelenArray: ArrayList<modelKelimeKartlari>
    var myContext: Context
    var ID = 0
    var lvl = 0

    init {
        gelenArray = gelen
        myContext = context
        // The cast throws ClassCastException unless the passed Context implements
        // KelimeKartlariGuncelle, so the adapter must be created from such a host.
        this.listeGuncelleOku = context as KelimeKartlariGuncelle
        this.kelimeKartlariLayout=layout
        this.ID=id
        this.lvl=lvl

    }

    override fun getItemViewType(position: Int): Int {

        var viewType = 1
        // Maps the model's ok flag to a view type: 0 gives 0, 1 gives 1, and any other value, e.g.
        // 2, gives 3.
        viewType = if (gelenArray[position].ok == 0) 0 else if (gelenArray[position].ok == 1) 1 else 3
        return viewType
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KelimelerViewHolderClass {
        val inflater = LayoutInflater.from(parent.context)
        var view: View? = null

        // View type 0 inflates the word card row, whose root must be a ConstraintLayout for the
        // holder's cast.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.satir_kelime_kartlari, parent, false)
        }


        return KelimelerViewHolderClass(view!!)
    }


    override fun getItemCount(): Int {
        return gelenArray.size
    }

    /**
     * Toggles favori for the row with this id in kelimeler: if getSql reports 0 it writes favori =
     * 1 and returns 1, otherwise it writes favori = 0 and returns 0.
     */
    private fun favoriEkleCikar(id: Int):Int {
        if (getSql(id) == 0) {
            //favoriye ekle
            try {
                val sdb = myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
                val sql = "UPDATE kelimeler  " +
                        " SET favori = 1 " +
                        " WHERE id = $id"
                sdb.execSQL(sql)
                returnINT = 1
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            //favoriden çıkar

            try {
                val sdb = myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
                val sql = "UPDATE kelimeler  " +
                        " SET favori = 0 " +
                        " WHERE id = $id"
                sdb.execSQL(sql)
                returnINT = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return returnINT
    }

    private fun getSql(id: Int): Int {
        // Reads from the table named by dbProcessing.tabloMain, while the update above targets
        // kelimeler directly.
        var sql = "SELECT * FROM " + "'" + dbProcessing(myContext).tabloMain + "' WHERE id=" + id + " "
        try {
            val sdb = myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
            val cursor = sdb.rawQuery(sql, null)
            // The value taken per row is the "ok" column, so the toggle above is driven by ok, not
            // by the current favori value.
            val textViewIndex = cursor.getColumnIndex("ok")

            cursor.moveToFirst()
            while (cursor != null) {
                returnINT = cursor.getInt(textViewIndex)
                cursor.moveToNext()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return returnINT
    }


    override fun onBindViewHolder(holder: KelimelerViewHolderClass, position: Int) {
        val hikaye = gelenArray[position]
        holder.gelenSatirBilgileri(hikaye, position)
    }

    //view Holder Class işte eleman al yerleştir işlemini yapar
    inner class KelimelerViewHolderClass(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var gelenSatir: ConstraintLayout
        var yazi: TextView
        var count: TextView
        var cb:CheckBox
        var anlam: TextView
        var cardView: CardView


        init {
            // Fails with ClassCastException if the inflated row root is not a ConstraintLayout.
            this.gelenSatir = itemView as ConstraintLayout
            yazi = this.gelenSatir.findViewById(R.id.twText)
            count = this.gelenSatir.findViewById(R.id.twCount)
            cb = this.gelenSatir.findViewById(R.id.checkBoxOgrendim)
            anlam = this.gelenSatir.findViewById(R.id.twTurkce)
            cardView = this.gelenSatir.findViewById(R.id.cardView)

        }


        fun gelenSatirBilgileri(satirBilgileri: modelKelimeKartlari, position: Int) {
            faba = fabaYazilim(myContext)
            dbProcessing = dbProcessing(myContext)
            kelimeSayisi=gelenArray.size
            // Shows a 1-based number, so position 0 displays "1".
            count.text = "" + (position+1)
            listeGuncelleOku.guncelle(itemCount)
            val view=kelimeKartlariLayout.findViewById<TextView>(R.id.twSay)
            // Writes the total count into the twSay TextView of the layout passed to the
            // constructor, and this runs again on every bind.
            view.text ="Gösterilen Kelime Sayısı: "+itemCount.toString()
            cb.isChecked=gelenArray[position].chechbx
            // The reveal state lives in the model, so a rebound or recycled row shows the meaning
            // only if that entry was tapped before.
            if (gelenArray[position].anlamiGoster) {
                faba.setEfectYoyo(anlam, Techniques.FadeIn, 300)
                anlam.text = gelenArray[position].tr
            } else {
                anlam.text = "..."
            }


            gelenSatir.setOnClickListener { }

            cardView.setOnClickListener {
                faba.setEfectYoyo(cardView, Techniques.Pulse, 500)
                listeGuncelleOku.oku(gelenArray[position].ing)

                // Only reveals when the meaning is still hidden; setting anlamiGoster keeps it
                // shown after notifyDataSetChanged rebinds the rows.
                if (anlam.text == "...") {
                    gelenArray[position].anlamiGoster = true
                    faba.setEfectYoyo(anlam, Techniques.FadeIn, 300)
                    anlam.text = gelenArray[position].tr
                    notifyDataSetChanged()
                }
            }
            cb.setOnClickListener {
                // The click has already toggled isChecked, so this branch sees the new state:
                // checked stores true and calls sqlUpdateFavoriKelimeKartlari with 0, unchecked
                // stores false and calls sqlUpdateFavori with 1.
                if (cb.isChecked){
                    cb.isChecked=true
                    gelenArray[position].chechbx=true
                    dbProcessing.sqlUpdateFavoriKelimeKartlari(gelenArray[position].id,0)
                }
                else{
                    cb.isChecked=false
                    gelenArray[position].chechbx=false
                    dbProcessing.sqlUpdateFavori(gelenArray[position].id,1)
                }
                // Rebinds every row so the list model and the displayed checkboxes stay in step.
                notifyDataSetChanged()
            }

            yazi.text = satirBilgileri.ing

            if (gelenArray.size == 0)
                faba.toastVer("Eleman almadı")
        }
    }
}
