/*
 * Runs the main screen of a story-reading app. A navigation drawer picks a category code, and the
 * matching rows are read from a local SQLite table into tumHikayeler and shown in a RecyclerView.
 * Content comes from a remote endpoint through Volley POST requests: each JSON response is parsed
 * into modelSql objects in hikayelerArray, and a copy of that list goes to an AsyncTask. The task
 * inserts or updates rows off the main thread, then refreshes the list on the main thread. A
 * connectivity BroadcastReceiver starts this flow, choosing a full first download while the
 * "ilkKurulum" preference is 0 and an update request after that. Server settings are stored in
 * preferences through faba, and DataUpdateService is stopped while the activity is resumed and
 * started again when it leaves the foreground.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.model
import com.renbemex.ingilizceTurkceHikayeler.Models.modelSql
import com.renbemex.ingilizceTurkceHikayeler.ReceiverClasss.bootCompleted
import com.renbemex.ingilizceTurkceHikayeler.RecyclerApadters.hikayelerAdapterForMainActivity
import com.renbemex.ingilizceTurkceHikayeler.Servisler.DataUpdateService
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.goPro

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_main.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements goPro so that code holding this activity can open the purchase panel through satinAl.
 * Also receives drawer item clicks as the NavigationView listener.
 */
class MainActivity : AppCompatActivity(),goPro , NavigationView.OnNavigationItemSelectedListener {

    /**
     * These four fields, with ingilizceKisitla and ingilizceProVersiyonLink, hold the values most
     * recently parsed from the settings response in getAYARLAR before versionKontrol copies them
     * into preferences.
     */
    private  var kacTiklamadaReklamGosterilsin:Int = 0
    private  var internetKontroluYapilsinmi:Int = 0
    private  var zorunluGuncelleme:Int = 0
    private  var version:Int = 0

    /**
     * Shared buffer for parsed story rows. Each story request clears it before sending and its
     * response refills it. The background tasks receive a copy rather than this list.
     */
    private var hikayelerArray: MutableList<modelSql>? = null
    private var hikayelerArray2: MutableList<modelSql>? = null
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Backing list for the RecyclerView adapter. veriKaynaginiDoldur clears and refills it for the
     * chosen category, and AsyncTask_islemleri also clears it before its download.
     */
    var tumHikayeler=ArrayList<model>()
    var toggle: ActionBarDrawerToggle? = null
    lateinit var context: Context
    /**
     * Chooses between the request arguments 1 and 0 in the connectivity receiver. Nothing in this
     * class sets it to true.
     */
    var admin=false
    lateinit var hikayeAdapter: ArrayAdapter<String>
    lateinit var myAdapter: hikayelerAdapterForMainActivity
    lateinit var dbProcessing: dbProcessing
    lateinit var faba: fabaYazilim
    lateinit var myNotification: Notification
    lateinit var nManager: NotificationManager
    private var ingilizceKisitla: Int = 0
    /**
     * Captured once, when the activity instance is created. Calendar.MONTH is zero-based (January
     * is 0), and DAY_OF_WEEK starts at 1 for Sunday.
     */
    var zaman: Calendar = Calendar.getInstance()
    var ay =zaman.get(Calendar.MONTH)
    var tarihYazdirmakicinAy =zaman.get(Calendar.MONTH)

    var gun =zaman.get(Calendar.DAY_OF_WEEK)
    /**
     * Set to 7 in onCreate and compared with the stored "version" preference by
     * uygulamaGuncellmeVarMi.
     */
    public var surumNumarasi: Int = 0
    /**
     * Read by the connectivity receiver. Nothing in this class changes it from 0, so every
     * broadcast that finds a network after the first install sends an update request.
     */
    var gunlukGuncellemeKontrol=0
    /**
     * Set to 1 only when a forced update redirects away. The pause, stop, destroy and exit paths
     * check it and then skip starting DataUpdateService.
     */
    var dataServisBaslat=0

    private var mysqlBildirim=""
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts only while
     * this activity exists.
     */
    lateinit var telefonAcildigindaCalisasacakBoadCast: bootCompleted
    private var ingilizceProVersiyonLink=""
    private var requestQueue: RequestQueue? = null
    /**
     * All three requests post to this single endpoint. The settings request tells the server what
     * it wants through its "intent" parameter.
     */
    private val url_get_data = "https://school.example/conn/get.php"
    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering broadCastInternet with this filter
     * delivers the current network state at once. That first delivery starts the initial data
     * load.
     */
    val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    var playMarketOsmanTurkmenAppsLink = "https://play.google.com/store/apps/developer?id=Ornek+Gelistirici"
    var paylasMetni="English - Turkish Story & Others uygulamasına aşağıdaki linkten ulaşabilir ve uygulmayı telefonunuza yukleyebilirsiniz.\nÖrnek Stüdyo\n\n https://play.google.com/store/apps/details?id=com.example.stories"
    /**
     * Category code for lists the user adds. It is the kategori written by kelimeLstesiEkle, a
     * value of the "tiklananMenu" preference, and the switch that makes veriKaynaginiDoldur query
     * myWords=1. The other codes are 1 for stories, 2 for dialogues, 3 for words and 30000 for
     * favorites.
     */
    var ekleninlenKelimelerKategorisi = 1500

