/*
 * Holds one lazily created Koin application, with Android logging on, for the whole process.
 * KoinHost and other callers reach it through getKoin or koin, and setAndroidContext and
 * loadModules configure that same container.
 */
package app.koin

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module as KoinModule

object KoinManager {
    private val koinContainer by lazy {
        KoinApplication.init().apply {
            androidLogger()
        }
    }

    fun getKoin(): Koin {
        return koinContainer.koin
    }

    val koin: Koin
        @JvmName("koin") get() = koinContainer.koin

    fun loadModules(modules: List<KoinModule>) {
        koinContainer.modules(modules)
        // Eager instances are created right after each batch of modules is added.
        koinContainer.createEagerInstances()
    }

    fun setAndroidContext(context: Context) {
        koinContainer.androidContext(context)
    }
}
