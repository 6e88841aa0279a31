/*
 * Reads three dialog states from the form view model and draws the goods category and company
 * change dialogs only while their state is Show. Choices made in those two dialogs go to the
 * callbacks. Closing them is done by writing Hide back into the view model, and the dialog drops
 * out on the next recomposition. The error dialogs are always composed and get the raw error
 * state, including Hide. Dismissing them resets that state to DialogState.Hide, and they also
 * receive the activity-scoped order view model.
 */
package com.kakao.logistics.feature.order.orderform.delivery.conv

import androidx.compose.runtime.Composable
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.logistics.feature.order.OrderViewModel
import app.ralberix.CompanyChangeDialog
import app.ralberix.GoodsCategoryDialog
import app.analytics6.ConvOrderFormViewModel
import order.dialogs.DialogState
import order.dialogs.OrderFormErrorDialogs
import app.order.form.ConvOrderFormCallbacks

/**
 * Conv 주문폼 다이얼로그 컴포저블
 *
 * GoodsCategoryDialog, CompanyChangeDialog, OrderFormErrorDialogs를 관리합니다.
 */
@Composable
fun ConvOrderFormDialogs(
    eventHandler: ConvOrderFormCallbacks,
    viewModel: ConvOrderFormViewModel = mavericksViewModel(),
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
) {
    // Each collectAsState subscribes to one property, so a change to any of the three dialog
    // states recomposes this function.
    val goodsCategoryDialogState = viewModel.collectAsState(ConvOrderFormState::goodsCategoryDialogState).value
    val companyChangeDialogState = viewModel.collectAsState(ConvOrderFormState::companyChangeDialogState).value
    val errorDialogState = viewModel.collectAsState(ConvOrderFormState::errorDialogState).value

    // 물품 분류 다이얼로그
    if (goodsCategoryDialogState is GoodsCategoryDialogState.Show) {
        // onSelected only forwards the option and leaves the dialog state untouched, so the dialog
        // stays on screen until hideDialog sets Hide.
        GoodsCategoryDialog(
            goodsCategoryDialogState = goodsCategoryDialogState as GoodsCategoryDialogState.Show,
            hideDialog = { viewModel.setGoodsCategoryDialogState(GoodsCategoryDialogState.Hide) },
            onSelected = { selectedOption ->
                eventHandler.onGoodsCategoryClick(selectedOption)
            },
        )
    }

    // 편의점 업체 변경 다이얼로그
    if (companyChangeDialogState is CompanyChangeDialogState.Show) {
        // onConfirm likewise only forwards the chosen company, and hiding depends solely on
        // hideDialog.
        CompanyChangeDialog(
            companyChangeDialogState = companyChangeDialogState as CompanyChangeDialogState.Show,
            onConfirm = { selectedCompany ->
                eventHandler.onConvCompanyChanged(selectedCompany)
            },
            hideDialog = {
                viewModel.setCompanyChangeDialogState(CompanyChangeDialogState.Hide)
            },
        )
    }

    // 에러 다이얼로그
    OrderFormErrorDialogs(
        dialogState = errorDialogState,
        onDismissRequest = { viewModel.setErrorDialogState(DialogState.Hide) },
        orderViewModel = orderViewModel,
    )
}
