/*
 * Koin modules for the snack plugin: the provider's context and notification presenter, the
 * history service and repository, and the deep-link and push handlers, each one shared single
 * instance.
 */
package com.kakao.snack.di

import android.content.Context
import app.api5.ApiProvider
import app.api6.NotificationPresenter
import com.kakao.snack.SnackDeepLinkHandler
import com.kakao.snack.SnackPushMessageHandler
import com.kakao.snack.core.network.ServiceLocator
import com.kakao.snack.core.repository.HistoryRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Built per provider, so it has to be loaded before anything resolves Context or
 * NotificationPresenter.
 */
fun pluginModule(pluginContext: ApiProvider): Module = module {
    single<Context> { pluginContext.applicationContext }
    single<NotificationPresenter> { pluginContext.notificationApi }
}

val repositoryModule = module {
    single { HistoryRepository(get()) }
}

val dataSourceModule = module {
    single { ServiceLocator.getHistoryService() }
}

val verticalModule = module {
    single { SnackDeepLinkHandler(get()) }
}

val pushModule = module {
    single { SnackPushMessageHandler(get(), get()) }
}
