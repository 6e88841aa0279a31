/*
 * Registers Koin singletons that back the push data source with a payload parser acting as its
 * mapper.
 */
package app.datasource.di

import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import app.model2.PushMessage
import app.push.handler.PushPayloadParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import org.koin.dsl.module

val dataSourceModule = module {
    // Koin resolves dependencies lazily, so the mapper declared below can be used here;
    // CoroutineScope and Json must come from another loaded module.
    single<PushDataSource2<PushMessage>> { PushDataSourceImpl(get<Mapper<PushMessage>>(),get<CoroutineScope>()) }
    single<Mapper<PushMessage>> { PushPayloadParser(get<Json>()) }
}
