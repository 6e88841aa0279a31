/*
 * Runs FCMService against a hand-built Koin graph made of the notification module plus bindings
 * for encryption, JSON, build info, an AuthSession over a logged-in LocalCache, and a
 * MessageSubscriber that records posted messages in a list. Two messages go to onMessageReceived,
 * one without a payload and then one with a JSON payload. Posting is checked right after, while
 * storage is polled because the inbox is written on the main thread. In the end exactly one
 * message must be posted, exactly one stored, and the unread count for its code must be one.
 */
package com.kakao.t.util.service

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth2.AccessToken
import app.auth2.AuthClearTask
import app.auth2.AuthSession
import app.auth2.TokenProvider
import app.crypto.EncryptorProvider
import app.crypto.TextCipher
import app.crypto2.AesEncryptor
import app.garroto.homeNotificationModule
import app.koin4.HomeKoin
import app.location5.BuildInfo
import app.messaging.MessageSubscriber
import app.notice.Message2
import app.prefs.LocalCache
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import datastore.PreferenceFile
import datastore.PrefsDataStore
import datastore.SharedPrefsStorage
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import notification2.NotificationStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message handed in as a device would: it lands in the notification inbox and goes on to the message bus (one
 * without a payload does neither). */
@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    @Test
    fun pushMessageIsStoredAndPosted() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val posted = mutableListOf<com.kakao.t.library.core.model.RemoteMessage>()
        // One encryptor instance is shared by the LocalCache and the EncryptorProvider binding.
        val encryptor = AesEncryptor("fcm-test")
        val localCache = LocalCache(
            SharedPrefsStorage(context, "t_local_cache"),
            converter.GsonConverterFactory(Gson()),
            encryptor,
            PrefsDataStore(context, PreferenceFile.LOCAL_CACHE),
        )
        // The logged-in flag is set on the same cache instance that AuthSession is given below.
        localCache.isLoggedIn = true
        // The Android context is attached to the Koin instance before startHomeKoin loads the
        // modules.
        HomeKoin.homeKoinInstance.androidContext(context)
        HomeKoin.startHomeKoin(
            listOf(
                homeNotificationModule,
                module {
                    single<EncryptorProvider> { object : EncryptorProvider { override val encryptor = encryptor } }
                    single { TextCipher(get()) }
                    single { Json { ignoreUnknownKeys = true } }
                    // Build info fixes version 6.24.1 and build 1931 for the service.
                    single { BuildInfo(false, false, true, "6.24.1", "1931", false) }
                    single {
                        AuthSession(
                            object : AuthClearTask { override fun clear() {} },
                            object : TokenProvider {
                                // The provider reports itself available, yet every token call
                                // returns null and logout does nothing.
                                override suspend fun isAvailable(): Boolean? = true
                                override suspend fun getToken(): AccessToken? = null
                                override suspend fun refresh(): AccessToken? = null
                                override suspend fun fetchToken(providerName: String, providerAccessToken: String): AccessToken? = null
                                override fun logout() {}
                            },
                            localCache,
                        )
                    }
                    single<MessageSubscriber> {
                        object : MessageSubscriber {
                            /**
                             * Each posted message is appended to posted, which is inspected after
                             * both calls.
                             */
                            override fun postMessage(message: com.kakao.t.library.core.model.RemoteMessage) { posted += message }
                            override fun startSubscribeMessage() {}
                            override fun stopSubscribeMessage() {}
                        }
                    }
                },
            )
        )

        // buildService().get() returns the service instance without running its create lifecycle.
        val service = Robolectric.buildService(FCMService::class.java).get()
        // A message with its code but no payload is only logged: neither stored nor posted.
        service.onMessageReceived(RemoteMessage.Builder("device@fcm").setData(mapOf("id" to "76", "code" to "black")).build())
        service.onMessageReceived(
            RemoteMessage.Builder("device@fcm")
                .setData(
                    mapOf(
                        "id" to "77",
                        "code" to "black",
                        "payload" to """{"uri":"kakaot://launch?page=taxi","title":"Your taxi is here"}""",
                    )
                )
                .build()
        )

        // single() fails if the payload-less message was posted as well. The posted code TAXI
        // differs from the data's code black, so it is not copied from that field.
        assertEquals("TAXI", posted.single().code)
        val store = HomeKoin.homeKoinInstance.koin.get<NotificationStore>()
        var inbox: List<Message2> = emptyList()
        // Up to 50 rounds of idle plus a 100 ms delay give about 5 seconds. Once the inbox is
        // non-empty, the remaining rounds skip all work.
        repeat(50) {
            if (inbox.isEmpty()) {
                // The service stores on the main thread (ApplicationScope): let the main looper run.
                shadowOf(Looper.getMainLooper()).idle()
                delay(100)
                inbox = store.get()
            }
        }
        // single() also shows that the payload-less message was not stored. The title is the one
        // inside the payload JSON.
        assertEquals("Your taxi is here", inbox.single().title)
        // The unread count is keyed by the data's code black, not by the posted code TAXI.
        assertEquals(1, store.getUnReadCountByCode("black"))
    }
}
