package di.fragment

import androidx.fragment.app.FragmentFactory
import core.KoinApplication
import dsl.module
import fragmentfactory.FragmentFactoryBase

private val fragmentModule = module {
    single<FragmentFactory> {
        FragmentFactoryBase()
    }
}

/**
 * Loads into this application's Koin, so FragmentFactory resolves to one shared
 * FragmentFactoryBase.
 */
fun KoinApplication.fragmentFactory() {
    koin.loadModules(listOf(fragmentModule))
}
