/*
 * Registers one Koin singleton that adapts the resolved PushDataSource2 of push messages into a
 * PushFlowSource.
 */
package app.datasource.di

import app.data.PushDataSource2
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import app.model2.PushMessage
import org.koin.dsl.module

val repositoryModule = module {
    // Resolution happens on first request, so a missing PushDataSource2<PushMessage> binding fails
    // only then.
    single<PushFlowSource<PushMessage>> { PushDataSourceAdapter(get<PushDataSource2<PushMessage>>()) }
}
