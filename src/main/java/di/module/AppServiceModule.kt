/*
 * Registers location services as Koin singletons and declares which of them are exported by type.
 * Only LocationFlowSource and LocationResultProvider appear in exportTypes.
 */
package di.module

import app.di3.ExportProvider
import app.di3.ExportTypeWithClass
import app.location.CachedLocationSource
import app.location.FusedLocationProvider
import app.location.LocationProvider
import app.location5.LocationFlowSource
import app.location5.LocationResultProvider
import app.location5.LocationProvider as LocationSource
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext

object AppServiceModule : ExportProvider {
    override val exportTypes: List<ExportTypeWithClass> = listOf(
        typed(LocationFlowSource::class),
        typed(LocationResultProvider::class),
    )

    override val module: Module = module {
        single<LocationFlowSource> { FusedLocationProvider(androidContext()) }

        // get() fills CachedLocationSource's second constructor argument from the Koin graph.
        single<LocationResultProvider> { CachedLocationSource(androidContext(), get()) }

        // LocationSource is the alias for app.location5.LocationProvider, bound here to the
        // app.location class of the same name.
        single<LocationSource> { LocationProvider(androidContext()) }
    }
}
