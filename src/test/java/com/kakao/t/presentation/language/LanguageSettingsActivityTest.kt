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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Display language: picking a language sets it as the app's locale and moves the check mark to it. */
@RunWith(RobolectricTestRunner::class)
class LanguageSettingsActivityTest {

    @Test
    fun pickingEnglishSetsAppLocale() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        ScreenHost.themed(context, LanguageSettingsActivity::class.java)
        ScreenHost.start(context)
        HomeKoin.startHomeKoin(listOf(module { single<LanguageManager> { LanguageManagerImpl(context) } }))

        // AppCompat reaches the locale service through any live activity it knows; earlier tests' activities
        // linger in that set under Robolectric, so only this screen's stays.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        val screen = Robolectric.buildActivity(LanguageSettingsActivity::class.java).setup().get()
        assertTrue(ComposeTree.texts(screen).any { "체크" in it && screen.getString(app.resources8.StringIds.home_language_settings_system_default) in it })

        ComposeTree.click(screen, "English")
        assertEquals("en", AppCompatDelegate.getApplicationLocales()[0]?.language)
        assertTrue(ComposeTree.texts(screen).any { "체크" in it && "English" in it })
    }
}
