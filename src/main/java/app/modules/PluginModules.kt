package app.modules

import org.koin.dsl.module
import android.content.Context
import app.api5.ApiProvider
import app.api7.AppApiProvider

/**
 * 플러그인 컨텍스트와 그 API 들을 Koin 싱글턴으로 등록하는 모듈.
 */
fun pluginModule(pluginContext: ApiProvider) = module {
    // Bound as Context so CarShopDeepLinkHandler in verticalModule can resolve it; that module
    // needs this one loaded.
    single<Context> { pluginContext.applicationContext }

    // pluginContext 를 AppApiProvider 로 그대로 등록
    single<AppApiProvider> { pluginContext as AppApiProvider }

    // Each binding is keyed by the property's type, so types must differ.
    single { pluginContext.userApi }
    single { pluginContext.locationApi }
    single { pluginContext.navigationApi }
    single { pluginContext.activeCallApi }
    single { pluginContext.notificationApi }
    single { pluginContext.pointApi }
    single { pluginContext.categoryApi }

    // AppApiProvider 에서 게이트웨이 Retrofit 추출
    single { get<AppApiProvider>().gatewayRetrofit }
}
