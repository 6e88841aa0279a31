/*
 * Declares the Koin modules for the flower plugin's container. pluginModule exposes the host's
 * application Context and NotificationPresenter, taken from ApiProvider, as singletons. The other
 * modules each declare one single, and these resolve through one another. HistoryRepository takes
 * the HistoryService that the data source module supplies, so both modules must be loaded into the
 * same container.
 */
package com.kakao.flower.di

import android.content.Context
import app.api5.ApiProvider
import app.api6.NotificationPresenter
import com.kakao.flower.FlowerDeepLinkHandler
import com.kakao.flower.FlowerPushMessageHandler
import com.kakao.flower.remote.repository.HistoryRepository
import com.kakao.flower.remote.service.HistoryServiceProvider
import org.koin.core.module.Module
import org.koin.dsl.module

object PluginKoinModule {
    fun pluginModule(pluginContext: ApiProvider): Module = module {
        // Koin runs a single's lambda on first resolution, so pluginContext is read at that point
        // and not when the module is built.
        single<Context> { pluginContext.applicationContext }
        single<NotificationPresenter> { pluginContext.notificationApi }
    }
}

object RepositoryKoinModule {
    fun getRepositoryModule(): Module = module {
        // get() resolves HistoryService here, so this works only if getDataSourceModule's module
        // is loaded alongside it.
        single { HistoryRepository(get()) }
    }
}

object DataSourceKoinModule {
    fun getDataSourceModule(): Module = module {
        // This is where historyService is first read when the repository is first resolved, which
        // triggers its lazy Retrofit build.
        single { HistoryServiceProvider.historyService }
    }
}

object VerticalKoinModule {
    fun getVerticalModule(): Module = module {
        single { FlowerDeepLinkHandler(get()) }
    }
}

object PushKoinModule {
    fun getPushModule(): Module = module {
        single { FlowerPushMessageHandler(get(), get()) }
    }
}
