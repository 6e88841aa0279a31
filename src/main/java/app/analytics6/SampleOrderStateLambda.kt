package app.analytics6

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.feature.order.OrderState

/**
 * Fixed sample order state: departure is a complete OrderSteps, while destination is an
 * IncompleteOrderSteps with default IncompleteFields. Both use the same coordinates and road
 * address.
 */
object SampleOrderStateLambda : () -> OrderState {
    override fun invoke(): OrderState = OrderState(
        departureAddress = OrderSteps(
            actionLabel = OrderAddress.OrderStepsAction.LOAD_PICK,
            contactPhone = "01012345678",
            contactName = "존 스미스",
            placeName = "샘플타워",
            roadAddressName = "샘플시 예시구 테스트로 1",
            addressDetail = "1층 예시회사",
            mapPointX = 35.29938,
            mapPointY = 129.11040,
            addressType = OrderAddress.AddressType.PLACE,
        ),
        destinationAddress = IncompleteOrderSteps(
            OrderAddress.OrderStepsAction.LOAD_DROP,
            "샘플시 예시구 테스트로 1",
            "샘플시 예시구 테스트로 1",
            35.29938,
            129.11040,
            OrderAddress.AddressType.PLACE,
            "샘플시 예시구 테스트동",
            "테스트동",
            incompleteFields = IncompleteOrderSteps.IncompleteFields(),
        ),
    )
}
