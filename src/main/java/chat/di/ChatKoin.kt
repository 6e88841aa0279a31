package chat.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication

// Koin application of its own, kept apart from the global Koin context of the host app.
object ChatKoin {
    /**
     * Built on first use of koin or setAndroidContext, which also loads chatModules.
     */
    private val koinLazy = lazy {
        KoinApplication.init()
            .apply {
                modules(chatModules)
            }
    }
    private val koinApplication: KoinApplication by koinLazy

    /**
     * This call can be what first builds the application.
     */
    fun setAndroidContext(context: Context) {
        koinApplication.androidContext(context)
    }

    val koin: Koin
        get() = koinApplication.koin
}
