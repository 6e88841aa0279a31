package com.kakao.japantaxi

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.view.View
import com.kakao.japantaxi.JapanTaxiScreens.waitFor
import com.kakao.japantaxi.presentation.translation.TranslationActivity
import com.kakao.japantaxi.presentation.translation.ZoomActivity
import com.kakao.taxi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The translation screen, as the ride's screen opens it: a sentence typed for the driver is
 * translated into Japanese on the stand-in translator, shown, kept as a quick phrase, and opens
 * large for the driver; a quick phrase tapped is translated again, and a sentence the translator
 * can't translate shows an error and no translation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class JapanTaxiTranslationTest {

    @Before
    fun setUp() {
        JapanTaxiScreens.start()
    }

    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Typed, translated, kept as a quick phrase, shown large. */
    @Test
    fun sentenceTypedIsTranslatedKeptAndShownLarge() {
        val screen = Robolectric.buildActivity(TranslationActivity::class.java).setup().get()
        val sentence = screen.requireViewById<EditText>(R.id.sentence)
        val translate = screen.requireViewById<TextView>(R.id.translating)
        val result = screen.requireViewById<TextView>(R.id.result)
        assertFalse(translate.isEnabled)

        sentence.performClick()
        sentence.setText("Please stop here.")
        assertTrue(translate.isEnabled)
        translate.performClick()

        waitFor { result.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("ここで止めてください", result.text.toString())
        assertEquals(View.VISIBLE, result.visibility)
        // The quick phrases: their title, then the sentence.
        assertEquals(2, screen.requireViewById<RecyclerView>(R.id.quick).adapter!!.itemCount)

        screen.requireViewById<View>(R.id.zoom).performClick()
        val zoom = shadowOf(screen).nextStartedActivity
        assertEquals(ZoomActivity::class.java.name, zoom.component!!.className)
        assertEquals("ここで止めてください", zoom.getStringExtra("value"))
    }

    /** A quick phrase kept from before is translated again when tapped; an untranslatable sentence is an error. */
    @Test
    fun quickPhraseIsTranslatedAgainAndAnUntranslatableSentenceFails() {
        val first = Robolectric.buildActivity(TranslationActivity::class.java).setup().get()
        first.requireViewById<EditText>(R.id.sentence).setText("How much is it?")
        first.requireViewById<View>(R.id.translating).performClick()
        waitFor { first.requireViewById<TextView>(R.id.result).text.toString().takeIf { it.isNotEmpty() } }

        val screen = Robolectric.buildActivity(TranslationActivity::class.java).setup().get()
        val quick = screen.requireViewById<RecyclerView>(R.id.quick)
        quick.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        quick.layout(0, 0, 1080, 1920)
        val phrase = quick.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("How much is it?", phrase.requireViewById<TextView>(R.id.message).text.toString())
        phrase.performClick()
        val result = screen.requireViewById<TextView>(R.id.result)
        waitFor { result.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("いくらですか？", result.text.toString())

        val sentence = screen.requireViewById<EditText>(R.id.sentence)
        screen.requireViewById<View>(R.id.reset).performClick()
        assertEquals("", sentence.text.toString())
        assertEquals(View.GONE, result.visibility)
        sentence.setText("Where is the nearest ramen shop")
        screen.requireViewById<View>(R.id.translating).performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.toString() }
        assertEquals(ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.base_error_common),
            ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, result.visibility)
    }
}
