/*
 * Shows stories in a RecyclerView, picking a plain or a favorite row layout from each item's
 * favorite flag, and handles each row's taps. Binding fills in the title, a cover image that Glide
 * loads from a web address, a "new" badge for unread stories and a favorite icon. Tapping the icon
 * flips the story's favori column in the local "ingilizce" SQLite database through getSql and
 * favoriEkleCikar, and both pass their result through the shared returnINT field. Tapping the row
 * saves the story's id, lvl and kategori to shared settings, then opens HikayeDetay or asks the
 * hosting context to buy. Long-pressing a row can clear the main table.
 */
package com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.Techniques
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.HikayeDetay
import com.renbemex.ingilizceTurkceHikayeler.MainActivity
import com.renbemex.ingilizceTurkceHikayeler.Models.model
import com.renbemex.ingilizceTurkceHikayeler.R
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.goPro

import java.util.ArrayList

/**
 * The context must implement goPro, because the init block casts it; any other context throws
 * ClassCastException when the adapter is built.
 */
class hikayelerAdapterForMainActivity(gelen: ArrayList<model>, context: Context)
    : RecyclerView.Adapter<hikayelerAdapterForMainActivity.ManzaraViewHolder>() {
    var myContext: Context
    /**
     * The list is changed in place: favorite taps rewrite modelFavori and can remove entries, and
     * the adapter reads it again for every count and bind.
     */
    var gelenArray: ArrayList<model>
    /**
     * Holds the last favorite value read or written. getSql, favoriEkleCikar and the favorite
     * click listener all read and write it, so its value depends on the order of those calls.
     */
    var returnINT: Int = 0
    /**
     * faba and dBislemleri are set again on every bind, so nothing may use them before the first
     * row is bound. The row listeners read these fields when they run, not the objects created in
     * their own bind.
     */
    lateinit var faba: fabaYazilim
    lateinit var dBislemleri: dbProcessing
    /**
     * Id of the last tapped row, also saved to shared settings under "id".
     */
    var ID = 0
    var goProInterFace: goPro

    init {
        gelenArray = gelen
        myContext = context
        goProInterFace = myContext as goPro

    }

    /**
     * Example: modelFavori 0 gives type 0 and 1 gives type 1; any other value gives 3, which
     * onCreateViewHolder inflates the same way as type 1.
     */
    override fun getItemViewType(position: Int): Int {
        if (gelenArray[position].modelFavori == 0) { //   0 nin anlamı favoriye eklenmemiş
            return 0
        } else if (gelenArray[position].modelFavori == 1) {
            return 1
        }
        return 3
    }

    override fun getItemCount(): Int {
        return gelenArray.size
    }

    /**
     * Both layouts need a FrameLayout root and the four ids the holder looks up, or the holder's
     * casts fail.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ManzaraViewHolder {
        val inflater = LayoutInflater.from(parent?.context)

        val view = when (viewType) {
            0 -> inflater.inflate(R.layout.satir, parent, false)
            1 -> inflater.inflate(R.layout.satir_favori, parent, false)
            else -> inflater.inflate(R.layout.satir_favori, parent, false)
        }
        return ManzaraViewHolder(view)
    }

    /**
     * Opens the given activity class from the adapter's context with an intent that carries no
     * extras.
     */
    private fun sayfayaGit(sayfa: Class<Any>) {
        val intent = Intent(myContext, sayfa)
        myContext.startActivity(intent)
    }

    /**
     * Flips the stored favorite flag for the id and returns the new value. Example: getSql gives
     * 0, so favori is set to 1 and 1 is returned; a later call reads 1, writes 0 and returns 0. If
     * the update throws, returnINT keeps the value getSql read, so the old state is returned.
     */
    fun favoriEkleCikar(id: Int): Int {// 1 favoriye eklendi, 0 kaldırıldı
        val dbislemleri = dbProcessing(myContext!!)
        val tabloMain = dbislemleri.tabloMain

        // getSql also writes returnINT, so the value it read stays there until one of the branches
        // below overwrites it.
        if (getSql(id) == 0) {
            try {
                val sqlDB = myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
                sqlDB.execSQL("UPDATE '" + tabloMain + "'   SET favori = 1  WHERE id = " + id + "")
                sqlDB.close()
                returnINT = 1
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            try {
                val sqlDB = myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
                sqlDB.execSQL("UPDATE '" + tabloMain + "'    SET favori = 0  WHERE id = " + id + "")
                sqlDB.close()
                returnINT = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return returnINT
    }

    /**
     * Reads the favori column of every row with the given id into returnINT, and with several rows
     * the last one wins. When no row matches or the query throws, the value an earlier call left
     * in returnINT is returned.
     */
    private fun getSql(id: Int): Int {//Gönderilen id satırının favori bilgisini döndürür.
        val sqlCumle = "SELECT * FROM '" + dbProcessing(myContext!!).tabloMain + "' WHERE id=" + id + " "
        try {
            val sqlDB = myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
            val okunanSql = sqlDB.rawQuery(sqlCumle, null)
            val favoriId = okunanSql.getColumnIndex("favori")
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body does
            // not run.
            okunanSql.moveToFirst()
            while (!okunanSql.isAfterLast) {
                returnINT = okunanSql.getInt(favoriId)
                okunanSql.moveToNext()
            }
            okunanSql.close()
            sqlDB.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return returnINT
    }

    override fun onBindViewHolder(holder: ManzaraViewHolder?, position: Int) {
        val data = gelenArray[position]
        holder?.gelenSatirBilgileri(data, position)
    }

    /**
     * itemView must be a FrameLayout, or the cast in init throws.
     */
    inner class ManzaraViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        var hikayeninAdi: TextView
        var gelenTekSatir: FrameLayout
        var resim: ImageView
        var imgFavori: ImageView
        var imgYeni: ImageView

        init {
            gelenTekSatir = itemView as FrameLayout

            hikayeninAdi = gelenTekSatir.findViewById<View>(R.id.twHikayeAdi) as TextView
            resim = gelenTekSatir.findViewById<View>(R.id.imgHikaye) as ImageView
            imgFavori = gelenTekSatir.findViewById<View>(R.id.imgFavori) as ImageView
            imgYeni = gelenTekSatir.findViewById<View>(R.id.imgYeni) as ImageView
        }

        /**
         * The listeners below capture position and act on the list entry at that index when they
         * run. For this reason a removal must rebind the rows after it.
         */
        fun gelenSatirBilgileri(satirBilgileri: model, position: Int) {


            hikayeninAdi.text = satirBilgileri.modelHikayeBaslik

            faba = fabaYazilim(myContext)
            dBislemleri = dbProcessing(myContext)

            // 0 means the story is unread at this level, so the "new" badge shows. Both states are
            // set because a recycled holder keeps the visibility from its previous row.
            if (dBislemleri.hikayeOkunduMu(gelenArray[position].modelId, gelenArray[position].lvl) == 0) {
                imgYeni.visibility = View.VISIBLE
            } else {
                imgYeni.visibility = View.GONE
            }

            // The model's cover file name is appended to a fixed base address. The placeholder
            // shows until the load finishes, and dontAnimate skips Glide's fade.
            val resimAdres: String = "http://www.stories.example/xml/ingilizceHikayeler/hikayeResimleri/" + gelenArray[position].modelResim

            Glide.with(myContext)
                    .load(resimAdres)
                    .placeholder(R.drawable.picasso_resim_tutucu_glide)
                    .dontAnimate()
                    .into(resim)

            // The icon shows this row's state, also in a holder that showed another row before.
            imgFavori.setImageResource(if (satirBilgileri.modelFavori == 0) R.drawable.ic_favorite_border_blue_24dp else R.drawable.ic_favorite_blue_24dp)

            faba.createSharedInt("id", 0)
            faba.createSharedInt("lvl", 0)
            faba.createSharedInt("kelimelerVarmi", 0)
            faba.createSharedString("hikayeninKelimleriVarmi", "")


            imgFavori.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The new favorite value picks the icon. Only adding plays the Tada effect on
                    // the icon, for 1000 ms.
                    if (favoriEkleCikar(gelenArray[position].modelId) == 0) {//0 favoriden kaldırıldı, 1 favoriye eklendi
                        imgFavori.setImageDrawable(myContext.getResources().getDrawable(R.drawable.ic_favorite_border_blue_24dp))
                    } else {
                        imgFavori.setImageDrawable(myContext.getResources().getDrawable(R.drawable.ic_favorite_blue_24dp))
                        faba.setEfectYoyo(imgFavori, Techniques.Tada, 1000)
                    }
                    // Keeps the model in step with the database so that a later bind picks the
                    // matching view type and icon.
                    gelenArray[position].modelFavori = returnINT
                    // When the shared "tiklananMenu" value is 30000, the tapped row is dropped
                    // from the list after the toggle. notifyItemRangeChanged rebinds the rows that
                    // moved up so their listeners capture their new positions.
                    if (faba.getSharedInt("tiklananMenu") == 30000) {
                        gelenArray.removeAt(position)
                        notifyItemRemoved(position)
                        notifyItemRangeChanged(position, gelenArray.size)
                        imgFavori.setImageDrawable(myContext.getResources().getDrawable(R.drawable.ic_favorite_blue_24dp))
                    }

                }
            })

            // Yönetici ise uzun basınca ana tablo silinir ve ilk kurulum sıfırlanır
            gelenTekSatir.setOnLongClickListener(object : View.OnLongClickListener {
                // Returning false leaves the long press unconsumed, so Android can still run the
                // ordinary click listener when the finger lifts and open the story.
                override fun onLongClick(view: View): Boolean {
                    var MainActivityObject = MainActivity()
                    if (MainActivityObject.admin) {
                        val DBislemleri = dbProcessing(myContext)
                        val tabloMain = DBislemleri.tabloMain
                        faba.toastVer("Setting")
                        // Clears the table through the shared dBislemleri field; the local
                        // DBislemleri only supplies the table name. ilkKurulum is then set to 0.
                        dBislemleri.tumunuSil(tabloMain)
                        faba.applySharedInt("ilkKurulum", 0)
                    }
                    return false
                }
            })

            gelenTekSatir.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {

                    // Saves the tapped story's id, lvl and kategori in shared settings before any
                    // screen is opened or the purchase flow starts.
                    ID = gelenArray[position].modelId
                    faba.applySharedInt("id", ID)

                    faba.applySharedInt("lvl", gelenArray[position].lvl)
                    faba.applySharedInt("kategori", gelenArray[position].kategori)

                    // Any version value other than 1 lets the story open. A value of 1 passes the
                    // tap to the hosting context's satinAl instead.
                    if (dBislemleri.goProVersion(ID,gelenArray[position].lvl) != 1) {//dbProcessing sınıfından,goProVersiyon fonksiyonundan bu id hikayenin versiyonu alınır 1(go Pro)


                        // 0 means the story opens without a network check; any other value
                        // requires internetKontrolu to pass first.
                        if (faba.getSharedInt("internetKontroluYapilsinmi") == 0) {

                            // The intent extra and the shared string both get "var" when this
                            // story has words and "yok" otherwise, so both carry the same flag.
                            if (dBislemleri.tiklananHikayeyeAitKelimelerVarMi(ID) == true)
                            {
                                val intent = Intent(myContext, HikayeDetay::class.java)
                                intent.putExtra("resim", gelenArray[position].modelResim)
                                intent.putExtra("hikayeAdi", gelenArray[position].modelHikayeBaslik)
                                intent.putExtra("hikayeninKelimleriVarmi", "var")
                                faba.applySharedString("hikayeninKelimleriVarmi", "var")
                                myContext.startActivity(intent)
                            } else {
                                val intent = Intent(myContext, HikayeDetay::class.java)
                                intent.putExtra("resim", gelenArray[position].modelResim)
                                intent.putExtra("hikayeAdi", gelenArray[position].modelHikayeBaslik)
                                intent.putExtra("hikayeninKelimleriVarmi", "yok")
                                faba.applySharedString("hikayeninKelimleriVarmi", "yok")
                                myContext.startActivity(intent)
                            }
                        } else { // internetKontroluYapilsinmi 0 değilse önce internet kontrol edilir
                            // The same two branches as above, reached only when the network check
                            // passes.
                            if (faba.internetKontrolu()) {

                                if (dBislemleri.tiklananHikayeyeAitKelimelerVarMi(ID) == true)
                                {
                                    val intent = Intent(myContext, HikayeDetay::class.java)
                                    intent.putExtra("resim", gelenArray[position].modelResim)
                                    intent.putExtra("hikayeAdi", gelenArray[position].modelHikayeBaslik)
                                    intent.putExtra("hikayeninKelimleriVarmi", "var")
                                    faba.applySharedString("hikayeninKelimleriVarmi", "var")
                                    myContext.startActivity(intent)
                                } else {
                                    val intent = Intent(myContext, HikayeDetay::class.java)
                                    intent.putExtra("resim", gelenArray[position].modelResim)
                                    intent.putExtra("hikayeAdi", gelenArray[position].modelHikayeBaslik)
                                    intent.putExtra("hikayeninKelimleriVarmi", "yok")
                                    faba.applySharedString("hikayeninKelimleriVarmi", "yok")
                                    myContext.startActivity(intent)
                                }

                            } else {
                                // Shows the message on this row's view and opens nothing.
                                faba.toasSnack(itemView, "Lütfen bir internet ağına bağlanın", 1)
                            }
                        }

                        // This runs only when the detail screen was opened, not after the no-network
                        // message.
                        if (dBislemleri.hikayeOkunduMu(ID, gelenArray[position].lvl) == 0 &&
                                (faba.getSharedInt("internetKontroluYapilsinmi") == 0 || faba.internetKontrolu())) { //okunmadı ise 0
                            // Marks the story as read at its level with the value 1. After 500 ms
                            // a full refresh rebinds the rows, so this row's "new" badge is
                            // hidden.
                            dBislemleri.hikayeyiOkunduYap(ID, gelenArray[position].lvl, 1)
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    notifyDataSetChanged()
                                }
                            }, 500)
                        }


                    }
                    else {
                        goProInterFace.satinAl()
                    }
                }
            })
        }

    }


}
