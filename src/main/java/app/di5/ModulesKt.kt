/*
 * Declares the app's Koin modules: useCaseModule and repositoryModule reuse modules built
 * elsewhere, the other five wrap declaration blocks with createdAtStart false, and pluginModule
 * binds two services built from the plugin context.
 */
package app.di5

import org.koin.dsl.module
import app.api5.ApiProvider
import app.api6.DebtCollector
import app.api6.LocationPicker

val useCaseModule: org.koin.core.module.Module = dependencyModule

val repositoryModule: org.koin.core.module.Module = appModule

val dataSourceModule: org.koin.core.module.Module = module(false, ServiceModule)

val viewModelModule: org.koin.core.module.Module = module(false, ModuleDefinition)

val fragmentModule: org.koin.core.module.Module = module(false, WheelCallFragmentModule)

val presentationModule: org.koin.core.module.Module = module(false, DefaultFactoryModule)

val mainScopeModule: org.koin.core.module.Module = module(false, CoroutineScopeModule)

// Registers the services built from the plugin context as root-scope singletons.
fun pluginModule(pluginContext: ApiProvider): org.koin.core.module.Module =
    module(false) {
        // No qualifier and createdAtStart false, so the DebtCollector is built lazily on its first
        // request.
        single<DebtCollector>(null, false, UserApiProvider(pluginContext))
        single<LocationPicker>(null, false, LocationApiProvider(pluginContext))
    }
