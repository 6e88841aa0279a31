package app.di16

import app.teltevia.push.TelteViaDeepLinkHandler
import app.teltevia.push.PushNotificationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Vertical 层 Koin 模块
 */
val verticalModule = module {
    // CoroutineScope - Vertical 层需要的 Scope
    single<CoroutineScope> { MainScope() }

    // TelteViaDeepLinkHandler - 深链处理器
    single { TelteViaDeepLinkHandler(androidContext()) }

    // PushNotificationHandler - 推送通知处理器
    single { PushNotificationHandler() }
}
