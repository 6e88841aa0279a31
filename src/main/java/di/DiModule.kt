/*
 * Koin module that registers one shared ThemeResourceProvider and exports no types.
 */
package di

import app.di3.ExportProvider
import app.di3.ExportType
import app.theme.ThemeResourceProvider
import org.koin.core.module.Module
import org.koin.dsl.module

object DiModule : ExportProvider {
    override val exportTypes = listOf<ExportType>()

    override val module: Module = module {
        single {
            // get() resolves the constructor argument from the Koin graph.
            ThemeResourceProvider(get())
        }
    }
}
