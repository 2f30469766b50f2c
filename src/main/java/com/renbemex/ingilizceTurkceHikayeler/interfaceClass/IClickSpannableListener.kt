/*
 * Declares two click callbacks, each given nullable text and start and end offsets.
 */
package com.renbemex.ingilizceTurkceHikayeler.interfaceClass

interface IClickSpannableListener {
    fun onClickKelime(text: String?, starts: Int, ends: Int)
    fun onClickCumle(text: String?, starts: Int, ends: Int)
}
