/*
 * Shows the order-detail error screen in Compose, sized to fill the view inside system-bar insets;
 * its click asks the shared order detail view model to go home.
 */
package com.kakao.logistics.feature.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import com.airbnb.mvrx.activityViewModel
import androidx.compose.foundation.layout.systemBarsPadding
import app.renbeza.createRenbezaComposeView
import app.error2.OrderErrorScreen
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment

class OrderDetailErrorContentFragment: LogisticsBaseMavericksFragment() {
    /**
     * Scoped to the hosting activity by activityViewModel, so this fragment uses the same
     * OrderDetailViewModel instance as the activity's other fragments that request it the same
     * way.
     */
    private val orderDetailViewModel: OrderDetailViewModel by activityViewModel()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            OrderErrorScreen(
                modifier = Modifier
                    .fillMaxSize()
                    .systemBarsPadding(),
                onClick = {
                    this.orderDetailViewModel.goToHome()
                }
            )
        }
    }
}
