package com.kakao.t

import androidx.test.core.app.ApplicationProvider
import app.log.CrashlyticsTree
import com.airbnb.mvrx.Mavericks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

/** The process start: the Application runs the start delegates listed in META-INF/services. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApplicationTest {

    @Test
    fun startRunsTheDelegates() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        assertSame(app, Application.instance)
        // TimberDelegate planted its tree and MavericksDelegate gave Mavericks its factory.
        assertTrue(Timber.forest().any { it is CrashlyticsTree })
        Mavericks.viewModelDelegateFactory
        // The stage the setting names (default production) answers ServerUrls lookups, at the
        // gateway the app.gateway.url setting names.
        assertEquals(System.getProperty("app.gateway.url"), app.stage.gatewayUrl)
    }
}
