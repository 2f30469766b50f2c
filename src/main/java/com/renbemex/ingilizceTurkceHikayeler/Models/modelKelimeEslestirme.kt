/*
 * Plain class, not a data class, so two instances holding the same two strings and id are still
 * unequal.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

class modelKelimeEslestirme(
    val kelime :String,
    val anlami :String,
    val id :Int,

)
