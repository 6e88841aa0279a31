/*
 * Hosts the order detail screen. It copies the launch extras into Mavericks arguments, inflates a
 * layout holding a navigation host, and turns view-model state changes into fragment navigation,
 * loading indicators and error toasts. While the screen is resumed, a live connection turns
 * incoming messages into notifications and reloads the detail when a message concerns the shown
 * order. getIntent writes the extras that the lazy order, orderId, readOnly and deepLink
 * properties read back, so both sides must use the same keys.
 */
package com.kakao.logistics.feature.orderdetail

import app.events.ViewState

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import androidx.navigation.NavController
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.viewModel
import com.kakao.logistics.common.base.LogisticsBaseMavericksActivity
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.push.LogisticsPushMessageHandler
import com.kakao.logistics.push.Push
import app.databinding5.OrderDetailBinding
import app.deeplink5.DeepLink
import app.ext2.addToArgsAsMavericksArgs
import app.ext2.findSafeNavController
import app.ext2.showCommonErrorToast
import logistics.LogisticsConnectionMessageEventType
import logistics.LogisticsConnectionManager
import logistics.convert
import app.navigation.Navigation
import orderdetail2.OrderDetailActions
import orderdetail.OrderDetailArgs
import org.koin.android.ext.android.inject
import com.kakao.taxi.R
import timber.log.Timber

// 주문상세 Activity
class OrderDetailActivity : LogisticsBaseMavericksActivity() {
    private val tracker: AnalyticsAdapter by inject()
    /**
     * Connected in onResume and disconnected in onPause, so messages are handled only while this
     * screen is in the foreground.
     */
    private val pushClient: LogisticsConnectionManager by inject()

    // 뷰모델 (Mavericks ViewModel Delegate)
    private val viewModel: OrderDetailViewModel by viewModel()

    // ViewBinding
    private val binding: OrderDetailBinding by lazy {
        OrderDetailBinding.inflate(layoutInflater)
    }

    // 네비게이션 컨트롤러
    private val navController: NavController by lazy {
        // Lazy so the lookup waits until setContentView in onCreate has added the navigation host
        // to the view tree.
        findSafeNavController(R.id.fragment_container)
    }

