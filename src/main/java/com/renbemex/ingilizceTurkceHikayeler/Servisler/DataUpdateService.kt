/*
 * Keeps the app's server-side settings and message up to date while a connection exists. A
 * connectivity receiver, registered once per service instance, tracks online and offline changes
 * through ConnectionHelper. On reconnect it waits a second and calls getVersion, which posts to
 * the settings endpoint through Volley. Each object in the reply is copied into fields, then
 * versionKontrol stores them through fabaYazilim and schedules a notification when a new message
 * arrives. Afterwards an AsyncTask inserts list items whose id is missing from the local table and
 * announces an insert with a notification. The receiver and the request queue live until
 * onDestroy.
 */
package com.renbemex.ingilizceTurkceHikayeler.Servisler

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.util.Log

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.MainActivity
import com.renbemex.ingilizceTurkceHikayeler.Models.modelSql
import com.renbemex.ingilizceTurkceHikayeler.R

import org.json.JSONException
import org.json.JSONObject

/**
 * Runs without binding, since onBind returns null, and all work starts from the connectivity
 * broadcasts registered in onStartCommand; everything runs on the main thread except
 * doInBackground.
 */
class DataUpdateService : Service() {
    internal var manager: NotificationManager? = null
    lateinit var dbProcessing: dbProcessing
    lateinit var faba: fabaYazilim

    var context: Context = this
    /**
     * Handed to the AsyncTask by getVersion; the receiver replaces it with a new list on each
     * broadcast, and each request clears it first.
     */
    var hikayelerArray: MutableList<modelSql>? = null

    /**
     * These fields hold values from the latest parsed reply object and persist between items and
     * requests, so a key that fails to parse leaves the earlier value, which versionKontrol then
     * stores again.
     */
    private var version = 0
    private var zorunluGuncelleme = 0
    private var kacTiklamadaReklamGosterilsin = 0
    private var internetKontroluYapilsinmi = 0

    lateinit var myNotification: Notification
    lateinit var nManager: NotificationManager

    var requestQueue: RequestQueue? = null
    private var baglantiAlicisi: BroadcastReceiver? = null

    /**
     * versionKontrol takes mysqlBildirim as an argument but reads ingilizceKisitla and
     * ingilizceProVersiyonLink straight from these fields.
     */
    private var mysqlBildirim = ""
    private var ingilizceKisitla = 0
    private var ingilizceProVersiyonLink = ""

    override fun onCreate() {

    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // One receiver serves every start command; it is unregistered in onDestroy.
        if (baglantiAlicisi != null) return Service.START_STICKY

        val intentFilter = IntentFilter()
        intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION)
        baglantiAlicisi = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val intentAction = intent.action

                var displayMessage = false

                // The database helper and list are created again on every broadcast, before
                // getVersion can use them; the queue is created once and stopped in onDestroy.
                hikayelerArray = ArrayList()
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(applicationContext)
                dbProcessing = dbProcessing(this@DataUpdateService)
                faba = fabaYazilim(this@DataUpdateService)

