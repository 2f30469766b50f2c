/*
 * Pairs two mutable strings with a Boolean that can be flipped in place.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

data class modelOku(
var ing:String,
var tr:String,
var satirSecilimi:Boolean
)
