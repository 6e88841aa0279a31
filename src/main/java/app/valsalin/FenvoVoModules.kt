/*
 * Registers a Koin module that builds a new NativeAdController each time a FenvoVoController is
 * requested, and exports that interface type.
 */
package app.valsalin

import org.koin.dsl.module

import ads.fenvovo.FenvoVoController
import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import app.pridelor.NativeAdController

val fenvoVoModuleProvider: ExportProvider = object : ExportProvider {
    override val module = module {
        factory<FenvoVoController> { NativeAdController() }
    }

    override val exportTypes: List<ExportTypeWithClass> = listOf(typed(FenvoVoController::class))
}
