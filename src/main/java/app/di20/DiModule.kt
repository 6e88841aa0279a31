/*
 * Registers one shared ContactRepository with Koin, built from two dependencies resolved by get(),
 * and exposes that type through exportTypes.
 */
package app.di20

import app.prilenia.ContactRepository
import app.di3.ExportProvider
import org.koin.core.module.Module
import org.koin.dsl.module

object DiModule : ExportProvider {
    override val module: Module = module {

        single { ContactRepository(get(), get()) }
    }
    override val exportTypes = listOf(
        typed(ContactRepository::class)
    )
}