    /**
     * The order of steps matters. faba must exist before the preference calls, the preferences
     * before the update check, and the request queue, both lists and the database before
     * broadCastInternet is registered, because its sticky first delivery uses all of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

//actionBar setting----------------------------------------------------------
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Stored in a field so the inner AsyncTasks and the dialogs can reach the activity as a
        // Context.
        context = this
        // Keeps the display awake while this activity's window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setSupportActionBar(toolbar)

        // faba wraps the preference, toast, snackbar, animation and connectivity helpers used
        // throughout. Later calls depend on it being created here.
        faba= fabaYazilim(context)
        dbProcessing = com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing( context)

        //uygulamanın sürüm numarası -----------------------------------------------------
        surumNumarasi=7
        //sharedpreffence dosyalarını oluştur
        createSharedFun()
        // uygulama guncellenmismi diye bak
        uygulamaGuncellmeVarMi()

        //satinAlma penceresi mesaj metrini yaz
        var satinAlMetni:TextView=findViewById<TextView>(R.id.satinAlText)
        satinAlMetni.text="Tüm özellikleri sınırsız kullanabilmek için lütfen uygulamamızın PRO versiyonunu edinin.\n\n" +
                    "Desteğiniz için TEŞEKKÜRLER..!! "

        // Registered at runtime with an action filter and removed again in onDestroy.
        telefonAcildigindaCalisasacakBoadCast = bootCompleted()
        val filterTelefonAcildiginda = IntentFilter()
        filterTelefonAcildiginda.addAction("android.intent.action.BOOT_COMPLETED")
        registerReceiver(telefonAcildigindaCalisasacakBoadCast,filterTelefonAcildiginda)
        //mysql işlemleri için
        requestQueue= Volley.newRequestQueue(getApplicationContext())
        // getHikayeFromMYSQL and getHikayeFromMYSQLForUpdate dereference hikayelerArray with !!,
        // so it must be created before the receiver can fire.
        hikayelerArray= ArrayList()
        hikayelerArray2= ArrayList()

        //save işlemleri
        dbProcessing.createDb()

        // internet bağlandı mı
        registerReceiver(broadCastInternet,filter)

        // Ties the drawer to the toolbar's home icon. syncState puts the icon in step with whether
        // the drawer is open.
        toggle = ActionBarDrawerToggle(this, drawer_layout, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer_layout.addDrawerListener(toggle!!)
        toggle!!.syncState()
        nav_view.setNavigationItemSelectedListener(this)
        // Only marks the stories item as checked. The list itself is loaded later by onResume and
        // by the connectivity receiver.
        nav_view.setCheckedItem(R.id.hikayeler)


        //------recycledoldurlacak eklemeler
        linearLayoutManager= LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        recyclerview.layoutManager=(linearLayoutManager)

        // This button is shown only in the added-lists category, because veriKaynaginiDoldur
        // slides it in or out whenever a category is loaded.
        hikayeEkle.setOnClickListener {
            YoYo.with(Techniques.Pulse)
                    .duration(300)
                    .playOn(findViewById(R.id.hikayeEkle))
            dialogKelimeEkleFnk()
        }

        // The close button passes 1, so the purchase link opens once the hide animation ends.
        // Tapping the panel itself passes 0 and only hides it.
        btnKapatSatinAl.setOnClickListener { satinAlWindowClose(1) }
        satinAlLayout.setOnClickListener { satinAlWindowClose(0) }

        //banner reklamları göstersin
        bannerReklamGoster()
    }

    /**
     * Opens a dialog that asks for a name for a new list. A non-empty name creates the list and
     * closes the dialog. An empty name keeps the dialog open and shakes a warning.
     */
    private fun dialogKelimeEkleFnk() {
        var diyalogPenceresiAc= Dialog(this)
        diyalogPenceresiAc.setContentView(R.layout.diyalog_penceresi_hikaye_ekle)
        diyalogPenceresiAc.window.attributes.windowAnimations = R.style.DialogAnimation
        diyalogPenceresiAc.show()
        var btnEkle=diyalogPenceresiAc.findViewById<Button>(R.id.btnEkle)
        var btnIptal=diyalogPenceresiAc.findViewById<Button>(R.id.btnIptal)
        var uyari=diyalogPenceresiAc.findViewById<TextView>(R.id.twUyari)
        var twAd=diyalogPenceresiAc.findViewById<EditText>(R.id.etAd)



        btnEkle.setOnClickListener{
            // Only an empty field is rejected. The raw text is passed on as typed.
            if (twAd.text.toString().length>0){
               kelimeLstesiEkle( twAd.text.toString())
                diyalogPenceresiAc.dismiss()
            }else{
                uyari.visibility=View.VISIBLE
                faba.setEfectYoyo(uyari,Techniques.Shake,500)
                uyari.text="Lütfen kelime listenize bir isim verin"
            }
        }
        btnIptal.setOnClickListener { diyalogPenceresiAc.dismiss() }

        }

    /**
     * Capitalises the first letter, for example "animals" becomes "Animals", and stores the entry
     * under category 1500. It then switches the stored menu choice to 1500 and reloads, so the
     * user sees the list that now holds the new entry, scrolled to the top.
     */
    private fun kelimeLstesiEkle(hikayeAdi:String) {
        dbProcessing.hikayeEkle(hikayeAdi.capitalize(),ekleninlenKelimelerKategorisi)
        supportActionBar?.setTitle("Eklediklerim")
        faba.applySharedInt("tiklananMenu",ekleninlenKelimelerKategorisi)
        RecycDoldur(faba.getSharedInt("tiklananMenu"))
        recyclerview.scrollToPosition(0)
        faba.setEfectYoyo(recyclerview,Techniques.FadeIn,1000)
    }

    /**
     * Compares the built-in number 7 with the stored "version", which the settings response can
     * overwrite. Example: stored version 8 with "zorunluGuncelleme" 1 opens uygulamaGuncelle and
     * finishes this activity, while version 8 with 0 carries on. The check runs only in onCreate,
     * so server values stored during a session take effect on the next launch.
     */
    private fun uygulamaGuncellmeVarMi(){
        if (surumNumarasi!=faba.getSharedInt("version")){
            if (faba.getSharedInt("zorunluGuncelleme")==1){
                val intent = Intent(this,uygulamaGuncelle::class.java)
                startActivity(intent)
                // The service is stopped and dataServisBaslat set to 1 before finish(), so the
                // pause, stop and destroy callbacks that follow do not start the service again.
                stopDataUpdateService()
                dataServisBaslat=1
                finish()
            }
        }
    }

