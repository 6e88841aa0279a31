/*
 * Registers one Koin singleton that wraps the PushDataSource2 of PushNotification from the graph
 * in a PushDataSourceAdapter, exposing it as a PushFlowSource.
 */
package app.datasource2

import app.data.PushDataSource2
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import org.koin.dsl.module
import app.push7.PushNotification

val repositoryModule = module {
    /** Adapts the registered [PushDataSource2] to a [PushFlowSource] */
    single<PushFlowSource<PushNotification>> {
        // Resolution fails if the graph has no such binding.
        val ds = get<PushDataSource2<PushNotification>>()
        return@single PushDataSourceAdapter<PushNotification>(ds)
    }
}
