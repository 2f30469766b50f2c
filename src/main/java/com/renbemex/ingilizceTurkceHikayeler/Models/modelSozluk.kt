/*
 * Data class pairing an integer id with an eng and a tr string.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

data class modelSozluk(var id :Int,var eng:String,var tr:String)
