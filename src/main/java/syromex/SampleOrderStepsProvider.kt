package syromex

import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps

private object SampleOrderStepsProvider : () -> OrderSteps {
    /**
     * Fixed sample values; each call constructs a new instance with the same coordinates and PLACE
     * type.
     */
    override fun invoke(): OrderSteps =
        OrderSteps(
            action = OrderAddress.OrderStepsAction.LOAD_PICK,
            phone = "01000000000",
            name = "awdad",
            address = "Sample Place",
            placeAddress = "1 Sample-ro Example-gu",
            detailAddress = "sdfsdfs",
            lat = 35.29938,
            lng = 129.11040,
            type = OrderAddress.AddressType.PLACE,
        )
}
