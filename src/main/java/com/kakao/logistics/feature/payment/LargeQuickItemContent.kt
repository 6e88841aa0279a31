package com.kakao.logistics.feature.payment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState

/**
 * Item detail of a large-vehicle item on the payment sheet: the vehicle that fetchLargeInfo put
 * in the state. Shows nothing until it is fetched.
 */
@Composable
fun LargeQuickItemContent(viewModel: LogisticsPaymentViewModel) {
    val largeInfo = viewModel.collectAsState(PaymentState::largeInfo).value
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
        largeInfo()?.let { carType ->
            Text(text = stringResource(carType.nameResId), modifier = Modifier.padding(vertical = 8.dp))
        }
    }
}
