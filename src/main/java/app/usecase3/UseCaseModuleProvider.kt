/*
 * Exposes useCaseModule through ExportProvider by wrapping it in an including module, and exports
 * no types.
 */
package app.usecase3

import app.di3.ExportProvider
import app.di3.ExportType
import org.koin.core.module.Module
import org.koin.dsl.module

class UseCaseModuleProvider : ExportProvider {
    override val module: Module = module {
        includes(useCaseModule)
    }

    override val exportTypes: List<ExportType> = emptyList()
}
