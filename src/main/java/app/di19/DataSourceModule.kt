/*
 * Registers the push data source and its mapper as Koin singletons for PushMessage values.
 */
package app.di19

import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import mapper.JsonPushMapper
import app.notification2.PushMessage
import org.koin.dsl.module

val dataSourceModule = module {
    // Both constructor arguments are resolved by type when this singleton is first requested.
    single<PushDataSource2<PushMessage>> { PushDataSourceImpl(get(), get()) }
    single<Mapper<PushMessage>> { JsonPushMapper(get()) }
}
