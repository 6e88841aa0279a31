/*
 * Shows the detail screen for one logistics order. It copies the order id, order and deep link
 * from the intent into Mavericks args, inflates a layout with a fragment container, and mirrors
 * the view model's loading and order state. A push connection is open only between onResume and
 * onPause. Each push shows a notification and refetches the detail when it concerns this order.
 */
package com.kakao.logistics.feature.ixdador

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.commit
import com.airbnb.mvrx.viewModel
import com.kakao.logistics.common.base.LogisticsBaseMavericksActivity
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.push.LogisticsPushMessageHandler
import app.deeplink5.DeepLink
import app.reservation.addToArgsAsMavericksArgs
import logistics.LogisticsConnectionManager
import logistics.convert
import ixdador.IxdaDorArgs
import ixdador.IxdaDorViewModel
import org.koin.android.ext.android.inject
import com.kakao.taxi.R.layout as LayoutIds
import com.kakao.taxi.R.id as ViewIds
import timber.log.Timber

class IxdaDorActivity : LogisticsBaseMavericksActivity() {

    companion object {
        /**
         * Every parameter may be null; a null id is later read back as an empty string.
         */
        fun getIntent(context: Context, orderId: String? = null, convOrder: ConvOrder? = null, deepLink: DeepLink? = null): Intent {
            return Intent(context, IxdaDorActivity::class.java).apply {
                putExtra("KEY_ORDER_ID", orderId)
                putExtra("KEY_ORDER", convOrder)
                putExtra("KEY_DEEP_LINK", deepLink)
            }
        }
    }

    private val pushConnection: LogisticsConnectionManager by inject()
    private val pushMessageHandler: LogisticsPushMessageHandler by inject()

    private val convOrderViewModel: IxdaDorViewModel by viewModel()

    // The delegates read the activity's own intent, whatever the receiver
    private val Intent.convOrder: ConvOrder? by lazy { intent.getParcelableExtra<Parcelable>("KEY_ORDER") as? ConvOrder }
    /**
     * Each lazy value is computed once per activity and then reused, so later changes to the
     * intent are not seen.
     */
    private val Intent.orderId: String by lazy { intent.getStringExtra("KEY_ORDER_ID") ?: "" }
    private val Intent.deepLink: DeepLink? by lazy { intent.getParcelableExtra<DeepLink>("KEY_DEEP_LINK") }

    /**
     * Must run before observeStates first touches convOrderViewModel, so that the view model's
     * args are already in the intent extras.
     */
    private fun putArguments(): Unit = with(intent) {
        // The extras bundle is a copy; the args are added to it and then merged back into the
        // intent by putExtras.
        val bundle = getIntent().extras ?: Bundle()
        bundle.addToArgsAsMavericksArgs(
            IxdaDorArgs(
                orderId,
                convOrder,
                deepLink,
                "LOGISTICS"
            )
        )
        putExtras(bundle)
    }

    private fun observeStates() {
        // The uniqueOnly ids keep one value from being delivered twice when the subscription is
        // restored.
        convOrderViewModel.onEach(IxdaDorState::isLoading, uniqueOnly("isLoading")) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        convOrderViewModel.onEach(IxdaDorState::convOrder, uniqueOnly("convOrder")) {
            // The fragment is added only once the order is complete and the container is empty, so
            // re-emissions and activity recreation never stack a second fragment.
            if (it.complete && supportFragmentManager.findFragmentById(ViewIds.fragment_container) == null) {
                supportFragmentManager.commit {
                    replace(ViewIds.fragment_container, IxdaDorFragment.newInstance())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        putArguments()
        setContentView(LayoutIds.logistics_activity_conv_order_detail)
        observeStates()
        // The minimum version comes from the deep link's common parameters; it is null when there
        // is no deep link.
        recommendUpdateIfOutdated(intent?.deepLink?.commonParam?.minVersion)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with connect in onResume, so only a resumed activity receives pushes.
        pushConnection.disconnect()
    }

    override fun onResume() {
        super.onResume()
        pushConnection.connect { msg ->
            try {
                // A notification is attempted for any order, but the detail is refetched only when
                // the push carries this screen's order id.
                val sameOrderId = msg.orderId == convOrderViewModel.orderId
                pushMessageHandler.showNotificationIfPossible(msg.convert(msg.message))
                if (sameOrderId) convOrderViewModel.fetchOrderDetail()
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

}
