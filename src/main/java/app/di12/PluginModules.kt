package app.di12

import android.content.Context
import app.api5.IAppApiProvider
import app.api6.AppNavigationContract
import app.api6.IActiveCallApi
import app.api6.ILocationApi
import app.api6.INotificationApi
import app.api6.PointRefundApi
import app.api6.RouterCategoryApi
import app.api6.UserApi
import app.api7.InternalPluginContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

fun pluginModule(pluginContext: IAppApiProvider): Module = module {
    single<Context> { pluginContext.applicationContext }
    // Koin singles are built lazily, so this cast throws ClassCastException on first lookup, not
    // at startup, if the provider is not an InternalPluginContext.
    single<InternalPluginContext> { pluginContext as InternalPluginContext }
    single<UserApi> { pluginContext.getUserApi() }
    single<ILocationApi> { pluginContext.getLocationApi() }
    single<AppNavigationContract> { pluginContext.getNavigationApi() }
    single<IActiveCallApi> { pluginContext.getActiveCallApi() }
    single<INotificationApi> { pluginContext.getNotificationApi() }
    single<PointRefundApi> { pluginContext.getPointApi() }
    single<RouterCategoryApi> { pluginContext.getCategoryApi() }
    // Resolved through the cast binding above, so it fails the same way.
    single<Retrofit> { get<InternalPluginContext>().getGatewayRetrofit() }
}
