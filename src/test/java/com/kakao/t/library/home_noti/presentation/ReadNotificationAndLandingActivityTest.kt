/*
 * Seeds one stored push in the notification store and opens the read-and-landing activity for it.
 * The test then checks that the landing URI is started, the activity finishes and the stored
 * message ends up read. The store comes from the Home Koin container started here, with the
 * notification module plus test bindings for encryption, JSON and build info.
 */
package com.kakao.t.library.home_noti.presentation

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.crypto.EncryptorProvider
import app.crypto.TextCipher
import app.crypto2.AesEncryptor
import app.garroto.homeNotificationModule
import app.koin4.HomeKoin
import app.location5.BuildInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import notification2.NotificationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Tapping a stored push: the message is marked read in the inbox and its landing link opens. */
@RunWith(RobolectricTestRunner::class)
class ReadNotificationAndLandingActivityTest {

    @Test
    fun marksReadAndOpensLanding() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The context is attached before startHomeKoin so the modules can resolve it when their
        // singles are created.
        HomeKoin.homeKoinInstance.androidContext(context)
        HomeKoin.startHomeKoin(listOf(homeNotificationModule, module {
            single<EncryptorProvider> { object : EncryptorProvider { override val encryptor = AesEncryptor("noti-test") } }
            single { TextCipher(get()) }
            single { Json { ignoreUnknownKeys = true } }
            single { BuildInfo(false, false, true, "6.24.1", "1931", false) }
        }))
        val store = HomeKoin.homeKoinInstance.koin.get<NotificationStore>()
        // The id goes in as the string "91". The activity extra carries the same "91", and the
        // read check finds it as the Long 91.
        store.add(mapOf("id" to "91", "code" to "landing", "payload" to """{"uri":"kakaot://launch?page=taxi","title":"Arrived"}"""))
        assertEquals(1, store.getUnReadCountByCode("landing"))

        val intent = Intent(context, ReadNotificationAndLandingActivity::class.java)
            .putExtra(ReadNotificationAndLandingActivity.EXTRA_DATA_FCM_ID, "91")
            .putExtra(ReadNotificationAndLandingActivity.EXTRA_DATA_URI, "kakaot://launch?page=taxi")
        val screen = Robolectric.buildActivity(ReadNotificationAndLandingActivity::class.java, intent).setup().get()
        assertEquals("kakaot://launch?page=taxi", shadowOf(screen).nextStartedActivity.dataString)
        assertTrue(screen.isFinishing)
        // Marking read can finish after the landing has already started. This polls up to 50
        // rounds, idling and pausing 100 ms only while the unread count is still above zero, so
        // about 5 s at most.
        repeat(50) {
            if (store.getUnReadCountByCode("landing") > 0) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(100)
            }
        }
        assertTrue(store.get().single { it.id == 91L }.hasRead)
    }
}
