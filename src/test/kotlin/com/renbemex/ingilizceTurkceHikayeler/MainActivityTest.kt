package com.renbemex.ingilizceTurkceHikayeler

import android.support.v7.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun acilir() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Hikayeler", activity.supportActionBar!!.title)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
    }
}
