/*
 * Activity that shows the activity_a_sil layout and sets SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the
 * soft keyboard is shown whenever this window gains focus.
 */
package com.renbemex.ingilizceTurkceHikayeler

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager

import com.renbemex.ingilizceTurkceHikayeler.interfaceClass.Denemeee

class aSil : AppCompatActivity() {
    private var deneme: Denemeee? = null

      override fun onCreate(savedInstanceState: Bundle?) {
          super.onCreate(savedInstanceState)
          setContentView(R.layout.activity_a_sil)

          deneme = deneme

              window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

          }

      }
