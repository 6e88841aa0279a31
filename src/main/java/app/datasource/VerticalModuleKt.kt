package app.datasource

import android.app.Activity
import app.deeplink5.LogisticsDeepLinkHandler
import app.version2.AppVersion
import com.kakao.logistics.feature.order.routemap.RouteMapController
import com.kakao.logistics.feature.order.routemap.RouteMapController.RouteMapCallback
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapController
import com.kakao.logistics.feature.orderdetail.map.OrderDetailMapController.MapCallback
import com.kakao.logistics.push.LogisticsPushMessageHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.serialization.json.Json
import logistics.LogisticsConnectionManager
import org.koin.dsl.module

val verticalModule = module {

    // 푸시 메시지 핸들러 싱글톤
    single { LogisticsPushMessageHandler() }

    // 딥링크 핸들러 싱글톤 - Context 주입
    single { LogisticsDeepLinkHandler(get()) }

    // App 버전 관리 싱글톤
    single { AppVersion(get()) }

    // LogisticsConnectionManager - MessageChannel과 Json 주입
    factory { LogisticsConnectionManager(get(), get()) }

    // OrderDetailMapController - callback과 activity를 파라미터로 받음
    factory { (callback: MapCallback, activity: Activity) ->
        OrderDetailMapController(callback, activity)
    }

    // RouteMapController - callback과 activity를 파라미터로 받음
    factory { (callback: RouteMapCallback, activity: Activity) ->
        RouteMapController(callback, activity)
    }

    // CoroutineScope 싱글톤
    single<CoroutineScope> { MainScope() }

    // Json 싱글톤
    single<Json> {
        // Every decode through this shared instance skips JSON fields with no matching property
        // and accepts loosely formatted input such as unquoted strings.
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }
}
