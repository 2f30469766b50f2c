/*
 * Holds one record of nullable properties. The full constructor fills every property at once. The
 * no-argument constructor leaves them empty to be set one by one.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

class modelSql {
    var isim: String? = null
    var kelimeler: String? = null
    var resim: String? = null
    var id: Int? = null
    var lvl: Int? = null
    var favori: Int? = null
    var ingilizce: String? = null
    var turkce: String? = null
    var kategori: Int? = null
    var zrk: Int? = null
    var ok: Int? = null
    var mainID: Int? = null
    var kl: Int? = null
    var sira: Int? = null
    var cizgiFilmVarMi: String? = null
    var goProVersion: Int? = null

    /**
     * Copies each argument into the property of the same name. Parameters run in a different order
     * from the property declarations (id, lvl, favori come first), so positional calls must follow
     * this list.
     */
    constructor( id: Int,
                 lvl :Int,
                 favori:Int,
                 ingilizce :String,
                 turkce:String,
                 isim:String,
                 kelimeler:String,
                 resim:String,
                 kategori:Int,
                 zrk:Int,
                 ok:Int,
                 mainID:Int,
                 kl:Int,
                 sira:Int,
                 cizgiFilmVarMi:String,
                 goProVersion:Int
    ) {
        this.isim = isim
        this.kelimeler = kelimeler
        this.resim = resim
        this.id = id
        this.lvl = lvl
        this.favori = favori
        this.ingilizce = ingilizce
        this.turkce = turkce
        this.kategori = kategori
        this.zrk = zrk
        this.ok = ok
        this.mainID = mainID
        this.kl = kl
        this.sira = sira
        this.cizgiFilmVarMi = cizgiFilmVarMi
        this.goProVersion = goProVersion
    }

    ///default constructor
    constructor()


}
