package com.kakao.logistics.feature.order.orderform

import activecount.OrderRepository
import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.common.view.WebBottomSheetDialogState
import com.kakao.logistics.domain.model.item.Item
import app.koin.holder.LogisticsKoin
import order.dialogs.DialogState
import repository3.PreferenceStorage
import app.resources8.StringIds
import orderform.DeliveryType
import orderform.DetailDialogState
import app.logistics.usecase.GetConfig
import app.visibility.ViewVisibility

class OrderFormViewModel(
    initialState: OrderFormState,
    private val orderRepository: OrderRepository,
    private val getConfigStart: GetConfig,
    private val prefsStore: PreferenceStorage,
) : BaseViewModel<OrderFormState>(initialState) {

    init {
        // The delivery tooltip is shown only on the first two visits.
        val preShowCount = prefsStore.getDeliveryUseTooltipShowCount()
        // The count is read once per ViewModel creation, so each new instance counts as one visit.
        if (preShowCount < 2) {
            setState { copy(deliveryTooltipState = ViewVisibility.Show) }
            // The stored count grows only while below 2, so it stops being written after the
            // second showing.
            val updateShowCount = preShowCount + 1
            prefsStore.setDeliveryUseTooltipShowCount(updateShowCount)
        }
        // Registered in init so it covers every later fetchConfig call; a failed config shows a
        // dialog that cannot be dismissed and whose confirm finishes the screen.
        onAsync(OrderFormState::config, onFail = {
            setState {
                copy(
                    orderFormErrorDialogState = DialogState.Show(
                        reason = DialogState.Show.Reason.StringResId(StringIds.base_error_common),
                        confirmAction = DialogState.Show.ConfirmAction.Finish,
                        cancelable = false
                    )
                )
            }
        })
    }

    fun fetchConfig(isBiz: Boolean) {
        // execute publishes Loading, then Success or Fail, into config; a Fail triggers the dialog
        // set up in init.
        suspend {
            getConfigStart.invoke(isBiz)
        }.execute {
            copy(
                config = it
            )
        }
    }

    /**
     * Config stays unloaded until this is called; each call starts a new fetch.
     */
    fun initialize(isBiz: Boolean) {
        fetchConfig(isBiz)
    }

    fun isReadProductNotice(): Boolean {
        return orderRepository.isReadProductNotice()
    }

    fun navigateScene(navigationData: OrderFormNavigation) {
        // Wrapping the value in a suspend block turns it into an Async, so navigation passes
        // through Loading before Success.
        suspend {
            navigationData
        }.execute {
            copy(navigation = it)
        }
    }

    /**
     * Puts navigation back to Uninitialized, the value it has before any navigateScene call.
     */
    fun clearNavigationData() {
        setState {
            copy(
                navigation = Uninitialized
            )
        }
    }

    fun setScene(scene: DeliveryType) {
        setState {
            copy(
                scene = scene
            )
        }
    }

    fun showChangeSceneConfirmDialog(targetScene: DeliveryType, item: Item? = null) {
        setState {
            copy(
                changeSceneConfirmDialogState = SceneTransition.Show(
                    targetScene = targetScene,
                    item = item
                )
            )
        }
    }

    fun hideChangeSceneConfirmDialog() {
        setState {
            copy(
                changeSceneConfirmDialogState = SceneTransition.Hide
            )
        }
    }

    fun setErrorDialogState(dialogState: DialogState) {
        setState {
            copy(orderFormErrorDialogState = dialogState)
        }
    }

    fun setItemDetailDialogState(itemDetailDialogState: DetailDialogState) {
        setState {
            copy(itemDetailDialogState = itemDetailDialogState)
        }
    }

    fun setWebBottomSheetDialogState(dialogState: WebBottomSheetDialogState) {
        setState {
            copy(
                webBottomSheetDialogState = dialogState
            )
        }
    }

    fun setDeliveryTooltipState(dialogState: ViewVisibility) {
        setState {
            copy(deliveryTooltipState = dialogState)
        }
    }

    fun showDeliveryBottomSheets() {
        setState {
            copy(deliveryItemsBottomSheetState = ViewVisibility.Show)
        }
    }

    fun hideDeliveryItemsBottomSheet() {
        setState {
            copy(deliveryItemsBottomSheetState = ViewVisibility.Hide)
        }
    }

    companion object : MavericksViewModelFactory<OrderFormViewModel, OrderFormState> {

        override fun create(viewModelContext: ViewModelContext, state: OrderFormState): OrderFormViewModel {
            // Dependencies come from the logistics Koin instance, not from viewModelContext.
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            val orderRepository: OrderRepository = koin.get()
            val getConfig: GetConfig = koin.get()
            val prefsStore: PreferenceStorage = koin.get()
            return OrderFormViewModel(
                initialState = state,
                orderRepository = orderRepository,
                getConfigStart = getConfig,
                prefsStore = prefsStore
            )
        }
    }
}
