package com.kakao.logistics.feature.order.largeinfo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import app.resources8.StringIds

/**
 * Content of the large product info sheet: the vehicles of the dialog's view model, one line
 * each, and a close button that calls onClose.
 */
@Composable
fun LargeProductInfoDialogView(onClose: () -> Unit) {
    val viewModel: LargeProductInfoDialogViewModel = mavericksViewModel()
    val largeInfoList = viewModel.collectAsState(LargeProductInfoDialogState::largeInfoList).value
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
        largeInfoList()?.forEach { carType ->
            Text(text = stringResource(carType.nameResId), modifier = Modifier.padding(vertical = 8.dp))
        }
        TextButton(onClick = onClose) {
            Text(text = stringResource(StringIds.base_close))
        }
    }
}
