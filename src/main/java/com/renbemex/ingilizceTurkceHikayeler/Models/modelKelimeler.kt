/*
 * Data holder with two ids, a level, two strings and three more integers, all mutable.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

data class modelKelimeler(
    var id: Int,
    var mainID: Int,
    var lvl: Int,
    var turkce: String,
    var ingilizce: String,
    var zrk: Int,
    var kl: Int,
    var ok: Int,
)
