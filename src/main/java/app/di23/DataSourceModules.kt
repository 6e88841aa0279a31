/*
 * Koin bindings for push messages: PushPayloadDecoder serves as the Mapper, which
 * PushDataSourceImpl receives as its first argument.
 */
package app.di23

import app.data.Mapper
import app.data.PushDataSource2
import app.data.PushDataSourceImpl
import app.push10.PushPayloadDecoder
import app.push9.PushMessage
import org.koin.dsl.module

val dataSourceModule = module {
    single<PushDataSource2<PushMessage>> { PushDataSourceImpl(get<Mapper<PushMessage>>(), get()) }
    single<Mapper<PushMessage>> { PushPayloadDecoder(get()) }
}
