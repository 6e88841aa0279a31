package com.kakao.flower

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.kakao.flower.di.DataSourceKoinModule
import com.kakao.flower.di.KoinAware
import com.kakao.flower.di.KoinStarter
import com.kakao.flower.di.PluginKoinModule
import com.kakao.flower.di.PushKoinModule
import com.kakao.flower.di.RepositoryKoinModule
import com.kakao.flower.di.VerticalKoinModule
import com.kakao.flower.presentation.history.HistoryFragment
import com.kakao.flower.presentation.historydetail.HistoryDetailActivity
import com.kakao.t.library.catalog.repository.model.DisplayCategory
import com.kakao.t.plugin.PluginInitContext
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.plugin.handler.DeepLinkHandler
import com.kakao.t.plugin.handler.PushMessageHandler
import com.kakao.t.plugin.host.PluginContext
import com.kakao.t.plugin.host.PluginContextAware
import retrofit2.Retrofit

class FlowerPlugin : VerticalPlugin, PluginContextAware, KoinAware {

    companion object {
        /**
         * 상품 코드
         */
        const val PRODUCT_CODE = "FLOWER"

        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var retrofitBuilder: Retrofit.Builder
    }

    private lateinit var context: Context

    /**
     * Resolved from Koin on first call, so it only works after onCreate has started Koin. Later
     * calls return the same handler.
     */
    private val deepLinkHandlerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<FlowerDeepLinkHandler>() }

    private fun getDeepLinkHandler() = deepLinkHandlerLazy.value

    private val pushMessageHandlerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<FlowerPushMessageHandler>() }

    private fun getPushMessageHandler() = pushMessageHandlerLazy.value

    override fun getId() = PRODUCT_CODE

    override fun getName() = context.getString(R.string.flower_product_title)

    override fun getTitle(): String = context.getString(R.string.flower_product_title)

    /**
     * Must run before any method that reads context. Throws ClassCastException if the host passes
     * a PluginInitContext that is not a PluginContext.
     */
    override fun onCreate(context: PluginInitContext) = with(context as PluginContext) {
        // The qualifier is needed because inside with() the bare name context is the onCreate
        // parameter, not this field.
        this@FlowerPlugin.context = applicationContext
        retrofitBuilder = gatewayRetrofitBuilder
        KoinStarter.startKoin(listOf(
                PluginKoinModule.pluginModule(context),
                RepositoryKoinModule.getRepositoryModule(),
                DataSourceKoinModule.getDataSourceModule(),
                VerticalKoinModule.getVerticalModule(),
                PushKoinModule.getPushModule()
        ))
    }

    /**
     * No work is needed when a call becomes active.
     */
    override fun onActiveCall(callId: String, category: DisplayCategory?) = Unit

    override fun onCreateHistoryFragment(): Fragment = HistoryFragment()

    override fun getHistoryDetailIntent(detailId: String): Intent = HistoryDetailActivity.getIntent(context, detailId)

    override fun hasHistory(): Boolean = true

    override fun deepLinkHandler(): DeepLinkHandler? = getDeepLinkHandler()

    override fun pushMessageHandler(): PushMessageHandler? = getPushMessageHandler()
}
