/*
 * Registers a single Koin-backed FragmentFactory; calling fragmentFactory() on a KoinApplication
 * loads that module into its Koin.
 */
package di.fragment

import androidx.fragment.app.FragmentFactory
import org.koin.core.KoinApplication
import org.koin.dsl.module
import org.koin.androidx.fragment.android.KoinFragmentFactory

private val fragmentModule = module {
    single<FragmentFactory> {
        KoinFragmentFactory()
    }
}

fun KoinApplication.fragmentFactory() {
    koin.loadModules(listOf(fragmentModule))
}
