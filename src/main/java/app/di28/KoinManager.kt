/*
 * Holds a single Koin application, created on first access, and loads modules into it when
 * startKoin is called.
 */
package app.di28

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinManager {
    val koinInstance by lazy { KoinApplication.init() }

// Koin 을 시작하기 위함
    fun startKoin(modules: List<Module>){
        koinInstance.modules(modules)
    }


}
