/*
 * Dialog state holding a boarding scene and the route id to confirm.
 */
package reservation.ui

import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.reservation.EnterBoardingState

data class ChangeRouteConfirm(
    val scene: EnterBoardingState,
    val routeId: Long
) : DialogState()
