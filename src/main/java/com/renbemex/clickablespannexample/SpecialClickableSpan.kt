/*
 * A ClickableSpan that forwards each tap to the shared IClickSpannableListener with the text and
 * bounds it was built with, so one listener can serve every span laid over the text.
 */
package com.renbemex.clickablespannexample

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.IClickSpannableListener

/**
 * One tappable range of the story text: a sentence goes to onClickCumle, a word to onClickKelime,
 * each with the range's text and bounds.
 */
class SpecialClickableSpan(
    private val metin: String,
    private val listener: IClickSpannableListener,
    private val baslangic: Int,
    private val bitis: Int,
    private val isCumle: Boolean,
    context: Context,
    seciliCumle: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // isCumle is fixed per span, so a sentence span and a word span over the same characters
        // report to different callbacks.
        if (isCumle) {
            listener.onClickCumle(metin, baslangic, bitis)
        } else {
            listener.onClickKelime(metin, baslangic, bitis)
        }
    }
}
