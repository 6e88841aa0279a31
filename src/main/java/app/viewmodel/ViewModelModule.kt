/*
 * Koin module that registers StartUpViewModel with one injected dependency and includes the
 * repository and service modules. It exports no types.
 */
package app.viewmodel

import app.di15.repositoryModule
import app.di15.serviceModule
import app.di3.ExportProvider
import app.di3.ExportType
import app.startup.StartUpViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal object ViewModelModule : ExportProvider {
    override val module: Module =
        module {
            viewModel { StartUpViewModel(get()) }
            includes(repositoryModule, serviceModule)
        }

    override val exportTypes: List<ExportType> = emptyList()
}
