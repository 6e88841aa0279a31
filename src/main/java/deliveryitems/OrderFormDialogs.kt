package deliveryitems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.ui.common3.BrowserLauncher
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.logistics.domain.model.itemdetail.toItemDetail
import com.kakao.logistics.feature.order.orderform.OrderFormState
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import dialogs.OrderFormErrorDialogState
import order.dialogs.OrderFormErrorDialogs
import conv.itemdetail.ConvItemDetailDialog
import conv.itemdetail.ParcelDeliveryDetailDialog
import app.scene2.SceneCallbacks
import orderform.dialog.ChangeSceneConfirmDialog
import user.di.ItemDetailDialogState
import user.di.ItemDetailDialogState.ConvDetailDialogState
import user.di.ItemDetailDialogState.ParcelItemDetailDialogState

/**
 * OrderForm의 다이얼로그 모음 컴포넌트
 */
@Composable
fun OrderFormDialogs(
    eventHandler: SceneCallbacks,
    orderFormViewModel: OrderFormViewModel = mavericksViewModel(),
    paymentViewModel: LogisticsPaymentViewModel = mavericksViewModel(),
    deliveryItemsViewModel: DeliveryItemsViewModel = mavericksViewModel(),
) {
    // Vm 상태 받아오기
    val changeSceneConfirmDialogState by orderFormViewModel.collectAsState(OrderFormState::changeSceneConfirmDialogState)
    // This order-form error state drives its own dialog, apart from the bottom-sheet error state,
    // so the two are shown and dismissed independently.
    val orderFormErrorDialogState by orderFormViewModel.collectAsState(OrderFormState::orderFormErrorDialogState)
    // A plain local value rather than a `by` delegate, so the `when` below can smart-cast it and
    // read `selectedItem`. Delegated properties cannot be smart-cast.
    val itemDetailDialogState = orderFormViewModel.collectAsState(OrderFormState::itemDetailDialogState).value
    // Only `errorDialogState` is read here. Dismissing that dialog also closes the delivery-items
    // bottom sheet in the order form view model.
    val deliveryItemsBottomSheetState by deliveryItemsViewModel.collectAsState()

    // Context 정보 획득
    val context = LocalContext.current

    // 화면 전환 확인 팝업 처리
    ChangeSceneConfirmDialog(
        dialogState = changeSceneConfirmDialogState,
        onClickConfirm = { targetScene, selectedItem ->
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
            deliveryItemsViewModel.setErrorDialogState(OrderFormErrorDialogState.Hidden)
            orderFormViewModel.hideDeliveryItemsBottomSheet()
        },
    )

    // 공통 에러 팝업
    OrderFormErrorDialogs(
        dialogState = orderFormErrorDialogState,
        onDismissRequest = {
            orderFormViewModel.setErrorDialogState(OrderFormErrorDialogState.Hidden)
        },
    )

    // 배송가능상품에 있는 아이템 상세보기.
    when (itemDetailDialogState) {
        is ParcelItemDetailDialogState -> {
            // Parcel items are converted with `toItemDetail()` first, while convenience-store
            // items are passed as they are. A null url opens nothing. On dispose the state is
            // reset to Hidden, so the dialog does not reappear on the next recomposition.
            ParcelDeliveryDetailDialog(
                deliveryItem = itemDetailDialogState.selectedItem.toItemDetail(),
                onClickDeliveryItemDetail = { url ->
                    if (url != null) BrowserLauncher.openWebPage(context, url)
                },
                onDispose = {
                    orderFormViewModel.setItemDetailDialogState(ItemDetailDialogState.Hidden)
                },
            )
        }
        is ConvDetailDialogState -> {
            ConvItemDetailDialog(
                deliveryItem = itemDetailDialogState.selectedItem,
                onClickDeliveryItemDetail = { url ->
                    if (url != null) BrowserLauncher.openWebPage(context, url)
                },
                onDispose = {
                    orderFormViewModel.setItemDetailDialogState(ItemDetailDialogState.Hidden)
                },
            )
        }
        else -> {

        }
    }
}
