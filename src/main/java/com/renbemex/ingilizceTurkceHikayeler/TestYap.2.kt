package com.renbemex.ingilizceTurkceHikayeler

import android.media.MediaPlayer
import android.speech.tts.TextToSpeech

import com.renbemex.ingilizceTurkceHikayeler.Extrass.dbProcessing
import com.renbemex.ingilizceTurkceHikayeler.Extrass.fabaYazilim
import com.renbemex.ingilizceTurkceHikayeler.Models.modelKelimeler

import java.util.ArrayList
import java.util.Random

/**
 * Top-level mutable state shared by every file in this package; values persist between screens
 * until reassigned.
 */
val random = Random()
/**
 * Lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var dbProcessing: dbProcessing
var sorulacakKelimeler:ArrayList<modelKelimeler>? = null
lateinit var faba: fabaYazilim
var secenekler = ArrayList<String>()
var wordss: ArrayList<modelKelimeler>?= null
var toplamCevapSayisi = 0
var sorulacakKelimeSayisi = 0
var toplamSoruSayisi = 0
var ID: Int? = null
var tts: TextToSpeech?= null
var yanlisSound: MediaPlayer?= null
var allWordss:ArrayList<modelKelimeler>?= null
var lvl : Int? = null

var testiYenile = 0
var soru = 0 // Ne kadar soru çözüldü
var kategori = 0
var dogruCevapSayisi = 0
