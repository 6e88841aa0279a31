/*
 * Sets up a vertical plugin that the host drives through VerticalPlugin callbacks. onCreate must
 * run first, because it stores the application context and starts the plugin's own Koin container,
 * which every later lookup resolves from. It then starts LanriRio chat with a provider. The
 * provider takes its HTTP client, connection and language from the container, and its title and
 * quick replies from string resources. Each chat channel request is forwarded to the event bus.
 * Call-screen intents open MainActivity, while push, deep link and payment calls go to lazily
 * injected services keyed by the product code.
 */
package com.kakao.galnemex.vertical

import android.content.Context
import android.content.Intent
import app.channel.ChannelRequest
import app.channel.ChatInform
import lanririo.LanriRio
import lanririo.ChatProvider
import com.kakao.galnemex.presentation.main.MainActivity
import com.kakao.t.plugin.VerticalPlugin
import connection.Connectable
import app.di3.ModuleRegistry
import app.core.BASE_CHAT_URL
import app.core.DeepLinkHandler
import app.core.PushNotificationHandler
import app.di21.pluginModule
import app.di21.repositoryModule
import app.di21.serviceModule
import app.di21.useCaseModule
import app.di21.verticalModule
import app.di21.viewModule
import app.displaycategory.DisplayCategory
import app.galnemex.push.EventBus
import app.api7.PluginFeatures
import koin.setup.GalneMexKoinComponent
import koin.setup.KoinHolder
import app.api5.ApiProvider
import app.util.StringProvider
import app.util.TempImageAndLocaleProvider
import app.messaging.MessageReceiver
import okhttp3.OkHttpClient
import org.koin.core.component.get
import org.koin.core.component.inject
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.resources4.StringIds

/**
 * The lazy fields resolve only when first read, so no getter below may run before onCreate has
 * started the container.
 */
internal class GalneMexPlugin : VerticalPlugin, PluginFeatures, GalneMexKoinComponent {
    /**
     * The title is looked up once, on the first read of name, and then cached by the lazy.
     */
    private val nameLazy = lazy { get<StringProvider>().getString(StringIds.galnemex_title) }
    private val pushServiceLazy = inject<PushNotificationHandler>()
    private val deepLinkServiceLazy = inject<DeepLinkHandler>()
    private val eventBusLazy = inject<EventBus>()
    private val paymentStoreLazy = inject<LastPaymentMethodCache>()
    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException, and the intent
     * builders and chat strings all depend on it.
     */
    private lateinit var applicationContext: Context

    companion object {
        /**
         * Serves both as the plugin id and as the key under which the last payment method is saved
         * and read.
         */
        const val PRODUCT_CODE = "G_TRIP"
        /**
         * Besides being returned to the host, this array filters the cached payment method in
         * getLastPaymentMethodForDebtCollect.
         */
        val permittedPaymentMethodTypes = arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.TPOINT,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.TCARD
        )
    }

    private fun getEventBus() = eventBusLazy.value
    private fun getDeepLinkService() = deepLinkServiceLazy.value
    private fun getPushService() = pushServiceLazy.value
    private fun getPaymentStore() = paymentStoreLazy.value
    private fun getLocalizedName(): String = nameLazy.value

    override val name: String
        get() = getLocalizedName()

    override val id: String = PRODUCT_CODE

    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType2> =
        Companion.permittedPaymentMethodTypes

    override fun onCreate(context: ApiProvider) {
        // Kept so that intents and chat strings can be built after this call returns.
        applicationContext = context.applicationContext
        // Starts the container before LanriRio.init, because the chat provider and the injected
        // lazies below resolve from it when first used.
        KoinHolder.startGalneMexKoin(
            pluginModule(context) +
                viewModule +
                verticalModule +
                repositoryModule +
                serviceModule +
                useCaseModule +
                ModuleRegistry.consumerModule
        )

        // The trailing lambda receives each ChannelRequest from chat and hands it to postEvent.
        LanriRio.init(
            applicationContext,
            object : ChatProvider {
                // Every getter ignores chatInform, so all chats get the same client, base URL,
                // connection, title and quick messages.
                override fun getOkHttpClient(chatInform: ChatInform): OkHttpClient =
                    get<OkHttpClient>()

                override fun getBaseUrl(chatInform: ChatInform): String {
                    return BASE_CHAT_URL
                }

                override fun getChatConnectionApi(chatInform: ChatInform): Connectable {
                    return get<Connectable>()
                }

                override fun getCustomLanguage(): String {
                    return get<TempImageAndLocaleProvider>().language
                }

                override fun getTitle(chatInform: ChatInform): String {
                    return applicationContext.getString(StringIds.galnemex_chat_title)
                }

                // A new list of four localized messages is built on each call.
                override fun getQuickMessageList(chatInform: ChatInform): List<String> {
                    return listOf(
                        applicationContext.getString(StringIds.galnemex_chat_simple_message_1),
                        applicationContext.getString(StringIds.galnemex_chat_simple_message_2),
                        applicationContext.getString(StringIds.galnemex_chat_simple_message_3),
                        applicationContext.getString(StringIds.galnemex_chat_simple_message_4)
                    )
                }
            }
        ) {
            postEvent(it)
        }
    }

    override fun getCreateCallActivityIntent(): Intent =
        MainActivity.getIntent(applicationContext)

    override fun getCreateCallActivityIntent(
        categoryId: Int,
        selectedCarId: String?
    ): Intent =
        MainActivity.getIntent(applicationContext, categoryId = categoryId)

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // callId must parse as a decimal number, since toLong throws NumberFormatException
        // otherwise. For example, "12345" opens the booking with serial 12345.
        applicationContext.startActivity(MainActivity.getIntent(applicationContext, bookingSrl = callId.toLong()))
    }

    override fun pushMessageHandler(): MessageReceiver = getPushService()

    override fun deepLinkHandler(): app.deeplink4.DeepLinkHandler = getDeepLinkService()

    /**
     * Yields the cached method's id only when the store returns one for this product code among
     * the permitted types, and null otherwise.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        getPaymentStore().getLastUsedPaymentMethod(PRODUCT_CODE, permittedPaymentMethodTypes)?.id

    /**
     * Only the method's id is saved, under the product code, for later reads by
     * getLastPaymentMethodForDebtCollect.
     */
    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        getPaymentStore().setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    private fun postEvent(channelRequest: ChannelRequest) {
        getEventBus().post(channelRequest)
    }
}
