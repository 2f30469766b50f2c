/*
 * Wraps one mutable Android View reference in a data class.
 */
package com.renbemex.ingilizceTurkceHikayeler.Models

import android.view.View

data class modelAnlamaYazma(
    var btn: View
)
