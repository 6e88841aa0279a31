/*
 * Sets action to open the chat scene with the booking serial and data of the scene given at
 * construction.
 */
package com.kakao.splyt.presentation.driving

internal class SetBookingLambda(
  private val scene: EtaState.MainState2,
) : (DrivingState) -> DrivingState {
  override fun invoke(state: DrivingState): DrivingState =
    state.copy(
      action = DrivingNavigation.ShowChatScene(scene.bookingSrl, scene.bookingData),
    )
}
