/*
 * Builds a fixed sample OrderSteps for a load-pick step at a place-type address, with placeholder
 * contact and address strings and fixed coordinates.
 */
package syromex

import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps

private object SampleOrderStepsProvider : () -> OrderSteps {
    /**
     * Each call constructs a new OrderSteps instance.
     */
    override fun invoke(): OrderSteps =
        OrderSteps(
            action = OrderAddress.OrderStepsAction.LOAD_PICK,
            userPhone = "01000000000",
            userName = "awdad",
            basicAddress = "Sample Place",
            placeAddress = "1 Sample-ro Example-gu",
            detailAddress = "sdfsdfs",
            latitude = 35.29938,
            longitude = 129.11040,
            addressType = OrderAddress.AddressType.PLACE,
        )
}
