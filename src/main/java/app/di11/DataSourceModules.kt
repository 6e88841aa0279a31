package app.di11

import KG.module
import app.data.Mapper
import app.data.PushDataSource
import app.data.PushDataSourceImpl
import app.flight.notification.PushPayloadDecoder
import app.model.DataItem

val dataSourceModule: EG.a_2 = module {
    // Both bindings are single, so every get() receives one shared instance.
    single<PushDataSource<DataItem>> {
        PushDataSourceImpl(
            pushMapper = get(),
            appScope = get()
        )
    }

    single<Mapper<DataItem>> {
        PushPayloadDecoder(
            json = get(),

        )
    }
}
