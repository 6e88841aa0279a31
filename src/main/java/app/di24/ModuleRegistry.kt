/*
 * Groups the Koin modules under five static properties, merging ServiceModule and FactoryModule
 * into one repository module and building the view-model module from ViewModelModuleDefinition.
 */
package app.di24

import org.koin.dsl.module

object ModuleRegistry {

    @JvmStatic
    val mapperModule = MappersModule

    @JvmStatic
    val dataSourceModule = ServicesModule

    /**
     * includes pulls both modules' definitions into this one, so loading repositoryModule loads
     * both.
     */
    @JvmStatic
    val repositoryModule = module { includes(ServiceModule, FactoryModule) }

    @JvmStatic
    val useCaseModule = taxiCallModule

    @JvmStatic
    val viewModelModule = module(moduleDeclaration = ViewModelModuleDefinition)
}
