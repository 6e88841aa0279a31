/*
 * Plugs the pet variant of taxi into the host app as a vertical plugin. onCreate stores the
 * instance and the host's APIs in companion lateinit fields, so it must run before createIntent,
 * name, onActiveCall or anything else that reads them; until then those reads throw. Intents open
 * TaxiHomeActivity tagged "PET", and payment method types are delegated to TaxiPlugin. The last
 * payment method is kept in the normal slot of LocalUserPrefs. onActiveCall fetches a call on
 * ApplicationScope and either shows its status screen or navigates away on failure.
 */
package com.kakao.taxi.vertical

import analytics2.AnalyticsAdapter
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.api5.ApiProvider
import app.api6.AppNavigator
import app.api6.VerticalPopupNavigator
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.call.session.LocalUserPrefs
import app.deeplink4.DeepLinkHandler
import app.di24.TaxiKoinHolder
import app.displaycategory.DisplayCategory
import app.location5.LocationFlowSource
import app.location8.showStatusActivity
import app.messaging.MessageReceiver
import app.reservation.RideState
import app.resources3.StringResourceIds
import app.retry.TaxiCallRepository
import app.taxi.TaxiClient
import app.util.ApplicationScope
import jalveza.ChallengeProvider
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.ui.home.TaxiHomeActivity
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import payment4.PaymentProviders
import push.PushMessageHandler
import timber.log.Timber

class PetTaxiPlugin : VerticalPlugin, PluginFeatures {

    override fun onCreate(context: ApiProvider) {
        instance = this
        // The cast throws ClassCastException unless the host passes an AppApiProvider, and the
        // fields below read from it.
        pluginContext = (context as AppApiProvider)
        bizApi = context.bizApi
        applicationContext = context.applicationContext
        navigationApi = context.navigationApi
        categoryApi = context.categoryApi
    }

    /**
     * The default context is read from the companion when called, so it needs onCreate first;
     * categoryId -1 is passed when no category is given.
     */
    internal fun createIntent(context: Context = applicationContext, categoryId: Int = -1, state: RideState? = null): Intent {
        return TaxiHomeActivity.newIntent(context, categoryId, "PET", state)
    }

    override val id = "PET"

    override val name: String
        get() = applicationContext.getString(StringResourceIds.base_product_pet)

    override fun pushMessageHandler(): MessageReceiver {
        return PushMessageHandler()
    }

    override fun getPermittedPaymentMethodTypes(): Array<PaymentProviders.PaymentMethodType2> =
        TaxiPlugin.instance.getPermittedPaymentMethodTypes()

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        Timber.i("anakin : PetTaxiPlugin onActiveCall = %s category = %s", callId, category)
        ApplicationScope.launch {
            val call = try {
                TaxiClient.taxi.getCall(callId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: GatewayException) {
                // Only these two gateway codes clear the stored call and return home; any other
                // gateway code is handled like a lost connection.
                if (e.code == 4017 || e.code == 4043) {
                    TaxiCallRepository.removeCall()
                    navigationApi.home()
                } else {
                    navigationApi.networkNotConnected()
                }
                return@launch
            } catch (e: Throwable) {
                navigationApi.networkNotConnected()
                return@launch
            }
            // The category is set only after the fetch succeeds, so a failed lookup leaves it
            // unchanged.
            TaxiCallRepository.currentCategory = "PET"
            applicationContext.showStatusActivity(call)
        }
    }

    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        return LocalUserPrefs.lastUsePaymentMethodIdForNormal
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        // Clears the local-payment flag before saving the id, so the normal method is the one
        // recorded as last used.
        LocalUserPrefs.setLastUsedLocalPayment(false)
        LocalUserPrefs.lastUsePaymentMethodIdForNormal = paymentMethod.id
    }

    /**
     * selectedCarId is ignored; only the category reaches the intent.
     */
    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent? {
        return createIntent(categoryId = categoryId)
    }

    override fun getCreateCallActivityIntent(): Intent = createIntent()

    override fun deepLinkHandler(): DeepLinkHandler {
        return PetTaxiPlugin.deepLinkHandler
    }

    companion object {
        const val KEY_CATEGORY_ID = "category_id"
        const val PRODUCT_NAME = "\ud3ab"
        lateinit var instance: PetTaxiPlugin
        lateinit var pluginContext: AppApiProvider
        lateinit var bizApi: ChallengeProvider
        lateinit var applicationContext: Context
        lateinit var navigationApi: AppNavigator
        lateinit var categoryApi: VerticalPopupNavigator

        /**
         * One handler instance is shared by every call to deepLinkHandler().
         */
        val deepLinkHandler = PetDeepLinkHandler()
        /**
         * Resolved from the Koin root scope on first access, so Koin must be started by then;
         * later accesses reuse the same instance.
         */
        val locationProvider: LocationFlowSource by lazy {
            TaxiKoinHolder.taxiKoinInstance.koin.scopeRegistry.rootScope.get<LocationFlowSource>()
        }
        val analytics: AnalyticsAdapter by lazy {
            TaxiKoinHolder.taxiKoinInstance.koin.scopeRegistry.rootScope.get<AnalyticsAdapter>()
        }
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
        /**
         * A random id made once per process; being a var, it can be replaced from outside.
         */
        var taxiHomeSessionId = UUID.randomUUID().toString()

    }
}
