/*
 * Holds one record as a data class, so equality and copy() cover all eight mutable fields: three
 * integers, two strings, then three more integers.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

data class model(
    var modelId: Int,
    var lvl: Int,
    var kategori: Int,
    var modelHikayeBaslik: String,
    var modelResim: String,
    var modelFavori: Int,
    var yeniHikaye: Int,
    var myWords: Int,
)
