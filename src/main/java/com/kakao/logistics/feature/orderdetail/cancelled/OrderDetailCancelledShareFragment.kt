/*
 * Shows the screen that follows a cancelled order by rendering a Compose share screen inside a
 * full-size box, and reports a tracked page view with its screen name and custom properties. It
 * uses the order detail view model scoped to the activity, which supplies the tracking values and
 * handles the go-home action.
 */
package com.kakao.logistics.feature.orderdetail.cancelled

import analytics2.ScreenTrackable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.renbeza.createRenbezaComposeView
import app.orderdetail.cancelled.OrderDetailCancelledShareScreen
import com.airbnb.mvrx.activityViewModel
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import unnamed.RenbezaTheme

internal class OrderDetailCancelledShareFragment : LogisticsBaseMavericksFragment(), ScreenTrackable {
    /**
     * Scoped to the activity, so every fragment in that activity that asks for this view model
     * gets the same instance instead of a new one.
     */
    val orderDetailViewModel: OrderDetailViewModel by activityViewModel(OrderDetailViewModel::class)

    override val screenName: String = "퀵_주문완료_배송취소"
    /**
     * This is a getter, so both values are read from the view model again on each access rather
     * than fixed when the fragment is created.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "order_type" to orderDetailViewModel.tiaraOrderType,
            "page_type" to orderDetailViewModel.tiaraPageType,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        createRenbezaComposeView {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(RenbezaTheme.colors.primary2),
                contentAlignment = Alignment.TopStart,
            ) {
                // The background is set on the outer box and the system bar padding on the inner
                // screen, so the color fills the area behind the status and navigation bars while
                // the content stays clear of them.
                OrderDetailCancelledShareScreen(
                    onGoHomeClick = { orderDetailViewModel.goToHome() },
                    modifier = Modifier
                        .fillMaxSize()
                        .systemBarsPadding()
                )
            }
        }

}