                if (CONNECTIVITY_CHANGE_ACTION == intentAction) {

                    if (!ConnectionHelper.isConnectedOrConnecting(context!!)) {
                        // A timestamp of -1 means no disconnect has been recorded yet. Later
                        // disconnect broadcasts count only if more than 1000 ms passed since the
                        // last counted one: with a record at 5000 ms, one at 5600 ms is ignored
                        // and leaves the record unchanged, while one at 6200 ms counts and becomes
                        // the new record.
                        if (ConnectionHelper.lastNoConnectionTs == -1L) {
                            ConnectionHelper.lastNoConnectionTs = System.currentTimeMillis()
                            displayMessage = true
                        } else {
                            if (System.currentTimeMillis() - ConnectionHelper.lastNoConnectionTs > 1000) {
                                ConnectionHelper.lastNoConnectionTs = System.currentTimeMillis()
                                displayMessage = true
                            }
                        }
                        // Only a counted disconnect while marked online sets the flag, and
                        // versionKontrol later posts a pending message only while bildirimVer is
                        // 1.
                        if (displayMessage && ConnectionHelper.isOnline) {
                            ConnectionHelper.isOnline = false
                            faba.applySharedInt("bildirimVer", 1)
                            Log.i("BAGLANTI", "Bağlantı KAPALI")
                        }
                    } else {
                        Log.i("BAGLANTI", "Bağlantı AÇIK")
                        // The request starts one second after the connected broadcast; each
                        // connected broadcast schedules its own request, so several broadcasts in
                        // a row give several requests.
                        Handler().postDelayed({ getVersion() }, 1000)
                        ConnectionHelper.isOnline = true
                    }
                }

            }
        }
        registerReceiver(baglantiAlicisi, intentFilter)

        // START_STICKY lets the system restart the service after it is killed; the restart's
        // intent is null.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        // Guarded because the receiver exists only after onStartCommand has run.
        if (baglantiAlicisi != null) unregisterReceiver(baglantiAlicisi)
        requestQueue?.stop()
        super.onDestroy()
    }

    /**
     * Needs requestQueue and hikayelerArray to be set, which the receiver does before it posts
     * this call.
     */
    internal fun getVersion() {
        hikayelerArray!!.clear()
        // Volley delivers the response on the main thread, where it is parsed; the body is
        // expected to be a JSON object whose returnStng array holds the settings objects.
        val stringRequest = object : StringRequest(Request.Method.POST, "https://updates.example/conn/get.php", com.android.volley.Response.Listener<String> { response ->
            Log.d("Json bilgisi sınıflar: ", response)
            var jsonObject: JSONObject?

            try {
                jsonObject = JSONObject(response)
                val array = jsonObject.getJSONArray("returnStng")
                var model: modelSql

                if (array.length() != 0) {
                    for (i in 0 until array.length()) {
                        model = modelSql()
                        try {
                            jsonObject = array.getJSONObject(i)

                            // Keys are read in order, so if one is missing or has the wrong type,
                            // the keys before it are already updated and the rest keep their
                            // earlier values; versionKontrol still runs for that item.
                            version = jsonObject.getInt("ingilizceVersion")

                            mysqlBildirim = jsonObject.getString("ingilizceBildirim")
                            zorunluGuncelleme = jsonObject.getInt("zorunluGuncellemeForEnglishHikaye")
                            kacTiklamadaReklamGosterilsin = jsonObject.getInt("ingilizceKacTiklamadaReklamGosterilsin")
                            internetKontroluYapilsinmi = jsonObject.getInt("ingilizceinternetKontroluYapilsinmi")
                            ingilizceProVersiyonLink = jsonObject.getString("ingilizceProVersiyonLink")
                            ingilizceKisitla = jsonObject.getInt("ingilizceKisitla")


                        } catch (e: JSONException) {
                            Log.e("json parse hatası", e.localizedMessage)
                        }

                        // Runs once per array item, so with several items the last item's values
                        // are the ones left stored.
                        versionKontrol(zorunluGuncelleme, version, mysqlBildirim, kacTiklamadaReklamGosterilsin, internetKontroluYapilsinmi)
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Starts even when the reply could not be parsed, because it sits outside the try.
            AsyncTask_Guncelleme_islemleri().execute(hikayelerArray!!)

        }, com.android.volley.Response.ErrorListener {  }) {
            // The POST form body carries only intent=stng.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["intent"] = "stng"
                return params
            }
        }

        requestQueue!!.add(stringRequest)
    }


    /**
     * Each call overwrites the stored settings, including ingilizceKisitla and the satinAlmaLink
     * value taken from the fields. A message is scheduled only when it differs from the one stored
     * under bildirim and contains a colon.
     */
    private fun versionKontrol(zorunluGuncelleme: Int, version: Int, mysqlBildirim: String, kacTiklamadaReklamGosterilsin: Int, internetKontroluYapilsinmi: Int) {
        faba.applySharedInt("version", version)
        faba.applySharedInt("zorunluGuncelleme", zorunluGuncelleme)
        faba.applySharedInt("kacTiklamadaReklamGosterilsin", kacTiklamadaReklamGosterilsin)
        faba.applySharedInt("internetKontroluYapilsinmi", internetKontroluYapilsinmi)
        faba.applySharedInt("ingilizceKisitla", ingilizceKisitla)
        faba.applySharedString("satinAlmaLink", ingilizceProVersiyonLink)

        if (!mysqlBildirim.equals(faba.getSharedString("bildirim")) && mysqlBildirim.contains(":")) {
            // The message must contain a colon; one without it (or none at all) is not shown. Text
            // before the first colon becomes the title and the text between the first and second
            // colon becomes the body. For example, "Yeni:Hikaye" gives "Yeni" and "Hikaye", and
            // "a:b:c" gives "a" and "b".
            val bildirimBaslik = mysqlBildirim.split(":")[0]
            val bildirimMetin = mysqlBildirim.split(":")[1]
            // The flag is read five seconds later, when the delayed block runs, not when the
            // message arrives.
            Handler().postDelayed({
                // The message is stored as shown only when it is actually posted. If the flag is
                // not 1, the same message is tried again on the next response.
                if (faba.getSharedInt("bildirimVer") == 1) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) bildirimVer(bildirimBaslik, bildirimMetin)
                    else bildirimVer2(bildirimBaslik, bildirimMetin)
                    faba.applySharedString("bildirim", mysqlBildirim)
                }
            }, 5000)
        }
    }

    /**
     * Returns whether a row with this id exists in the main table of the ingilizce database. It
     * starts as true, so if opening or querying throws, the item counts as present and is not
     * inserted.
     */
    private fun getSqlUpdateKontrol(id: Int): Boolean {
        val myPath = "ingilizce"
        var kontrol = true
        var cursor: Cursor

        val sql = "SELECT * FROM '" + dbProcessing(context).tabloMain + "' WHERE id=" + id + " ";

        try {
            val database = openOrCreateDatabase(myPath, Context.MODE_PRIVATE, null)
            cursor = database.rawQuery(sql, null)

            if (cursor.count > 0) {
                kontrol = true
            } else {
                kontrol = false
            }
            cursor.close()
            database.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return kontrol
    }


    //API 25 den yüksekse olmuyor
    private fun bildirimVer(baslik: String, metin: String) {
        val notificationIntent = Intent(context, MainActivity::class.java)
        val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        val builder = Notification.Builder(context)
        builder.setContentTitle(baslik)
                .setContentText(metin)
                .setStyle(Notification.BigTextStyle().bigText(metin)
                        .setBigContentTitle(baslik))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)

        myNotification = builder.build()
        nManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification id 1 is shared with bildirimVer2, so a newer notification replaces the one
        // already shown.
        nManager.notify(1, myNotification)
    }

    //API 25 den yüksekse çalışıyor
    private fun bildirimVer2(baslik: String, metin: String) {
        //Bildirim için tıklanınca ne olacak işlemler
        val CHANNEL_ID = channelIdForBildirim(this)
        val mainPage = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(this, 0, mainPage, 0)

        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // CHANNEL_ID is non-null only on API 26 and later, where channelIdForBildirim returns it;
        // below that the !! throws, so this method needs API 26, which is the case in which
        // versionKontrol picks it.
        val builder = NotificationCompat.Builder(this, CHANNEL_ID!!)
                .setContentTitle(baslik)
                .setContentText(metin)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pendingIntent)
                .setStyle(NotificationCompat.BigTextStyle().bigText(metin)
                        .setBigContentTitle(baslik))
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)


        // channelIdForBildirim has already registered Channel_id with default importance; this
        // block creates a channel with the same id again, using the app name and high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val description = "Acme Apps"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = description
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(mChannel)
        } else {
            // android 25 api altı için
            builder.setContentTitle(getString(R.string.app_name))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .setVibrate(longArrayOf(100, 250))
                    .setLights(Color.YELLOW, 500, 5000)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(metin)
                            .setBigContentTitle(baslik))
                    .setDefaults(android.app.Notification.DEFAULT_SOUND)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
        }
        notificationManager.notify(1, builder.build())
    }

    //ANDROID 26 İÇİN BUDA GEREKLİ ÇÜNKÜ ÖNEMLİ BULDUĞUMUZ BİLDİRİMLERİN GÖSTERİLMESİ İÇİN İŞLETİM SİSTEMİNE BİR KANAL TANIMLIYORUZ
    private fun channelIdForBildirim(context: Context): String? {
        val CHANNEL_ID = "Channel_id"
        val CHANNEL_NAME = "Application_name"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            channel.description = "Application_name Alert"
            channel.enableVibration(true)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            return CHANNEL_ID
        }
        return null
    }

    /**
     * Takes the list as its only argument and reports through the result string whether an item
     * was inserted.
     */
    internal inner class AsyncTask_Guncelleme_islemleri : AsyncTask<List<modelSql>, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg strings: List<modelSql>): String {


            val tabloMain = dbProcessing(context).tabloMain
            if(strings[0] != null){
                val size = strings[0].size
                var i = 0
                while (i < size) {
                    try {
                        // Each item is checked and inserted on the background thread, and an item
                        // whose id is already present is skipped. The first insert returns at
                        // once, so one run adds at most one row. An exception for an item,
                        // including a null id at the !!, skips just that item.
                        if (!getSqlUpdateKontrol(strings[0][i].id!!)) {
                            val database = context.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
                            //databaseye yeni hikaye ekle
                            database.execSQL("INSERT  INTO '" + tabloMain + "' (id,lvl,ingilizce,turkce,isim,kategori,sira,resim) VALUES (?,?,?,?,?,?,?,?) ", arrayOf<Any?>(strings[0][i].id, strings[0][i].lvl, strings[0][i].ingilizce, strings[0][i].turkce, strings[0][i].isim, strings[0][i].kategori, strings[0][i].sira, strings[0][i].resim))
                            database.close()
                            return "eklendi"
                        }
                    } catch (e: Exception) {
                    }

                    i++
                }
            }

            return ""
        }

        override fun onPostExecute(sonuc: String) {
            super.onPostExecute(sonuc)

            // Only the eklendi result posts a notice, through bildirimVer with id 1; an empty
            // result shows nothing.
            if (sonuc == "eklendi") {
                bildirimVer("Uygulamımıza yeni hikaye eklendi", "Hemen şimdi okumak istemez misiniz?")
            }
        }
    }

    companion object {
        /**
         * The system's connectivity change broadcast, the only action the receiver's filter
         * accepts.
         */
        internal val CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE"
    }
}
