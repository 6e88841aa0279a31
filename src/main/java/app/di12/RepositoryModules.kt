/*
 * Registers a Koin single that wraps the resolved PushDataSource2 of PushMessage in
 * PushDataSourceAdapter and exposes it as PushFlowSource.
 */
package app.di12

import app.data.PushDataSource2
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import app.model2.PushMessage
import org.koin.core.module.Module
import org.koin.dsl.module

val repositoryModule: Module = module {
    // Built lazily on first lookup, which fails then if no PushDataSource2<PushMessage> definition
    // can be resolved.
    single<PushFlowSource<PushMessage>> {
        PushDataSourceAdapter(get<PushDataSource2<PushMessage>>())
    }
}
