/*
 * Function object that builds a fixed IncompleteOrderSteps for a LOAD_PICK place address with
 * hard-coded coordinates.
 */
package app.address

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress

object SampleIncompleteOrder : () -> IncompleteOrderSteps {
    /**
     * Each call builds a new instance, and IncompleteFields is created with its default
     * constructor.
     */
    override fun invoke() = IncompleteOrderSteps(
        action = OrderAddress.OrderStepsAction.LOAD_PICK,
        placeAddress = "샘플타워",
        basicAddress = "샘플도 샘플시 샘플구 샘플동",
        latitude = 35.29938,
        longitude = 129.1104,
        addressType = OrderAddress.AddressType.PLACE,
        fullName = "샘플도 샘플시 샘플구 샘플동",
        name3 = "샘플동",
        incompleteFields = IncompleteOrderSteps.IncompleteFields()
    )
}
