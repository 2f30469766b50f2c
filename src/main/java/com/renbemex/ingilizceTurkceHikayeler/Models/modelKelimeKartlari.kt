/*
 * Holds an id, two strings, an integer and two Boolean states that can be changed in place.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

data class modelKelimeKartlari(
    var id: Int,
    var ing: String,
    var tr: String,
    var ok: Int,
    var chechbx: Boolean,
    var anlamiGoster: Boolean,

)
