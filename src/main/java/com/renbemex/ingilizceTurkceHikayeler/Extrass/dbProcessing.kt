/*
 * Wraps a private SQLite database holding a hikayeler table and a kelimeler table, whose rows
 * point at a hikayeler row through mainID, and also reads and updates an ayarlar table. Each
 * method opens the database through the Context itself, runs one statement and turns the cursor
 * into model lists, strings or counts. The kelimeler.ok column drives the word features: lists and
 * counters read ok=0 rows for practice and ok=1 rows for learned words, and the update methods
 * flip it. Most methods catch every exception and then return their starting value, such as an
 * empty list, an empty string, 0 or true. createDb should run before the other queries touch
 * either table.
 */
package com.renbemex.ingilizceTurkceHikayeler.Extrass

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.renbemex.ingilizceTurkceHikayeler.Models.modelAyarlar
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeEslestirme
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeKartlari
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeler

import java.util.Locale

@SuppressLint("Recycle")
class dbProcessing(var myContext: Context) {
    /**
     * Four methods (hikayeEkle, hikayeOkunduMu, goProVersion and hikayeyiOkunduYap) open
     * "ingilizce" by literal, so changing this value moves only the other methods to a different
     * file.
     */
    var DB_NAME = "ingilizce"
    val tabloMain="hikayeler"
    val tabloKelimeler="kelimeler"
    /**
     * Every toastVer and *SharedInt call in this class goes through this one instance, which is
     * built from the same context.
     */
    var faba=fabaYazilim(myContext)
    /**
     * Because of IF NOT EXISTS, calling this again is a no-op, and an existing table keeps its old
     * columns. Column defaults matter elsewhere: in kelimeler, ok starts at 0, so a newly inserted
     * word shows up in every ok=0 list until it is marked.
     */
    internal fun createDb() {
        try {
            val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            db.execSQL("CREATE TABLE IF NOT EXISTS hikayeler (id integer not null primary key autoincrement ,lvl INT(3) DEFAULT(0),ingilizce TEXT,turkce TEXT,kelimeler TEXT,isim TEXT,resim TEXT,sira INT(2),kategori INT(2),yeniHikaye INT(1) DEFAULT (0),myWords INT(1) DEFAULT(0),cizgiFilmVarMi TEXT,favori INT(1) DEFAULT (0),goProVersion INT(0),yedekInt1 INT(1) DEFAULT (0),yedekInt2 INT(1) DEFAULT (0),yedekInt3 INT(3) DEFAULT (0),yedekTxt1 TEXT,yedekTxt2 TEXT,yedekTxt3 TEXT )  ")

            db.execSQL("CREATE TABLE IF NOT EXISTS kelimeler (id integer not null primary key autoincrement ,lvl INT(3),ingilizce TEXT,turkce TEXT,zrk INT(1) DEFAULT(0), mainID INT(10),kl INT(1) DEFAULT (0),ok INT(1) DEFAULT (0),ogrenmeEsigi INT(1) DEFAULT (0),yedekInt1 INT(1) DEFAULT (0),yedekInt2 INT(1) DEFAULT (0),yedekInt3 INT(3) DEFAULT (0),yedekTxt1 TEXT,yedekTxt2 TEXT,yedekTxt3 TEXT  )  ")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Inserts a hikayeler row with myWords=1 and resim 'user.png'. Only isim is bound as an
     * argument; the category number is spliced in as text. lvl and the other defaulted columns
     * take the schema values, and id comes from autoincrement.
     */
    internal fun hikayeEkle(isim: String, ekleninlenKelimelerKategorisi: Int){
        try {
            val db=myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
            db.execSQL("INSERT  INTO hikayeler (myWords,isim,kategori,resim) VALUES (1,?,"+ekleninlenKelimelerKategorisi+",'user.png') ", arrayOf<Any?>(isim))
            db.close()
        }catch (e:Exception){}


    }

/**
 * Builds one modelAyarlar per ayarlar row, passing test, kelimeKartlari, anlamaYazma and textSize
 * in that order. Note that the constructor order differs from the order the indexes are read. On
 * an empty table the first getInt throws, and the catch returns the empty list.
 */
internal fun getAyarlar():ArrayList<modelAyarlar>{
        val list=ArrayList<modelAyarlar>()

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery("SELECT * FROM ayarlar ",null)
            val test=c!!.getColumnIndex("test")
            val anlamaYazma=c.getColumnIndex("anlamaYazma")
            val kelimeKartlari=c.getColumnIndex("kelimeKartlari")
            val textSize=c!!.getColumnIndex("textSize")
            c!!.moveToFirst()
            if (c != null) {
                 do {
                     list.add(modelAyarlar(c.getInt(test),c.getInt(kelimeKartlari),c.getInt(anlamaYazma),c.getInt(textSize)))
                 }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return list
    }

    /**
     * Returns the kelimeKartlari value of the first ayarlar row. It returns 0 when the table is
     * empty or missing, because getInt then throws into the catch.
     */
    internal fun getTestSayisi():Int{
        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery("SELECT * FROM ayarlar ",null)
            val test=c.getColumnIndex("test")
            val anlamaYazma=c.getColumnIndex("anlamaYazma")
            val kelimeKartlari=c.getColumnIndex("kelimeKartlari")
            val textSize=c.getColumnIndex("textSize")
            c.moveToFirst()
            if (c != null) {
                 return c.getInt(kelimeKartlari)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
       return 0
    }

    /**
     * Writes the same value into kelimeKartlari on every ayarlar row, since there is no WHERE
     * clause.
     */
    internal fun getTestSayisiUpdate(){
        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            db.execSQL("UPDATE ayarlar   SET kelimeKartlari = 5 ")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    @SuppressLint("Range")
    internal fun getTranslate(aranacakHikayeler:Int=0,ing:String,mainID:Int,level:Int):String{
        var sqlsorgu="SELECT * FROM kelimeler WHERE  mainID="+mainID+" AND lvl="+level+" AND ingilizce LIKE ? "
        var args=arrayOf(ing+"%")
        var result="kelime yok"

        if (aranacakHikayeler==0){
            sqlsorgu="SELECT * FROM kelimeler WHERE  mainID="+mainID+" AND lvl="+level+" AND ingilizce LIKE ? "
        }else{
            sqlsorgu="SELECT * FROM kelimeler WHERE ingilizce=? "
            args=arrayOf(ing)
        }

        try {
        val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
        val c=db.rawQuery(sqlsorgu,args)
        // use closes both the cursor and the database handle once the block ends, even if it
        // throws.
        db.use { c.use {
        val id=c!!.getColumnIndex("turkce")
        c!!.moveToFirst()
            if (c != null) {
                do {
                    result=c.getString(id)
                 }while (c.moveToNext())
         }
        } }
     }catch (e:Exception){
         e.printStackTrace()
     }
        return result
    }

    @SuppressLint("Range")
    internal fun getTranslateListe(aranacakHikayeler:Int=0,ing:String,mainID:Int,level:Int):ArrayList<String>{
        var sqlsorgu=""
        val ing=ing.replace(" ","")
        val list=ArrayList<String>()
        val args=arrayOf(ing+"%")

        if (aranacakHikayeler==0){
            sqlsorgu="SELECT * FROM kelimeler WHERE  mainID="+mainID+" AND lvl="+level+" AND ingilizce LIKE ? "
        }else{
            sqlsorgu="SELECT * FROM kelimeler WHERE ingilizce LIKE ? ORDER BY ingilizce ASC"
        }

        try {
            val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,args)
            db.use { c.use {
            val id=c!!.getColumnIndex("turkce")
            val id2=c!!.getColumnIndex("ingilizce")
            c!!.moveToFirst()
            if (c != null) {
                do {
                    if (!list.contains(c.getString(id2)+": "+c.getString(id))){
                        list.add(c.getString(id2)+": "+c.getString(id))
                    }
                }while (c.moveToNext())
            }
            } }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return list
    }

    /**
     * Upper-cases only the first character using the default locale, e.g. "apple" becomes "Apple".
     * Under a Turkish locale "i" becomes "İ". An empty string is returned unchanged.
     */
    private fun ilkharfiBuyut(kelime:String):CharSequence{
        var sonuc=kelime
        if (kelime.isNotEmpty()){
            sonuc=kelime[0].toString().uppercase(Locale.getDefault())+kelime.subSequence(1,kelime.length)
        }
        return sonuc
    }private fun ilkharfiKucult(kelime:String):CharSequence{
        var sonuc=kelime
        if (kelime.isNotEmpty()){
            sonuc=kelime[0].toString().lowercase(Locale.getDefault())+kelime.subSequence(1,kelime.length)
        }
        return sonuc
    }

    /**
     * Does nothing unless islem is 1. The statement runs only while faba reports 0 for
     * "kayitEkle". The key is set to 1 only after execSQL returns, so a throwing statement leaves
     * it as it was. createSharedInt runs outside the try, so its failure would propagate to the
     * caller.
     */
    internal fun sqlEkle(islem:Int,sqlSorgusu:String){
        if (islem==1){
            faba.createSharedInt("kayitEkle")
            try {
                if (faba.getSharedInt("kayitEkle")==0){
                        val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                    db.execSQL(sqlSorgusu)
                    faba.applySharedInt("kayitEkle",1)
                    faba.toastVer("Eklendi")
                }
            }catch (e:Exception){
                e.printStackTrace()
            }}}

    /**
     * Clears every row of the named table. The toast names the table upper-cased with the default
     * locale.
     */
    internal fun tumunuSil(tablo:String){
        try {
            val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            db.execSQL("DELETE FROM "+tablo)
            faba.toastVer(tablo.uppercase(Locale.getDefault())+" tablosundaki tüm veriler silindi")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * For hikayeler, id is a row id; for kelimeler, the same id is matched against mainID,
     * removing all of that story's words. Any other table name does nothing. Removing a story
     * together with its words therefore takes one call per table.
     */
    internal fun kullaniciHikayesiniSil(tablo:String,id:Int,view:View){

            try {
                val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                if (tablo=="hikayeler")
                db.execSQL("DELETE FROM "+tablo+" WHERE id="+id)
              else  if (tablo=="kelimeler")
                    db.execSQL("DELETE FROM "+tablo+" WHERE mainID="+id)

            }catch (e:Exception){
                e.printStackTrace()
            }
        }


    /**
     * Straight quotes become ’ because both values are placed inside single-quoted SQL literals,
     * e.g. "don't" is stored as "Don’t". kl is written as 1, while ok takes its default of 0. The
     * toast shows the original ing. The "kelimeEklendimi" key is applied only after the insert
     * succeeds.
     */
    internal fun sqlKelimeEkle(tablo:String,id:Int,level:Int,ing:String,tr:String){
        val ing2=ilkharfiBuyut(ing.replace("'","’"))
        val tr2=ilkharfiBuyut(tr.replace("'","’"))

            try {
                val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                db.execSQL("INSERT INTO "+tablo+" (ingilizce, turkce,mainID,lvl,kl) VALUES ('"+ing2+"','"+tr2+"',"+id+","+level+",1) " );
                faba.toastVer(ing +" eklendi")
                faba.applySharedInt("kelimeEklendimi",1)
    }catch (e:Exception){
                e.printStackTrace()
            }
        }

    /**
     * Deletes a single row by its id. kelime is used only in the toast text.
     */
    internal fun sqlKelimeSil(tablo:String,id:Int,kelime:String){

            try {
                val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)

                db.execSQL("DELETE FROM "+tablo+" WHERE id="+id)
                faba.toastVer(kelime +"  silindi")
                faba.applySharedInt("kelimeEklendimi",1)
            }catch (e:Exception){
                e.printStackTrace()
            }

    }

    @SuppressLint("Range")
    internal fun getSql(mainID:Int, lvl:Int):ArrayList<modelKelimeler>{

        val list=ArrayList<modelKelimeler>()
        val sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+" AND ok=0  ORDER BY ingilizce ASC "

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val mainID=c.getColumnIndex("id")
            val mainID2=c.getColumnIndex("mainID")
            val kategori=c.getColumnIndex("lvl")
            val turkce=c.getColumnIndex("turkce")
            val ing=c.getColumnIndex("ingilizce")

            val zrk=c.getColumnIndex("zrk")
            val kl=c.getColumnIndex("kl")
            val ok2=c.getColumnIndex("ok")

            c.moveToFirst()
            if (c != null) {
                var count=0
                do{
                    count++
                    list.add(modelKelimeler(c.getInt(mainID),c.getInt(mainID2),c.getInt(kategori),"* "+c.getString(turkce),"$count- "+c.getString(ing),c.getInt(zrk),c.getInt(kl),c.getInt(ok2)))

                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return list

    }

    @SuppressLint("Range")
    internal fun getSqlKelimeKartlari(mainID:Int, lvl:Int,limitt:Int=0):ArrayList<modelKelimeKartlari>{

        val list=ArrayList<modelKelimeKartlari>()
        var sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+" AND ok=0  ORDER BY ingilizce ASC  "

        if (limitt!=0){
            sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+" AND ok=0  ORDER BY ingilizce ASC LIMIT "+limitt+" "
        }

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val mainID=c.getColumnIndex("id")
            val mainID2=c.getColumnIndex("mainID")
            val kategori=c.getColumnIndex("lvl")
            val turkce=c.getColumnIndex("turkce")
            val ing=c.getColumnIndex("ingilizce")

            val zrk=c.getColumnIndex("zrk")
            val kl=c.getColumnIndex("kl")
            val ok2=c.getColumnIndex("ok")

            c.moveToFirst()
            if (c != null) {
                do{
                    list.add(modelKelimeKartlari(c.getInt(mainID),c.getString(ing),c.getString(turkce),c.getInt(ok2),false,false))
                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return list
    }

    @SuppressLint("Range")
    internal fun getSql(mainID:Int, lvl:Int,limit:Int=0):ArrayList<modelKelimeler>{

        val list=ArrayList<modelKelimeler>()
        var sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+" AND ok=0"

        if (limit!=0){
            sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+" AND ok=0  ORDER BY ingilizce ASC LIMIT "+limit+" "
        }

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val mainID=c.getColumnIndex("id")
            val mainID2=c.getColumnIndex("mainID")
            val kategori=c.getColumnIndex("lvl")
            val turkce=c.getColumnIndex("turkce")
            val ing=c.getColumnIndex("ingilizce")

            val zrk=c.getColumnIndex("zrk")
            val kl=c.getColumnIndex("kl")
            val ok2=c.getColumnIndex("ok")

            c.moveToFirst()
            if (c != null) {
                do{
                    list.add(modelKelimeler(c.getInt(mainID),c.getInt(mainID2),c.getInt(kategori),c.getString(turkce),c.getString(ing),c.getInt(zrk),c.getInt(kl),c.getInt(ok2)))

                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            list.shuffle()
        }
        return list

    }

    @SuppressLint("Range")
    fun getSqlEslestirme(mainID:Int, lvl:Int, limitBaslangic:Int, limitBitis:Int):ArrayList<modelKelimeEslestirme>{

        val list=ArrayList<modelKelimeEslestirme>()
        var sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+" AND ok=0  ORDER BY ingilizce ASC LIMIT "+limitBaslangic+", "+limitBitis+" "


        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val mainID=c.getColumnIndex("id")
            val mainID2=c.getColumnIndex("mainID")
            val kategori=c.getColumnIndex("lvl")
            val turkce=c.getColumnIndex("turkce")
            val ing=c.getColumnIndex("ingilizce")

            val zrk=c.getColumnIndex("zrk")
            val kl=c.getColumnIndex("kl")
            val ok2=c.getColumnIndex("ok")

            c.moveToFirst()
            if (c != null) {
                do{
                  list.add(modelKelimeEslestirme(c.getString(ing),c.getString(turkce),c.getInt(mainID)))

                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return list
    }

    /**
     * Counts the rows that getSqlEslestirme pages through, since the filter is the same, so
     * callers can work out how many pages exist.
     */
    fun getSqlEslestirmeSize(mainID:Int, lvl:Int):Int{
        val sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+" AND ok=0   "
        var count=0

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            count=c.count
            c.close()

        }catch (e:Exception){
            e.printStackTrace()
        }
        return count
    }

    /**
     * Uses the same ok=0 filter as getSqlKelimeKartlari, so the count equals that list's length
     * when no limit is given.
     */
    internal fun getSqlKelimeKartlariSize(mainID:Int, lvl:Int):Int{

        val sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+" AND ok=0"
        var count=0

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            count=c.count
            c.close()

        }catch (e:Exception){
            e.printStackTrace()
        }
        return count
    }

    /**
     * Reports whether a hikayeler row with this id exists.
     */
    internal fun getSqlUpdateKontrol(id:Int):Boolean{

        val sqlsorgu="SELECT * FROM '"+tabloMain+"' WHERE id="+id+" "
        // stays true when the query fails
        var donenDeger=true
        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)

             if (c.count<=0){
                 donenDeger=false
                 c.close()
             }else{
                 donenDeger=true
                 c.close()
             }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return donenDeger
    }

    @SuppressLint("Range")
    internal fun getSqlKelimelerForOkumaSayfasi(mainID:Int, lvl:Int):ArrayList<modelKelimeler>{

        val list=ArrayList<modelKelimeler>()
        val sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+"  ORDER BY ingilizce ASC"

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val mainID=c.getColumnIndex("id")
            val mainID2=c.getColumnIndex("mainID")
            val kategori=c.getColumnIndex("lvl")
            val turkce=c.getColumnIndex("turkce")
            val ing=c.getColumnIndex("ingilizce")

            val zrk=c.getColumnIndex("zrk")
            val kl=c.getColumnIndex("kl")
            val ok2=c.getColumnIndex("ok")

            c.moveToFirst()
            if (c != null) {
                var count=0
                do{
                    count++
                    list.add(modelKelimeler(c.getInt(mainID),c.getInt(mainID2),c.getInt(kategori),"* "+c.getString(turkce),"$count- "+c.getString(ing),c.getInt(zrk),c.getInt(kl),c.getInt(ok2)))

                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return list

    }

    @SuppressLint("Range")
    internal fun hikayeOkunduMu(id:Int,lvl:Int):Int{
        val db=dbProcessing(myContext)
        val tablo_Main=db.tabloMain
        var count=0
        val sqlsorgu="SELECT * FROM '"+tablo_Main+"' WHERE id="+id+" AND "+lvl
        try {
        val db= myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE,null)
        val c=db.rawQuery(sqlsorgu,null)
        val yeniHikaye=c.getColumnIndex("yeniHikaye")
        c.moveToFirst()
            count=c.getInt(yeniHikaye)
           if (c!=null){
               c.close()
           }
    }catch (e:Exception){
        e.printStackTrace()
    }
        return count
    }


    @SuppressLint("Range")
    internal fun goProVersion(id:Int,lvl:Int):Int{
        val db=dbProcessing(myContext)
        val tablo_Main=db.tabloMain
        var count=0
        val sqlsorgu="SELECT * FROM '"+tablo_Main+"' WHERE id="+id+" AND "+lvl
        try {
            val db= myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val goProVersion=c.getColumnIndex("goProVersion")
            c.moveToFirst()
            count=c.getInt(goProVersion)
            if (c!=null){
                c.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return count
    }


    /**
     * Writes deger into yeniHikaye, which hikayeOkunduMu reads back, and closes the handle
     * afterwards.
     */
    internal fun hikayeyiOkunduYap(id:Int,lvl:Int,deger:Int){
        val db=dbProcessing(myContext)
        val tablo_Main=db.tabloMain
        try {
            val db=myContext.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE,null)
            db.execSQL("UPDATE '"+tablo_Main+"' SET yeniHikaye = "+deger+"  WHERE id = "+id+" AND "+lvl)
            db.close()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    @SuppressLint("Range")
    internal fun getHikayeIngilizce(id:Int):String{
        var isim_ing=""
        val sqlsorgu="SELECT * FROM '"+tabloMain+"' WHERE id="+id+" "

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val isim=c.getColumnIndex("isim")
            val turkce=c.getColumnIndex("turkce")
            val ing=c.getColumnIndex("ingilizce")

            c.moveToFirst()
            if (c != null) {
                do{
                     isim_ing=c.getString(ing)+"&"+c.getString(isim)
                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return isim_ing

    }

    @SuppressLint("Range")
    internal fun getHikayeKelimeleri(id:Int):String{
        var isim_tr=""
        val sqlsorgu="SELECT * FROM '"+tabloMain+"' WHERE id="+id+" "

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val isim=c.getColumnIndex("kelimeler")
            c.moveToFirst()
            if (c != null) {
                do{
                    isim_tr=c.getString(isim)
                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return isim_tr

    }

    @SuppressLint("Range")
    internal fun getHikayeTurkce(id:Int):String{
        var isim_tr=""
        val sqlsorgu="SELECT * FROM '"+tabloMain+"' WHERE id="+id+" "

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val isim=c.getColumnIndex("isim")
            val turkce=c.getColumnIndex("turkce")
            val ing=c.getColumnIndex("ingilizce")

            c.moveToFirst()
            if (c != null) {
                do{
                    isim_tr=c.getString(turkce)
                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return isim_tr

    }

    @SuppressLint("Range")
    internal fun tiklananHikayeyeAitKelimelerVarMi(id:Int):Boolean{
        // stays true when the query fails
        var gelenDeger=true

        val sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+id+" GROUP BY mainID"
        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
             if (c.count<=0){
                 gelenDeger=false
                 c.close()
             }else{
                 gelenDeger=true
                 c.close()

             }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return gelenDeger
    }

    @SuppressLint("Range")
    internal fun tiklananHikayeyeAitKelimelerSayisi(id:Int):Int{
        var count:Int=0
        val sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+id+" "
        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            c!!.moveToFirst()
            if (c != null) {
                var say=c.count;count=say
                c.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return count
    }

    @SuppressLint("Range")
    internal fun tiklananHikayeyeAitOgrenilmeyenKelimelerSayisi(id:Int):Int{
        var count:Int=0
        val sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+id+" AND ok=0"
        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            c!!.moveToFirst()
            if (c != null) {
                var say=c.count;count=say
                c.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return count
    }

    @SuppressLint("Range")
    internal fun tumKelimelerinSayisi(id:Int):Int{
        var count:Int=0
        val sqlsorgu="SELECT * FROM kelimeler "
        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            c!!.moveToFirst()
            if (c != null) {
                var say=c.count;count=say
                c.close()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return count
    }

    /**
     * Returns the cizgiFilmVarMi text of the story row, or "" when there is no row or an error.
     */
    internal fun getHikayeLink(mainID:Int):String{
        var isim_tr=""
        val sqlsorgu="SELECT * FROM '"+tabloMain+"' WHERE id="+mainID+" "

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val cizgiFilm=c.getColumnIndex("cizgiFilmVarMi")

            c.moveToFirst()
            if (c != null) {
                do{
                    isim_tr=c.getString(cizgiFilm)
                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return isim_tr
    }

    @SuppressLint("Range")
    internal fun getSqlOgrendigimKelimeler(mainID:Int, lvl:Int):ArrayList<modelKelimeler>{

        val list=ArrayList<modelKelimeler>()
        val sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl+" AND ok=1 ORDER BY ingilizce ASC"

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val mainID=c.getColumnIndex("id")
            val mainID2=c.getColumnIndex("mainID")
            val kategori=c.getColumnIndex("lvl")
            val turkce=c.getColumnIndex("turkce")
            val ing=c.getColumnIndex("ingilizce")

            val zrk=c.getColumnIndex("zrk")
            val kl=c.getColumnIndex("kl")
            val ok2=c.getColumnIndex("ok")

            c.moveToFirst()
            if (c != null) {
                if (c.count==0){
                    faba.toastVer("Öğrenilen kelime yok")
                }

                var count=0
                do{
                    count++
                    list.add(modelKelimeler(c.getInt(mainID),c.getInt(mainID2),c.getInt(kategori),"* "+c.getString(turkce),"$count- "+c.getString(ing),c.getInt(zrk),c.getInt(kl),c.getInt(ok2)))

                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return list

    }

    @SuppressLint("Range")
    internal fun getSqlTumKelimeler(mainID:Int, lvl:Int,getWords:Int):ArrayList<modelKelimeler>{

        val list=ArrayList<modelKelimeler>()
        var sqlsorgu="SELECT * FROM kelimeler WHERE mainID="+mainID+" AND lvl="+lvl

        if (getWords!=0){
            sqlsorgu="SELECT * FROM kelimeler"
        }

        try {
            val db= myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val c=db.rawQuery(sqlsorgu,null)
            val mainID=c.getColumnIndex("id")
            val mainID2=c.getColumnIndex("mainID")
            val kategori=c.getColumnIndex("lvl")
            val turkce=c.getColumnIndex("turkce")
            val ing=c.getColumnIndex("ingilizce")

            val zrk=c.getColumnIndex("zrk")
            val kl=c.getColumnIndex("kl")
            val ok2=c.getColumnIndex("ok")

            c.moveToFirst()
            if (c != null) {
                do{
                    list.add(modelKelimeler(c.getInt(mainID),c.getInt(mainID2),c.getInt(kategori),c.getString(turkce),c.getString(ing),c.getInt(zrk),c.getInt(kl),c.getInt(ok2)))

                }while (c.moveToNext())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }finally {
            list.shuffle()
        }
        return list

    }

    /**
     * Marks one word as learned by id; kelime does not affect the update.
     */
    internal fun sqlOgrendim(id:Int,kelime:String){

            try {
                val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                db.execSQL("UPDATE kelimeler   SET ok = 1  WHERE id = "+id)
            }catch (e:Exception){
               e.printStackTrace()
            }
         }

    /**
     * ekleCikar 0 sets ok to 1, 1 sets it back to 0, and any other value changes nothing. When a
     * label is given, every row with that exact ingilizce changes, across all stories. Only the
     * ok=1 branches touch "kelimeEklendimi".
     */
    internal fun sqlUpdateFavori(id:Int,ekleCikar:Int,kelime:String="a"){
        try {
            var ingKelime=""
            // "a" means the word is addressed by id instead of its "n- word" label
            if (kelime!="a"){
                // Takes the text after the first hyphen, e.g. "3- apple" → " apple" → "apple" and
                // "4- well-known" → "well-known". With no hyphen, index 1 throws and no row changes.
                var kelime2=kelime.split("-", limit = 2)[1]
                // Drops the single space left after the hyphen. An empty remainder, as in "3-",
                // makes substring throw, and nothing is updated.
                if (kelime2.substring(0,1)==" "){
                    kelime2=kelime2.substring(1,kelime2.length)
                }
                ingKelime=kelime2
            }

            if (kelime=="a"){
                if (ekleCikar==0){
                    val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                    db.execSQL("UPDATE kelimeler   SET ok = 1  WHERE id = "+id)
                    faba.applySharedInt("kelimeEklendimi",1)}
                else if (ekleCikar==1){
                    val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                    db.execSQL("UPDATE kelimeler   SET ok = 0  WHERE id = "+id)
                }
            }else{
                if (ekleCikar==0){
                    val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                    db.execSQL("UPDATE kelimeler   SET ok = 1  WHERE ingilizce = ? ", arrayOf<Any?>(ingKelime))
                    faba.applySharedInt("kelimeEklendimi",1)
                }else if (ekleCikar==1){
                    val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                    db.execSQL("UPDATE kelimeler   SET ok = 0  WHERE ingilizce = ? ", arrayOf<Any?>(ingKelime))
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Same ok toggling as sqlUpdateFavori's id branch: 0 marks the word learned and applies the
     * key, 1 resets it.
     */
    internal fun sqlUpdateFavoriKelimeKartlari(id:Int,ekleCikar:Int,){
        try {

                if (ekleCikar==0){
                    val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                    db.execSQL("UPDATE kelimeler   SET ok = 1  WHERE id = "+id)
                    faba.applySharedInt("kelimeEklendimi",1)
                }else if (ekleCikar==1){
                    val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
                    db.execSQL("UPDATE kelimeler   SET ok = 0  WHERE id = "+id)
                }

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Changes only the meaning. Quotes become ’ because the value sits inside a quoted literal,
     * and the first letter is title-cased, e.g. "elma" is stored as "Elma".
     */
    internal fun sqlUpdateKelime(id:Int,anlam:String){
        try {
            val db=myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE,null)
            val anlam2=anlam.replace("'","’").replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

            db.execSQL("UPDATE kelimeler   SET turkce = '"+anlam2+"'  WHERE id = "+id)
            faba.toastVer("Kayıt Güncellendi")
            faba.applySharedInt("kelimeEklendimi",1)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

}
