/*
 * Builds a fixed OrderState for samples: a complete departure step with a pick action and place
 * address type, and a destination step built as IncompleteOrderSteps with a drop action.
 */
package app.analytics6

import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.feature.order.OrderState

object SampleOrderStateLambda : () -> OrderState {
    override fun invoke(): OrderState = OrderState(
        departureAddress = OrderSteps(
            action = OrderAddress.OrderStepsAction.LOAD_PICK,
            userPhone = "01012345678",
            userName = "존 스미스",
            placeAddress = "샘플타워",
            basicAddress = "샘플시 예시구 테스트로 1",
            detailAddress = "1층 예시회사",
            latitude = 35.29938,
            longitude = 129.11040,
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