    private val pushHandler: LogisticsPushMessageHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initObserver, which first touches the lazily created view model, so the
        // view model's initial state is built from these arguments.
        addArgsToIntent()
        setContentView(binding.root)
        initObserver()
        // The let block yields the deep link's minVersion, or null when there is no intent, no
        // deep link or no version, and also passes that possibly null value on to
        // recommendUpdateIfOutdated.
        intent?.let {
            deepLink?.commonParam?.minVersion
        }.also { recommendUpdateIfOutdated(minVersion = it) }
    }

    override fun onPause() {
        super.onPause()
        pushClient.disconnect()
    }

    override fun onResume() {
        super.onResume()
        pushClient.connect {
            // True only when the message's order id equals the id of the order shown here.
            val doRefresh = it.orderId == viewModel.getOrderId()
            // An exception from converting or handling a message is logged, and that message is
            // skipped.
            try {
                val pushMessage: Push = it.convert(it.message)
                when (it.event) {
                    // PICKUP_NEARBY only shows a notification and never reloads, even when
                    // doRefresh is true.
                    LogisticsConnectionMessageEventType.PICKUP_NEARBY -> {
                        pushHandler.showNotificationIfPossible(pushMessage)
                    }
                    else -> {
                        pushHandler.showNotificationIfPossible(pushMessage)
                        if (doRefresh) {
                            // Reloads the shown order's detail with loading set to false.
                            viewModel.fetchOrderDetail(loading = false)
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    // 인텐트로 받은 데이터를 Mavericks arguments 로 인텐트에 추가함
    private fun addArgsToIntent() {
        // Starts from the existing extras so the original keys stay next to the added Mavericks
        // arguments; with no extras a fresh bundle is used.
        val bundle = intent.extras ?: Bundle()
        bundle.addToArgsAsMavericksArgs(
            OrderDetailArgs(
                order = order,
                orderId = orderId,
                isReadOnly = readOnly,
                deepLink = deepLink,
                productCode = "LOGISTICS",
            ),
        )
        // putExtras merges the bundle back into the intent's extras.
        intent.putExtras(bundle)
    }

    /**
     * cancel 결과 처리
     */
    private fun handleResult(result: OrderDetailViewModel.CancelResult.Success) {
        try {
            // When the order was not canceled, getBackStackEntry throws if the map destination is
            // absent; if it is present, the method returns without navigating.
            if (!result.isCanceled) {
                // 지도 화면이 백스택에 있으면 그대로 둔다
                navController.getBackStackEntry(R.id.order_detail_map)
                return
            }
        } catch (e: Exception) {
            // 백스택에 없으면 아래에서 주문 유형에 따라 이동한다
        }
        // Reached when the order was canceled or the map was not on the back stack. Quick types
        // open the map for the current order id, DELIVERY follows action_order_detail, and any
        // other type shows the common error toast and closes the screen.
        when (result.orderType) {
            OrderType.QUICK, OrderType.QUICK_EXPRESS, OrderType.QUICK_ECONOMY -> {
                navController.navigate(OrderDetailNavActions.actionOrderDetailMap(viewModel.getOrderId()))
            }
            OrderType.DELIVERY -> navController.navigate(R.id.action_order_detail)
            else -> {
                this.showCommonErrorToast(IllegalStateException())
                finish()
            }
        }
    }

    private fun initObserver() {
        // Each subscription gets its own uniqueOnly id, so a value already delivered is not
        // delivered again when observers are re-attached.
        viewModel.onAsync(OrderDetailState::goToHomeEvent, uniqueOnly("goToHomeEvent")) {
            startActivity(Navigation.home(this))
        }

        viewModel.onEach(OrderDetailState::viewState, uniqueOnly("viewState")) { state ->
            when (state) {
                is OrderDetailViewModel.CancelResult.Success -> handleResult(state)
                is OrderDetailViewModel.CancelResult.Canceled -> navController.navigate(R.id.action_order_detail_canceled)
                is OrderDetailViewModel.CancelResult.CanceledShare -> {
                    navController.navigate(R.id.action_order_detail_canceled_share)
                }
                is OrderDetailViewModel.CancelResult.Error -> navController.navigate(R.id.action_order_detail_error)
                // A null viewState means there is no result yet and is ignored.
                null -> Unit
            }
        }

        viewModel.onEach(OrderDetailState::isLoading, uniqueOnly("isLoading")) {
            if (it) showLoading() else hideLoading()
        }

        // propertyRemover supplies the state copy with viewAction reset to Uninitialized. The
        // handler returns true for the two side effects it navigates on and false for any other.
        viewModel.onEvent(OrderDetailState::viewAction, propertyRemover = {
            it.copy(viewAction = Uninitialized)
        }) { action ->
            when (action) {
                is OrderDetailViewModel.SideEffect.ShowOrderCancel -> {
                    navController.navigate(OrderDetailActions.actionOrderDetailCancel(action.orderCancel))
                    return@onEvent true
                }
                is OrderDetailViewModel.SideEffect.ShowMapOrderDetail -> {
                    navController.navigate(OrderDetailNavActions.actionOrderDetailFromMap(true))
                    tracker.logTiara("\ud035_\uc8fc\ubb38\uc644\ub8cc_\uc0c1\uc138\ubcf4\uae30")
                    return@onEvent true
                }
                else -> return@onEvent false
            }
        }

        // Only failures are handled here; on failure the common error toast is shown.
        viewModel.onAsync(OrderDetailState::cancelFeeRequest, uniqueOnly("cancelFeeRequest"), onFail = {
            showCommonErrorToast(it)
        })

        viewModel.onAsync(OrderDetailState::cancelOrderRequest, uniqueOnly("cancelOrderRequest"), onFail = {
            showCommonErrorToast(it)
        })

        viewModel.onAsync(OrderDetailState::additionalOrderEnable, uniqueOnly("additionalOrderEnable"), onFail = { showCommonErrorToast(it) })
    }

    companion object {
        fun getIntent(
            context: Context,
            orderId: String? = null,
            readOnly: String? = null,
            order: Order? = null,
            deepLink: DeepLink? = null,
        ): Intent = Intent(context, OrderDetailActivity::class.java).apply {
            putExtra("KEY_ORDER_ID", orderId)
            // Stored as a Boolean: "Y" or "y" gives true, and null or any other text gives false.
            putExtra("KEY_READ_ONLY", readOnly?.lowercase() == "y")
            putExtra("KEY_ORDER", order)
            putExtra("KEY_DEEP_LINK", deepLink)
        }
    }

    private val order: Order? by lazy {
        // Read as a Parcelable and then safely cast, so an extra that is not an Order becomes
        // null.
        intent.getParcelableExtra<Parcelable>("KEY_ORDER") as? Order
    }
    private val orderId: String by lazy {
        // A missing id becomes an empty string rather than null.
        intent.getStringExtra("KEY_ORDER_ID") ?: ""
    }
    private val readOnly: Boolean by lazy {
        intent.getBooleanExtra("KEY_READ_ONLY", false)
    }
    private val deepLink: DeepLink? by lazy {
        intent.getParcelableExtra<DeepLink>("KEY_DEEP_LINK")
    }
}