    /**
     * Sets up every preference key the app reads. Several numeric keys treat a stored 0 as "unset"
     * and replace it with a default on every launch.
     */
    private fun createSharedFun() {
        faba.createSharedInt("ingilizceKisitla",0)
        faba.createSharedInt("ilkKurulum",1)
        faba.createSharedInt("ses")
        faba.createSharedInt("bildirimVer")
        faba.createSharedInt("punto")
        // Example: a stored "punto" of 0 becomes 21, and any other stored size is kept. A size of
        // 0 can therefore never be kept.
        if (faba.getSharedInt("punto") ==0){
            faba.applySharedInt("punto",21)
        }
        faba.createSharedFloat("okumaHizi")
        // A reading speed of exactly 0 is replaced with 0.8 in the same way.
        if (faba.getSharedFloat("okumaHizi")==0F){
            faba.applySharedFloat("okumaHizi",0.8f)
        }
        faba.createSharedInt("punto2")
        if (faba.getSharedInt("punto2") ==0){
            faba.applySharedInt("punto2",20)
        }
        faba.createSharedInt("herGunBirDefaGuncellemeKontrolEdilsin")
        faba.createSharedInt("tiklananMenu")
        // Overwritten with 1 on every launch, so the app always opens on the stories category
        // whatever was chosen last time.
        faba.applySharedInt("tiklananMenu",1)
        faba.createSharedInt("kartKelimeSayisi",0)
        faba.createSharedInt("testKelimeSayisi",0)


        faba.createSharedString("bildirim")
        // An empty stored string is replaced with this fixed text. A non-empty value is left
        // alone.
        if (faba.getSharedString("bildirim") == ""){
            faba.applySharedString("bildirim","Başlık:Yok")
        }
        faba.createSharedString("satinAlmaLink")
        if (faba.getSharedString("satinAlmaLink") == ""){
            // Default purchase link, used until versionKontrol stores the link sent by the server.
            faba.applySharedString("satinAlmaLink",playMarketOsmanTurkmenAppsLink)
        }

        faba.createSharedInt("version",0)
        faba.createSharedInt("zorunluGuncelleme",0)
        faba.createSharedInt("gecisReklamTiklanmaSayisi",0)
        faba.createSharedInt("kacTiklamadaReklamGosterilsin",0)
        faba.createSharedInt("internetKontroluYapilsinmi",0)
        faba.createSharedInt("kullaniciHikayeResmi",0)
        // Default of 50, applied whenever the stored value is 0, including after the server sends
        // 0.
        if (faba.getSharedInt("kacTiklamadaReklamGosterilsin") ==0){
            faba.applySharedInt("kacTiklamadaReklamGosterilsin",50)
        }

        // A stored 0 becomes 7, matching surumNumarasi, so a fresh install does not look like an
        // outdated version to uygulamaGuncellmeVarMi.
        if (faba.getSharedInt("version") ==0) {
            faba.applySharedInt("version", 7)
        }
        faba.createSharedInt("ilkHikayeleriEkle")
        }

    /**
     * Initialises the Mobile Ads SDK with the app ID from the string resources, then loads a
     * banner into the altBannerAnasayfa view.
     */
    private fun bannerReklamGoster() {
        MobileAds.initialize(this,getString(R.string.uygulamaKimligi))
        val mAdView=findViewById<AdView>(R.id.altBannerAnasayfa)
        val adRequest1=AdRequest.Builder().build()

        mAdView.loadAd(adRequest1)


        }

    /**
     * AsyncTask_Guncelleme_islemleri opens the database by the literal "ingilizce", so changing
     * this name means changing that literal as well.
     */
    var DB_NAME="ingilizce"

    /**
     * Follows the same split as the receiver. When "ilkKurulum" is 0 it starts the full download
     * with an empty title. Otherwise it shows the stored category from the local table.
     */
    private fun ilkKurulum() {
        if (faba.getSharedInt("ilkKurulum")==0){
            getHikayeFromMYSQL(0)
            supportActionBar?.setTitle("")
        }else{
            supportActionBar?.setTitle("Hikayeler")
            RecycDoldur(faba.getSharedInt("tiklananMenu"))
        }
    }

