/*
 * Loads a delivery item list for a bottom sheet and keeps it in state as a Mavericks Async value.
 * fetchDeliveryItems runs the use case through execute and stores each stage in itemList. When a
 * stage is Fail, the error is also mapped to a dialog state kept in errorDialogState. The
 * companion factory builds the view model, taking the use case from the logistics Koin instance.
 */
package deliveryitems

import app.base.viewmodel.BaseViewModel
import app.koin.holder.LogisticsKoin
import app.logistics.strings.LogisticsStringIds
import app.resources8.StringIds
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.item.DeliveryItemsRequestParams
import com.kakao.logistics.domain.usecase.GetDeliveryItemList
import com.kakao.logistics.feature.order.orderform.DeliveryItemsBottomSheetState
import order.dialogs.DialogState
import timber.log.Timber

class DeliveryItemsViewModel(
    initialState: DeliveryItemsBottomSheetState,
    private val getDeliveryItemList: GetDeliveryItemList,
) : BaseViewModel<DeliveryItemsBottomSheetState>(initialState) {

    /**
     * Picks the dialog from the error type. An unavailable area is logged as a warning and gets a
     * fixed title and subtitle. A server error gets a fixed title and uses its message as the
     * reason, or no reason if the message is null. Any other error gets only the common error
     * text.
     */
    private fun Throwable.toDialogState(): DialogState {
        return when (this) {
            is GetDeliveryItemList.UnavailableAreaError -> {
                Timber.w(this)
                DialogState.Show(
                    titleResId = LogisticsStringIds.logistics_address_destination_alert_title,
                    reason = DialogState.Show.Reason.StringResId(LogisticsStringIds.logistics_address_destination_alert_subtitle)
                )
            }

            is GetDeliveryItemList.ServerError -> {
                Timber.e(this)
                DialogState.Show(
                    titleResId = LogisticsStringIds.logistics_order_form_item_general_error_title,
                    reason = message?.let(DialogState.Show.Reason::Text)
                )
            }

            else -> {
                Timber.e(this)
                DialogState.Show(
                    reason = DialogState.Show.Reason.StringResId(StringIds.base_error_common)
                )
            }
        }
    }

    fun fetchDeliveryItems(params: DeliveryItemsRequestParams, keyword: String? = null) {
        // The keyword argument is passed to the use case as tempOrderId.
        suspend { getDeliveryItemList(params, tempOrderId = keyword) }.execute { async ->
            // A failed load also opens the error dialog
            if (async is Fail) {
                // This queues a separate state update instead of joining the copy returned below.
                setErrorDialogState(async.error.toDialogState())
            }
            // The reducer runs for Loading too, so itemList holds Loading before the result
            // arrives.
            copy(itemList = async)
        }
    }

    /**
     * Replaces whatever dialog state is current.
     */
    fun setErrorDialogState(dialogState: DialogState) = setState { copy(errorDialogState = dialogState) }

    companion object : MavericksViewModelFactory<DeliveryItemsViewModel, DeliveryItemsBottomSheetState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: DeliveryItemsBottomSheetState,
        ): DeliveryItemsViewModel {
            // Dependencies come from the root scope of the logistics Koin instance
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return DeliveryItemsViewModel(
                initialState = state,
                getDeliveryItemList = koin.get<GetDeliveryItemList>()
            )
        }
    }
}
