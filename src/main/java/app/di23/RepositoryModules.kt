/*
 * Binds PushFlowSource for push messages by wrapping the registered PushDataSource2 in an adapter.
 */
package app.di23

import app.data.PushDataSource2
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import org.koin.dsl.module
import app.push9.PushMessage

val repositoryModule = module {
    single<PushFlowSource<PushMessage>> {
        PushDataSourceAdapter<PushMessage>(get<PushDataSource2<PushMessage>>())
    }
}
