/*
 * Data class holding an id, an lvl, and ingilizce and turkce strings.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

data class modelTest(var id :Int,var lvl:Int,var ingilizce :String,var turkce:String)
