/*
 * Holds the form's delivery-type state; setDeliveryType copies the state with the new type, which
 * DeliveryOrderFormScreen uses to choose its form.
 */
package deliveryorder

import app.base.viewmodel.BaseViewModel
import com.kakao.logistics.feature.order.orderform.delivery.DeliveryOrderFormState

class DeliveryOrderFormViewModel(
    initialState: DeliveryOrderFormState
) : BaseViewModel<DeliveryOrderFormState>(initialState) {

    fun setDeliveryType(deliveryType: DeliveryType) {
        setState {
            copy(deliveryType = deliveryType)
        }
    }
}
