package app.di16

import app.data.PushDataSource2
import app.data.PushDataSourceAdapter
import app.data.PushFlowSource
import app.push.model2.PushMessage
import org.koin.dsl.module

/**
 * Repository 层 Koin 模块
 */
val repositoryModule = module {

    // PushFlowSource - 由 PushDataSource2 适配而来
    single<PushFlowSource<PushMessage>> { PushDataSourceAdapter(get<PushDataSource2<PushMessage>>()) }
}
