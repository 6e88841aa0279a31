package app.di24

import org.koin.dsl.module

object ModuleRegistry {

    @JvmStatic
    val mapperModule = module(moduleDeclaration = MapperModuleDefinition)

    @JvmStatic
    val dataSourceModule = module(moduleDeclaration = ServicesModule)

    @JvmStatic
    val repositoryModule = module(moduleDeclaration = ServiceModule)

    @JvmStatic
    val useCaseModule = module(moduleDeclaration = AppModule)

    @JvmStatic
    val viewModelModule = module(moduleDeclaration = ViewModelModuleDefinition)
}
