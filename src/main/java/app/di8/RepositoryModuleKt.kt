package app.di8

import app.facade.TravelHomeRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/** Home's repositories that no shared export provides; loaded into the home container. */
val repositoryModule: Module = module {
    single { TravelHomeRepository(get()) }
}
