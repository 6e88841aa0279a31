package com.kakao.t.presentation.language

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.koin4.HomeKoin
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import language.LanguageManager
import language.LanguageManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Display language: picking a language sets it as the app's locale and moves the check mark to it; "system default" goes back to the device's. */
@RunWith(RobolectricTestRunner::class)
class LanguageSettingsActivityTest {

    @Test
    fun pickingEnglishSetsAppLocale() {
        val screen = open()
        assertTrue(ComposeTree.texts(screen).any { "체크" in it && screen.getString(app.resources8.StringIds.home_language_settings_system_default) in it })

        ComposeTree.click(screen, "English")
        assertEquals("en", AppCompatDelegate.getApplicationLocales()[0]?.language)
        assertTrue(ComposeTree.texts(screen).any { "체크" in it && "English" in it })
    }

    /** On a Korean device, English picked and then "system default": the app's own locale is dropped, the app speaks the device's language again. */
    @Test
    @Config(qualifiers = "ko-rKR")
    fun systemDefaultFollowsTheDevicesLocaleAgain() {
        val screen = open()
        ComposeTree.click(screen, "English")
        assertEquals("en", LanguageManagerImpl(screen).getDisplayLanguage())

        val systemDefault = screen.getString(app.resources8.StringIds.home_language_settings_system_default)
        ComposeTree.click(screen, systemDefault)
        assertTrue(AppCompatDelegate.getApplicationLocales().isEmpty)
        assertEquals("ko", LanguageManagerImpl(screen).getDisplayLanguage())
        assertTrue(ComposeTree.texts(screen).any { "체크" in it && systemDefault in it })
        assertFalse(ComposeTree.texts(screen).any { "체크" in it && "English" in it })
    }

    /** The language screen, opened as My info's settings open it. */
    private fun open(): LanguageSettingsActivity {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ScreenHost.themed(context, LanguageSettingsActivity::class.java)
        ScreenHost.start(context)
        HomeKoin.startHomeKoin(listOf(module { single<LanguageManager> { LanguageManagerImpl(context) } }))

        // AppCompat reaches the locale service through any live activity it knows; earlier tests' activities
        // linger in that set under Robolectric, so only this screen's stays.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        return Robolectric.buildActivity(LanguageSettingsActivity::class.java).setup().get()
    }
}
