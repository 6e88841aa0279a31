package app.di5

import KG.module
import app.api5.ApiProvider
import app.api6.DebtCollector
import app.api6.LocationPicker

/**
 * Top-level values, so each module is built once and every caller that loads it gets that same
 * object.
 */
val useCaseModule: EG.a_2 = module(false, DependencyModule)

val repositoryModule: EG.a_2 = module(false, RepositoryModule)

val dataSourceModule: EG.a_2 = module(false, ServiceModule)

val viewModelModule: EG.a_2 = module(false, ModuleDefinition)

val fragmentModule: EG.a_2 = module(false, WheelCallFragmentModule)

val presentationModule: EG.a_2 = module(false, DefaultFactoryModule)

val mainScopeModule: EG.a_2 = module(false, CoroutineScopeModule)

// Registers the services built from the plugin context as root-scope singletons.
fun pluginModule(pluginContext: ApiProvider): EG.a_2 =
    module(false) {
        // Both definitions capture the pluginContext passed here, not any context supplied later.
        single<DebtCollector>(null, false, PluginDebtCollectorDefinition(pluginContext))
        single<LocationPicker>(null, false, PluginLocationPickerDefinition(pluginContext))
    }
