/*
 * Shows the order form's popups from view-model state: a scene-change confirmation, an error
 * dialog for the delivery-items bottom sheet, a general error dialog, and an item-detail dialog
 * picked by the state's subtype. Each dialog's callbacks write back to a view model to hide it, so
 * visibility follows state alone. Confirming a scene change resets payment, passes the target
 * scene and selected item to the SceneCallbacks, hides the dialog, then calls
 * OrderFormTiara.onDeliveryItemChangeConfirmed(). The order view model is activity-scoped, while
 * the others default to screen-scoped instances.
 */
package deliveryitems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.ui.common3.BrowserLauncher
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.domain.model.itemdetail.toItemDetail
import com.kakao.logistics.feature.order.orderform.OrderFormState
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import order.dialogs.DialogState
import order.dialogs.OrderFormErrorDialogs
import conv.itemdetail.ConvItemDetailDialog
import conv.itemdetail.ParcelDeliveryDetailDialog
import app.scene2.SceneCallbacks
import orderform.dialog.ChangeSceneConfirmDialog
import orderform.DetailDialogState

/**
 * OrderForm의 다이얼로그 모음 컴포넌트
 */
@Composable
internal fun OrderFormDialogs(
    eventHandler: SceneCallbacks,
    orderFormViewModel: OrderFormViewModel = mavericksViewModel(),
    paymentViewModel: LogisticsPaymentViewModel = mavericksViewModel(),
    deliveryItemsViewModel: DeliveryItemsViewModel = mavericksViewModel(),
    orderViewModel: OrderViewModel = mavericksActivityViewModel(),
) {
    // Vm 상태 받아오기
    val changeSceneConfirmDialogState by orderFormViewModel.collectAsState(OrderFormState::changeSceneConfirmDialogState)
    // State for the general error popup, which is hidden by setting it back to DialogState.Hide on
    // dismiss.
    val orderFormErrorDialogState by orderFormViewModel.collectAsState(OrderFormState::orderFormErrorDialogState)
    // Read with .value into a plain local instead of a `by` delegate, because Kotlin cannot
    // smart-cast a delegated property. The local lets each `when` branch below read selectedItem
    // from its own subtype.
    val itemDetailDialogState = orderFormViewModel.collectAsState(OrderFormState::itemDetailDialogState).value
    // Only errorDialogState from this whole state is used here. Dismissing that error also hides
    // the delivery-items bottom sheet through orderFormViewModel.
    val deliveryItemsBottomSheetState by deliveryItemsViewModel.collectAsState()

    // Context 정보 획득
    val context = LocalContext.current

    // 화면 전환 확인 팝업 처리
    ChangeSceneConfirmDialog(
        dialogState = changeSceneConfirmDialogState,
        onConfirm = { targetScene, selectedItem ->
            paymentViewModel.reset()
            eventHandler.onChangeSceneConfirm(targetScene, selectedItem)
            orderFormViewModel.hideChangeSceneConfirmDialog()
            OrderFormTiara.onDeliveryItemChangeConfirmed()
        },
        onDismissRequest = {
            orderFormViewModel.hideChangeSceneConfirmDialog()
        },
    )

    // 배송 상품 BottomSheet 호출 에러 팝업
    OrderFormErrorDialogs(
        dialogState = deliveryItemsBottomSheetState.errorDialogState,
        onDismissRequest = {
            deliveryItemsViewModel.setErrorDialogState(DialogState.Hide)
            orderFormViewModel.hideDeliveryItemsBottomSheet()
        },
        orderViewModel = orderViewModel,
    )

    // 공통 에러 팝업
    OrderFormErrorDialogs(
        dialogState = orderFormErrorDialogState,
        onDismissRequest = {
            orderFormViewModel.setErrorDialogState(DialogState.Hide)
        },
        orderViewModel = orderViewModel,
    )

    // 배송가능상품에 있는 아이템 상세보기.
    when (itemDetailDialogState) {
        is DetailDialogState.ParcelItemDetailDialog -> {
            // Parcel items are converted with `toItemDetail()` first, while convenience-store
            // items are passed as they are. On close the state is reset to Hide, so the dialog
            // does not reappear on the next recomposition.
            ParcelDeliveryDetailDialog(
                itemDetail = itemDetailDialogState.selectedItem.toItemDetail(),
                onClose = {
                    orderFormViewModel.setItemDetailDialogState(DetailDialogState.Hide)
                },
            )
        }
        is DetailDialogState.ConvDetailDialog -> {
            // Text taps open the given URL in a browser using the current context. Any state
            // matching neither branch, such as Hide, shows no dialog.
            ConvItemDetailDialog(
                selectedItem = itemDetailDialogState.selectedItem,
                onTextClick = { url ->
                    BrowserLauncher.openWebPage(context, url)
                },
                onDismiss = {
                    orderFormViewModel.setItemDetailDialogState(DetailDialogState.Hide)
                },
            )
        }
        else -> {

        }
    }
}
