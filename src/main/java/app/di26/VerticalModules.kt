/*
 * Registers Koin singletons for JSON parsing, deep-link handling, push message receiving,
 * connection observing and a shared main-thread coroutine scope.
 */
package app.di26

import app.deeplink4.DeepLinkHandler
import app.jalleto.connection.MdrtConnectionObserver
import app.jalleto.connection.MdrtDeepLinkHandler
import app.jalleto.connection.PushNotifier
import app.messaging.MessageReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val verticalModule = module {
    single<Json> {
        // Unknown keys are skipped and relaxed JSON is accepted, so payloads with extra fields
        // still decode.
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }
    single<DeepLinkHandler> { MdrtDeepLinkHandler(androidContext()) }
    // Each get() resolves a constructor argument by type from the Koin graph.
    single<MessageReceiver> { PushNotifier(androidContext(), get(), get(), get(), get(), get()) }
    single { MdrtConnectionObserver(get(), get()) }
    single<CoroutineScope> { MainScope() }

}