    /**
     * Runs on every connectivity change and once right after registration, because the broadcast
     * is sticky. Online, it fetches settings and then either downloads everything or asks for
     * updates. Offline, it shows whatever is already stored.
     */
    private val broadCastInternet = object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {

            if(faba.internetKontrolu()){
                // Settings are requested on every connected broadcast, before the story requests,
                // and both go to the same queue.
                getAYARLAR()
                if (faba.getSharedInt("ilkKurulum")==0){
                    if (admin){
                        getHikayeFromMYSQL(1)
                    }else{
                        getHikayeFromMYSQL(0)
                    }
                }else{
                        // After the first install the local list is shown straight away, and any
                        // server changes are merged in later by AsyncTask_Guncelleme_islemleri.
                        supportActionBar?.setTitle("Hikayeler")
                        RecycDoldur(faba.getSharedInt("tiklananMenu"))
                        if (gunlukGuncellemeKontrol==0){
                            if (admin){
                                getHikayeFromMYSQLForUpdate(1)
                            }else{
                                getHikayeFromMYSQLForUpdate(0)
                            }
                        }

                }
            }else{
                // The cached list is shown only once the first install has finished. The title is
                // then replaced by the no-internet message in either case.
                if (faba.getSharedInt("ilkKurulum")==1) {
                    supportActionBar?.setTitle("Hikayeler")
                    RecycDoldur(faba.getSharedInt("tiklananMenu"))
                }
                supportActionBar?.setTitle("İnternet Yok")
                // The notice depends on "internetKontroluYapilsinmi" as stored from the last
                // settings response, because no new settings can arrive while offline.
                if (faba.getSharedInt("internetKontroluYapilsinmi")==1) {
                    faba.toasSnack(findViewById(R.id.mainActivityLayout),"Lütfen bir internet ağına bağlanın",1)
                }
            }
        }

    }


    /**
     * Posts intent=stng and reads the "returnStng" array. Each element's fields are copied into
     * the activity fields and stored through versionKontrol. If one field is missing, the fields
     * read before it keep their new values and the rest keep their previous ones. Example: with
     * "ingilizceKisitla" absent, the first five values are new and the old ingilizceKisitla is
     * stored again.
     */
    private fun getAYARLAR() {
        val stringRequest=object:StringRequest(Request.Method.POST, url_get_data, Response.Listener<String> { response ->
            Log.d("Json bilgisi sınıflar: ",response)
            try {

                val array=JSONObject(response)
                val stng=array.getJSONArray("returnStng")

                // An empty array stores nothing and leaves every preference as it was.
                if(stng.length()!=0){

                    for (i in 0 until stng.length()){
                        var bilgi=modelSql()
                        try {
                            val orders = stng.getJSONObject(i)
                            version=orders.getInt("ingilizceVersion")
                            zorunluGuncelleme= orders.getInt("zorunluGuncellemeForEnglishHikaye")
                            kacTiklamadaReklamGosterilsin = orders.getInt("ingilizceKacTiklamadaReklamGosterilsin")
                            internetKontroluYapilsinmi= orders.getInt("ingilizceinternetKontroluYapilsinmi")
                            ingilizceProVersiyonLink= orders.getString("ingilizceProVersiyonLink")
                            ingilizceKisitla= orders.getInt("ingilizceKisitla")
                        } catch (e: JSONException) {
                            Log.e("json parse hatası",e.localizedMessage)
                        }

                        //ayarları uygula
                        versionKontrol(zorunluGuncelleme,version,kacTiklamadaReklamGosterilsin,internetKontroluYapilsinmi,ingilizceKisitla,ingilizceProVersiyonLink)
                   }
                }
            } catch (e: JSONException) {

                e.printStackTrace()
            }
            // Runs the update task on the rows hikayelerArray holds at that moment, which are
            // those from the latest story response to arrive, or none at all.
            var backgroundWork= AsyncTask_Guncelleme_islemleri()
            // The task gets its own copy, as the shared list is cleared and filled again by later responses.
            backgroundWork.execute(ArrayList(hikayelerArray!!))

        }, AyarlarHataDinleyici) {
            // Volley calls this when it builds the POST body. The single parameter selects the
            // settings reply.
            @Throws(AuthFailureError::class)
            override  fun getParams():Map<String,String> {

                //returning parameters
                var params = HashMap<String, String>()
                params.put("intent", "stng")
                return params
            }

        }

        // requestQueue is created in onCreate before any path that reaches this line.
        requestQueue!!.add(stringRequest)
    }

    /**
     * Overwrites all six preferences unconditionally with the values passed in. The new "version"
     * and "zorunluGuncelleme" are read only by uygulamaGuncellmeVarMi during onCreate.
     */
    private fun versionKontrol(zorunluGuncelleme: Int, version: Int, kacTiklamadaReklamGosterilsin: Int, internetKontroluYapilsinmi: Int, ingilizceKisitla: Int, ingilizceProVersiyonLink: String) {
        faba.applySharedInt("zorunluGuncelleme", zorunluGuncelleme)
        faba.applySharedInt("version", version)
        faba.applySharedInt("kacTiklamadaReklamGosterilsin", kacTiklamadaReklamGosterilsin)
        faba.applySharedInt("internetKontroluYapilsinmi", internetKontroluYapilsinmi)
        faba.applySharedInt("ingilizceKisitla", ingilizceKisitla)
        faba.applySharedString("satinAlmaLink", ingilizceProVersiyonLink)    }

    /**
     * Builds an auto-cancelling notification with the default sound, showing baslik as the title
     * and metin as the text. Tapping it opens a fixed web page.
     */
    private fun bildirimVer(metin: String, baslik: String) {
        val uri = Uri.parse("http://milliyet.com.tr")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        myNotification = Notification.Builder(context)
                .setContentTitle(baslik)
                .setContentText(metin)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.logo_small)
                .build()
        nManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every call uses the notification ID 1, so a new notification replaces the previous one
        // instead of stacking.
        nManager.notify(1, myNotification)
    }


    /**
     * Merges server rows into the local table and returns the number of newly inserted rows.
     * Existing rows are updated but not counted. Example: 5 rows of which 2 are new give a result
     * of 2 and the message "2 yeni bölüm eklendi".
     */
    inner class AsyncTask_Guncelleme_islemleri : AsyncTask<List<modelSql>, Void, Int>() {
        lateinit var progressDialog:ProgressDialog

        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: List<modelSql>?): Int {

            // The table name comes from a fresh dbProcessing instance. It cannot be bound as an
            // argument, so it is joined into the SQL text.
            var table_main = dbProcessing(this@MainActivity).tabloMain
            var  tekrarlama=0
            if (params[0] != null) {
                val liste = params[0]
                for (i in liste!!.indices) {

                        // Any exception for a row, including a null id or text field reached
                        // through !!, is swallowed by the empty catch below. That row is skipped
                        // and not counted.
                        try {
                            // dbProcessing decides from the row id whether to insert or update.
                            var sqlUpdateKontrol = dbProcessing.getSqlUpdateKontrol(liste[i].id!!)

                            if (!sqlUpdateKontrol) {
                                // The database is opened and closed for each row, so a failure in
                                // one row does not leave a connection open for the next.
                                val db1 = context.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
                                val query = "INSERT  INTO '"+table_main+"' " +
                                        "(id,lvl,ingilizce,turkce,isim,kelimeler,kategori,sira,resim,cizgiFilmVarMi,goProVersion) VALUES (?,?,?,?,?,?,?,?,?,?,?) "

                                // values are bound as arguments so that text from the server cannot alter the statement
                                db1.execSQL(query, arrayOf<Any?>(
                                        liste[i].id,
                                        liste[i].lvl,
                                        faba.coz(liste[i].ingilizce!!),
                                        faba.coz(liste[i].turkce!!),
                                        faba.coz(liste[i].isim!!),
                                        faba.coz(liste[i].kelimeler!!),
                                        liste[i].kategori,
                                        liste[i].sira,
                                        faba.coz(liste[i].resim!!),
                                        liste[i].cizgiFilmVarMi,
                                        liste[i].goProVersion))
                                db1.close()
                                // Only inserts increment the count that onPostExecute reports.
                                tekrarlama++
                            } else {
                                val db1 =context.openOrCreateDatabase("ingilizce", Context.MODE_PRIVATE, null)
                                // Leaves favori, myWords and lvl out of SET, so favorites and the
                                // user's flags on an existing row survive server updates.
                                val query = "UPDATE '"+table_main+"' SET " +
                                        "ingilizce=?," +
                                        "turkce=?  ," +
                                        "isim=?," +
                                        "kelimeler=?," +
                                        "kategori= ?," +
                                        "sira= ?" +
                                        ", resim=?," +
                                        "cizgiFilmVarMi=?," +
                                        "goProVersion=?" +
                                        " WHERE id = ?" +
                                        " "

                                db1.execSQL(query, arrayOf<Any?>(
                                        faba.coz(liste[i].ingilizce!!),
                                        faba.coz(liste[i].turkce!!),
                                        faba.coz(liste[i].isim!!),
                                        faba.coz(liste[i].kelimeler!!),
                                        liste[i].kategori,
                                        liste[i].sira,
                                        faba.coz(liste[i].resim!!),
                                        liste[i].cizgiFilmVarMi,
                                        liste[i].goProVersion,
                                        liste[i].id))
                                db1.close()

                            }
                        } catch (e: Exception) {

                            }
                    }
                }
            return tekrarlama
        }

        override fun onPostExecute(result: Int) {
            super.onPostExecute(result)
            // A result of 0, which covers updates alone, refreshes nothing. Changed rows then
            // appear at the next reload from onResume or the menu.
            if (result !=0){
                RecycDoldur(faba.getSharedInt("tiklananMenu"))
               faba.toasSnack(mainActivityLayout,"$result yeni bölüm eklendi",2)
            }
        }

    }

    /**
     * Sets the title for the five known category codes and leaves it unchanged for any other code.
     * It then reloads tumHikayeler and puts a new adapter on the list while keeping the scroll
     * position.
     */
    private fun RecycDoldur(kategori: Number) {

        if (kategori==1){
            supportActionBar?.setTitle("Hikayeler")
        } else if (kategori==2){
            supportActionBar?.setTitle("Diyaloglar")
        }else if (kategori==3){
            supportActionBar?.setTitle("Kelimeler")
        } else if (kategori==ekleninlenKelimelerKategorisi){
            supportActionBar?.setTitle("Eklediklerim")
        } else if (kategori==30000){
            supportActionBar?.setTitle("Favoriler")
        }

        // recyclerview bilgilerini yerleştir
        veriKaynaginiDoldur(kategori)


        //recycledviewin postionunu al
        val myLayoutManager = recyclerview.getLayoutManager()!!
        // The scroll position is saved before the adapter is replaced and restored afterwards.
        // Without this, every reload would jump back to the top.
        val state: Parcelable? = myLayoutManager.onSaveInstanceState()


        // A new adapter is built on each call, holding the same tumHikayeler list and this
        // activity.
        myAdapter=hikayelerAdapterForMainActivity(tumHikayeler,this@MainActivity)
        recyclerview.adapter=myAdapter
        myAdapter.notifyDataSetChanged()


        //geri yüklenen adaptörü konumlandır
        recyclerview.getLayoutManager()!!.onRestoreInstanceState(state)
    }



    /**
     * Animates the add button in for category 1500 and out for every other code. It then clears
     * tumHikayeler and refills it from one of three queries: favorites, user-added entries, or a
     * plain category.
     */
    private fun veriKaynaginiDoldur(gelenKategori: Number) {
        if (gelenKategori==ekleninlenKelimelerKategorisi){
            // The button is made visible when the slide-in starts and hidden only when the
            // slide-out ends, so both movements are seen.
            YoYo.with(Techniques.SlideInRight)
                    .duration(300)
                    .onStart { findViewById<Button>(R.id.hikayeEkle).visibility=View.VISIBLE}
                    .playOn(findViewById(R.id.hikayeEkle))
        }else{
            YoYo.with(Techniques.SlideOutRight)
                    .duration(300)
                    .onEnd { findViewById<Button>(R.id.hikayeEkle).visibility=View.GONE}
                    .playOn(findViewById(R.id.hikayeEkle))
        }

        val tabloMain= dbProcessing(this).tabloMain

        // Cleared first, so each call replaces the list instead of appending to it.
        tumHikayeler.clear()
        // Favorites are taken from every category, filtered only by favori=1 and ordered by sira.
        if (gelenKategori==30000){

            val query="SELECT * FROM '"+tabloMain+"' WHERE favori=1 ORDER BY sira ASC"
            try{
                val cursor=openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null).rawQuery(query,null)
                val id=cursor!!.getColumnIndex("id")
                val lvl=cursor!!.getColumnIndex("lvl")
                val sira=cursor!!.getColumnIndex("sira")
                val ingilizce=cursor!!.getColumnIndex("ingilizce")
                val turkce=cursor!!.getColumnIndex("turkce")
                val isim=cursor!!.getColumnIndex("isim")
                val kategori=cursor!!.getColumnIndex("kategori")
                val resim=cursor!!.getColumnIndex("resim")
                val favori=cursor!!.getColumnIndex("favori")

                // On an empty result the toast is shown, and the first getInt below then throws.
                // The outer catch absorbs it and tumHikayeler stays empty.
                cursor.moveToFirst()

                if (cursor.count==0){
                    faba.toastVer("Favori Yok")
                }
                // The loop has no exit condition of its own. It ends when a read past the last row
                // throws, which the catch below absorbs, and the rows added before that point stay
                // in the list.
                while (true){

                    // Built only from id, lvl, kategori, name, image and favorite. The text
                    // columns whose indexes are read above are not copied into the model.
                    var hikaye= model(
                            modelId = cursor.getInt(id),
                            lvl = cursor.getInt(lvl),
                            kategori = cursor.getInt(kategori),
                            modelHikayeBaslik = cursor.getString(isim),
                            modelResim = cursor.getString(resim),
                            modelFavori = cursor.getInt(favori),
                            yeniHikaye = 0,
                            myWords = 0
                    )

                    tumHikayeler.add(hikaye)
                    cursor.moveToNext()
                }



            }catch (e:Exception){
                e.printStackTrace()
            }

        } else if (gelenKategori==ekleninlenKelimelerKategorisi){
            // Rows flagged myWords=1 are the ones the user added. They are built below with
            // myWords set to 1.
            val query="SELECT * FROM '"+tabloMain+"' WHERE myWords=1 ORDER BY sira ASC"
            try{
                val cursor=openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null).rawQuery(query,null)
                val id=cursor!!.getColumnIndex("id")
                val lvl=cursor!!.getColumnIndex("lvl")
                val sira=cursor!!.getColumnIndex("sira")
                val ingilizce=cursor!!.getColumnIndex("ingilizce")
                val turkce=cursor!!.getColumnIndex("turkce")
                val isim=cursor!!.getColumnIndex("isim")
                val kategori=cursor!!.getColumnIndex("kategori")
                val resim=cursor!!.getColumnIndex("resim")
                val favori=cursor!!.getColumnIndex("favori")

                cursor.moveToFirst()

                //eğer ekli kelime yok ise kullanıcı bilgilendir

                if (cursor.count==0){
                    faba.toastVer("Eklediğiniz Kelime Listesi Yok")
                }
                while (true){

                    var hikaye= model(
                            modelId = cursor.getInt(id),
                            lvl = cursor.getInt(lvl),
                            kategori = cursor.getInt(kategori),
                            modelHikayeBaslik = cursor.getString(isim),
                            modelResim = cursor.getString(resim),
                        modelFavori = cursor.getInt(favori),
                        yeniHikaye = 0,
                        myWords = 1
                    )

                    tumHikayeler.add(hikaye)
                    cursor.moveToNext()
                }



            }catch (e:Exception){
                e.printStackTrace()
            }
        } else{

            // gelenKategori is joined directly into the SQL. Every caller passes one of the fixed
            // numeric category codes.
            val query="SELECT * FROM '"+tabloMain+"' WHERE kategori="+gelenKategori+" ORDER BY sira ASC"

            try{
                val cursor=openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null).rawQuery(query,null)
                val id=cursor!!.getColumnIndex("id")
                val lvl=cursor!!.getColumnIndex("lvl")
                val sira=cursor!!.getColumnIndex("sira")
                val ingilizce=cursor!!.getColumnIndex("ingilizce")
                val turkce=cursor!!.getColumnIndex("turkce")
                val isim=cursor!!.getColumnIndex("isim")
                val kategori=cursor!!.getColumnIndex("kategori")
                val resim=cursor!!.getColumnIndex("resim")
                val favori=cursor!!.getColumnIndex("favori")
                cursor.moveToFirst()
                // cursor is never reassigned, so this condition stays true. The inner catch's
                // break ends the loop once moveToNext has stepped past the last row and getInt
                // throws.
                while (cursor!=null){

                    try {
                        var hikaye= model(
                                modelId = cursor.getInt(id),
                                lvl = cursor.getInt(lvl),
                                kategori = cursor.getInt(kategori),
                                modelHikayeBaslik = cursor.getString(isim),
                                modelResim = cursor.getString(resim),
                                modelFavori = cursor.getInt(favori),
                                yeniHikaye = 0,
                                myWords = 0
                        )

                        tumHikayeler.add(hikaye)
                        cursor.moveToNext()
                    }catch (e:Exception){
                        break
                    }

                }

                cursor?.close()




            }catch (e:Exception){
                e.printStackTrace()
            }

        }

    }

    /**
     * Clears the shared buffer and sends a HikayeGuncelleIstegi with the value derived from admin.
     * The "guncelle" array is parsed into modelSql objects, including goProVersion, and a copy
     * goes to AsyncTask_Guncelleme_islemleri.
     */
    private fun getHikayeFromMYSQLForUpdate(kategori: Int) {
        hikayelerArray!!.clear()
        val stringRequest=HikayeGuncelleIstegi(this, kategori, Request.Method.POST, url_get_data, Response.Listener<String> { response ->
            Log.d("Json bilgisi sınıflar: ",response)
            try {

                val array=JSONObject(response)
                val bolumBir=array.getJSONArray("guncelle")

                if(bolumBir.length()!=0){

                    for (i in 0 until bolumBir.length()){
                        var bilgi=modelSql()
                        try {
                            val orders = bolumBir.getJSONObject(i)
                            bilgi.id=orders.getInt("id")
                            bilgi.lvl=orders.getInt("lvl")
                            bilgi.sira=orders.getInt("sira")
                            // Straight apostrophes in the four text fields are replaced with the
                            // typographic ’ before storage, so "don't" becomes "don’t". The resim
                            // and cizgiFilmVarMi fields are kept exactly as received.
                            bilgi.ingilizce= orders.getString("ingilizce").replace("'", "’")
                            bilgi.turkce= orders.getString("turkce").replace("'", "’")
                            bilgi.isim= orders.getString("isim").replace("'", "’")
                            bilgi.kelimeler= orders.getString("kelimeler").replace("'", "’")
                            bilgi.kategori=orders.getInt("kategori")
                            bilgi.resim=orders.getString("resim")
                            bilgi.cizgiFilmVarMi=orders.getString("cizgiFilmVarMi")
                            bilgi.goProVersion=orders.getInt("goProVersion")
                        } catch (e: JSONException) {
                            Log.e("json parse hatası",e.localizedMessage)
                        }

                        // An element that failed to parse is still added, with whatever fields it
                        // got. In the task a null text field then throws at !! and that row is
                        // skipped.
                        hikayelerArray!!.add(bilgi)
                     }
                }
            } catch (e: JSONException) {

                e.printStackTrace()
            }
            var backgroundWork= AsyncTask_Guncelleme_islemleri()
            // Passing a copy means the next request can clear hikayelerArray without emptying the
            // list the task is still reading.
            backgroundWork.execute(ArrayList(hikayelerArray!!))

        }, HikayeGuncelleHataDinleyici)

        requestQueue!!.add(stringRequest)

    }

    /**
     * Returns false only when a query for the id finds no row. It returns true when a row exists,
     * and also when the query throws, because the catch falls through to the final return.
     */
    private fun getSqlUpdateKontrol(gelenId:Int):Boolean {
        val query="SELECT * FROM '"+ dbProcessing(this).tabloMain+"' WHERE id="+gelenId+" "
        try {
            val db = openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null)

            val cursor = db.rawQuery(query, null)
            if (cursor.count <= 0){
                cursor.close()
                return false
            }
            cursor.close()
        }catch (e:Exception){
            e.printStackTrace()
            }
        return true
    }

    /**
     * First-install download. The "ingHikayeler" array is parsed without goProVersion, and a copy
     * goes to AsyncTask_islemleri, which shows a blocking progress dialog while it inserts.
     */
    private fun getHikayeFromMYSQL(kategori: Int) {

        hikayelerArray!!.clear()
        val stringRequest=HikayeIstegi(this, kategori, Request.Method.POST, url_get_data, Response.Listener<String> { response ->
            Log.d("Json bilgisi sınıflar: ",response)
            try {

                val array=JSONObject(response)
                val bolumBir=array.getJSONArray("ingHikayeler")

                if(bolumBir.length()!=0){

                    for (i in 0 until bolumBir.length()){
                        var bilgi=modelSql()
                        try {
                            val orders = bolumBir.getJSONObject(i)
                            bilgi.id=orders.getInt("id")
                            bilgi.lvl=orders.getInt("lvl")
                            bilgi.sira=orders.getInt("sira")
                            bilgi.ingilizce= orders.getString("ingilizce").replace("'", "’")
                            bilgi.turkce= orders.getString("turkce").replace("'", "’")
                            bilgi.isim= orders.getString("isim").replace("'", "’")
                            bilgi.kelimeler= orders.getString("kelimeler").replace("'", "’")
                            bilgi.kategori=orders.getInt("kategori")
                            bilgi.resim=orders.getString("resim")
                            bilgi.cizgiFilmVarMi=orders.getString("cizgiFilmVarMi")
                        } catch (e: JSONException) {
                            Log.e("json parse hatası",e.localizedMessage)
                        }

                        hikayelerArray!!.add(bilgi)
                     }
                }
            } catch (e: JSONException) {

                e.printStackTrace()
            }
            // AsyncTask_islemleri sets "ilkKurulum" to 1 when it finishes, which moves later
            // connectivity broadcasts onto the update path.
            var backgroundWork= AsyncTask_islemleri()
            backgroundWork.execute(ArrayList(hikayelerArray!!))

        }, HikayeHataDinleyici)
       requestQueue!!.add(stringRequest)

    }



    /**
     * Inserts one fixed sample row into the kelimeler table, guarded by the "kayitEkle" flag. If
     * the insert throws, the flag stays 0 and the next call tries again.
     */
    private fun kelimeEkle() {
        faba.createSharedInt("kayitEkle")
        try {
            if (faba.getSharedInt("kayitEkle")==0){
                val db = openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null)
                val query="INSERT INTO kelimeler (lvl,ingilizce,turkce,zrk,ok,mainID,kl) VALUES (1,'How Are You','Merhaba',0,0,12,0)"
                db.execSQL(query)
                faba.applySharedInt("kayitEkle",1)
                faba.toastVer("Eklendi")

            }
        }catch (e:Exception){
            e.printStackTrace()

        }
    }

    /**
     * Each list item stores its code in "tiklananMenu" before RecycDoldur reads it back, so
     * onResume reopens the same category. RecycDoldur also sets its own title for the known codes,
     * including code 2.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {

            R.id.hikayeler -> {
                supportActionBar?.setTitle("Hikayeler")
                faba.applySharedInt("tiklananMenu",1)
                RecycDoldur(faba.getSharedInt("tiklananMenu"))
                recyclerview.scrollToPosition(0)
                faba.setEfectYoyo(recyclerview,Techniques.FadeIn,1000)

            }

            R.id.favoriler -> {
                supportActionBar?.setTitle("Favoriler")
                faba.applySharedInt("tiklananMenu",30000)
                RecycDoldur(faba.getSharedInt("tiklananMenu"))
                recyclerview.scrollToPosition(0)
                faba.setEfectYoyo(recyclerview,Techniques.FadeIn,1000)
            }
            R.id.kelimelerim -> {
                supportActionBar?.setTitle("Eklediklerim")
                faba.applySharedInt("tiklananMenu",ekleninlenKelimelerKategorisi)
                RecycDoldur(faba.getSharedInt("tiklananMenu"))
                recyclerview.scrollToPosition(0)
                faba.setEfectYoyo(recyclerview,Techniques.FadeIn,1000)
            }



            // Settings and share open other screens without changing the stored category.
            R.id.ayarlar -> {
                val iAyarlar = Intent(this, Ayarlar::class.java)
                startActivity(iAyarlar)
            }

            // Sends the fixed share text as plain text, so the system chooser offers any app that
            // accepts text.
            R.id.paylasMenu -> {
                val iShare = Intent()
                iShare.action = Intent.ACTION_SEND
                iShare.putExtra(Intent.EXTRA_TEXT, paylasMetni)
                iShare.type = "text/plain"
                startActivity(iShare)
            }
            R.id.diyaloglar -> {
                supportActionBar?.setTitle("En Sık Kullanılan Kalıplar")
                faba.applySharedInt("tiklananMenu",2)
                RecycDoldur(faba.getSharedInt("tiklananMenu"))

                recyclerview.scrollToPosition(0)
                faba.setEfectYoyo(recyclerview,Techniques.FadeIn,1000)
            }R.id.kelimeler -> {
                supportActionBar?.setTitle("Kelimeler")
                faba.applySharedInt("tiklananMenu",3)
                RecycDoldur(faba.getSharedInt("tiklananMenu"))
                recyclerview.scrollToPosition(0)
                faba.setEfectYoyo(recyclerview,Techniques.FadeIn,1000)

            }
        }

        // The drawer closes after every item. Returning true marks the item as selected.
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Back closes the drawer first, then the purchase panel, and only when neither is open asks
     * whether to exit.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            if (satinAlLayout.visibility==View.VISIBLE){
                satinAlWindowClose(0)
            } else{
                cikis()
            }

        }
    }

    /**
     * Entry point of the goPro interface, so other components can open the purchase panel without
     * knowing its layout.
     */
    override fun satinAl() {
        satinAlWindowOpen()
    }
    /**
     * Visibility is set when the animation starts, so the panel is seen sliding in.
     */
    private fun satinAlWindowOpen(){
        YoYo.with(Techniques.SlideInLeft)
                .duration(300)
                .onStart {satinAlLayout.visibility = View.VISIBLE }
                .playOn(findViewById(R.id.satinAlLayout))
    }

    /**
     * A non-zero deger opens the stored "satinAlmaLink" as a browsable VIEW intent after the panel
     * has slid out. The link is the default from createSharedFun or the one stored by
     * versionKontrol.
     */
    private fun satinAlWindowClose(deger:Int) {
        YoYo.with(Techniques.SlideOutRight)
                .duration(300)
                .onEnd {
                    satinAlLayout.visibility = View.GONE
                    if (deger!=0){
                        val i = Intent()
                        i.action = Intent.ACTION_VIEW
                        i.addCategory(Intent.CATEGORY_BROWSABLE)
                        i.data = Uri.parse(faba.getSharedString("satinAlmaLink"))
                        startActivity(i)
                    }
                }
                .playOn(findViewById(R.id.satinAlLayout))
    }
    /**
     * Shows a yes/no exit dialog. Yes finishes through the superclass back handling and starts
     * DataUpdateService unless a forced update has set dataServisBaslat. No only dismisses the
     * dialog.
     */
    private fun cikis() {
        val diyalogPenceresi= Dialog(this)
        diyalogPenceresi.setContentView(R.layout.diyalog_penceresi_sil)
        diyalogPenceresi.window.attributes.windowAnimations = R.style.DialogAnimation
        diyalogPenceresi.show()
        var evet=diyalogPenceresi.findViewById<Button>(R.id.btnEvet)
        var hayır=diyalogPenceresi.findViewById<Button>(R.id.btnHayir)
        var icerik=diyalogPenceresi.findViewById<TextView>(R.id.icerikTv)
        hayır.text="HAYIR"
        icerik.text="Uygulamadan çıkmak istiyor musunuz?"
        evet.setOnClickListener {
            // Inside the lambda, super refers to AppCompatActivity's onBackPressed, which skips
            // this class's drawer and panel checks and finishes the activity.
            super.onBackPressed()
           if (dataServisBaslat==0){
               startDataUpdateService()
           }
        }
        hayır.setOnClickListener { diyalogPenceresi.dismiss() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Only the settings item is handled. Returning false leaves other items to default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ayarlar -> {
                val iAyarlar = Intent(this, Ayarlar::class.java)
                startActivity(iAyarlar)
                true
            }
            else -> false
        }
    }
    /**
     * onPause, onStop and onDestroy all start the service, and onResume stops it. The service
     * therefore runs while the activity is out of the foreground, and repeated start calls reach
     * the same running service.
     */
    override fun onPause() {
        super.onPause()
        if (dataServisBaslat==0){
            startDataUpdateService()
        }
    }
    override fun onStop() {
        super.onStop()
        if (dataServisBaslat==0){
            startDataUpdateService()
        }}

    override fun onDestroy() {
        super.onDestroy()
        // Both receivers registered in onCreate are removed here. Leaving either registered would
        // leak this activity.
        unregisterReceiver(broadCastInternet)
        unregisterReceiver(telefonAcildigindaCalisasacakBoadCast)
        if (dataServisBaslat==0){
            startDataUpdateService()
        }

    }

    /**
     * The service is stopped before the list is reloaded. The reload then shows any rows that
     * changed while the activity was in the background. On first launch this runs after onCreate
     * and fills the list from the local table.
     */
    override fun onResume() {
        stopDataUpdateService()

        RecycDoldur(faba.getSharedInt("tiklananMenu"))
        super.onResume()
    }
    private fun startDataUpdateService() {
        startService(Intent(this, DataUpdateService::class.java))
    }

    private fun stopDataUpdateService() {
        stopService(Intent(this, DataUpdateService::class.java))
    }


    /**
     * First-install loader. A non-cancelable progress dialog blocks the screen while every
     * downloaded row is inserted. The dialog is then dismissed, the install is marked complete and
     * the list is reloaded.
     */
    inner class AsyncTask_islemleri : AsyncTask<List<modelSql>, String, String>() {
        lateinit var progressDialog:ProgressDialog

        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog(context)
            progressDialog.setTitle("İlk Kurulum yapılıyor")
            progressDialog.setMessage("Veriler yükleniyor.. \nBu işlem bir defa yapılacaktır")
            progressDialog.setIcon(R.drawable.ic_cloud_download_black_24dp)
            progressDialog.setCancelable(false)
            progressDialog.show()
        }

        override fun doInBackground(vararg params: List<modelSql>?): String {

            // Runs on the background thread and empties the list the adapter is displaying.
            // onPostExecute refills it through RecycDoldur.
            tumHikayeler.clear()
            var table_main = dbProcessing(this@MainActivity).tabloMain

            val liste = params[0]!!
            for (i in liste.indices) {
                try {

                    val db1 = context.openOrCreateDatabase(dbProcessing.DB_NAME, Context.MODE_PRIVATE, null)
                    // Inserts without goProVersion, so that column keeps its table default until
                    // an update supplies it.
                    val query = "INSERT INTO '"+table_main+"' " +
                            "(id,lvl,ingilizce,turkce,isim,kelimeler,kategori,sira,resim,cizgiFilmVarMi) VALUES (?,?,?,?,?,?,?,?,?,?)"

                    // values are bound as arguments so that text from the server cannot alter the statement
                    db1.execSQL(query, arrayOf<Any?>(
                            liste[i].id,
                            liste[i].lvl,
                            faba.coz(liste[i].ingilizce!!),
                            faba.coz(liste[i].turkce!!),
                            faba.coz(liste[i].isim!!),
                            faba.coz(liste[i].kelimeler!!),
                            liste[i].kategori,
                            liste[i].sira,
                            faba.coz(liste[i].resim!!),
                            liste[i].cizgiFilmVarMi))
                    db1.close()

                } catch (e: Exception) {

                    // A failing row is only logged. The task still returns "bitti" and the install
                    // is marked complete without it.
                    e.printStackTrace()

                }
            }
            return "bitti"
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            if (result=="bitti"){
                progressDialog.dismiss()
                // From now on the connectivity receiver takes the update path instead of
                // downloading everything again.
                faba.applySharedInt("ilkKurulum",1)
                RecycDoldur(faba.getSharedInt("tiklananMenu"))

            }else if (result=="hata"){

            }
        }

    }



}
