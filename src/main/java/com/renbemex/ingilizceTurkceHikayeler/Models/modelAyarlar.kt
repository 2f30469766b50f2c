/*
 * Groups four mutable integers, one of them a text size, into one data class value.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

data class modelAyarlar(
    var test: Int,
    var kelimeKartlari: Int,
    var anlamaYazma: Int,
    var textSize: Int,
)
