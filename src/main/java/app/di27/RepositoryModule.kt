/*
 * Registers one Koin singleton that exposes the PushDataSource2 binding as a PushFlowSource
 * through PushDataSourceAdapter.
 */
package app.di27

import org.koin.dsl.module
import app.data.PushDataSource2
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import push5.PushData

val repositoryModule = module {
    single<PushFlowSource<PushData>> {
        PushDataSourceAdapter(get<PushDataSource2<PushData>>())
    }
}
