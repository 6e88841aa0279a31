package com.kakao.snack

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.kakao.snack.di.KoinStarter
import com.kakao.snack.di.SnackKoinComponent
import com.kakao.snack.di.dataSourceModule
import com.kakao.snack.di.pluginModule
import com.kakao.snack.di.pushModule
import com.kakao.snack.di.repositoryModule
import com.kakao.snack.di.verticalModule
import com.kakao.snack.presentation.history.HistoryFragment
import com.kakao.snack.presentation.historydetail.HistoryDetailActivity
import com.kakao.t.library.catalog.repository.model.DisplayCategory
import com.kakao.t.plugin.BasePluginContext
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.plugin.gateway.PluginContext
import com.kakao.t.plugin.gateway.PluginContextAware
import com.kakao.t.plugin.handler.DeepLinkHandler
import com.kakao.t.plugin.handler.PushMessageHandler
import retrofit2.Retrofit

class SnackPlugin : VerticalPlugin, PluginContextAware, SnackKoinComponent {
    companion object {
        /**
         * Companion state is shared by all instances, so the latest onCreate replaces the builder
         * for everyone.
         */
        lateinit var retrofitBuilder: Retrofit.Builder

        const val PRODUCT_CODE = "SNACK"
    }

    /**
     * Resolved from Koin on first use, so it must not be read before onCreate has started Koin.
     */
    private val deepLinkHandler: SnackDeepLinkHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SnackDeepLinkHandler>()
    }
    private val pushMessageHandler: SnackPushMessageHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SnackPushMessageHandler>()
    }
    private lateinit var context: Context

    override val id: String = PRODUCT_CODE
    /**
     * Reads the lateinit context, so it throws if used before onCreate.
     */
    override val name: String get() = context.getString(R.string.snack_product_title)
    override val title: String get() = context.getString(R.string.snack_product_title)

    override fun onCreate(context: BasePluginContext) {
        // Throws ClassCastException for any other BasePluginContext.
        val pluginContext = context as PluginContext
        this.context = pluginContext.applicationContext
        retrofitBuilder = pluginContext.gatewayRetrofitBuilder

        KoinStarter.startKoin(
            listOf(
                pluginModule(context),
                repositoryModule,
                dataSourceModule,
                verticalModule,
                pushModule
            )
        )
    }

    override fun onCreateHistoryFragment(): Fragment? = HistoryFragment()

    override fun getHistoryDetailIntent(detailId: String): Intent? {
        return HistoryDetailActivity.getIntent(context, detailId)
    }

    override fun deepLinkHandler(): DeepLinkHandler? {
        return deepLinkHandler
    }

    override fun pushMessageHandler(): PushMessageHandler? {
        return pushMessageHandler
    }

    /**
     * Kept true to match onCreateHistoryFragment, which always returns a fragment.
     */
    override fun hasHistory(): Boolean = true

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // Nothing to do here.
    }
}
