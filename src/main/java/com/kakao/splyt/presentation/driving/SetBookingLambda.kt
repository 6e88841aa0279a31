package com.kakao.splyt.presentation.driving

/**
 * Navigates to the chat scene with the booking fields of the scene captured here.
 */
internal class SetBookingLambda(
  private val scene: MapController.ActiveScene,
) : (DrivingState) -> DrivingState {
  override fun invoke(state: DrivingState): DrivingState =
    state.copy(
      navigation = DrivingNavigation.ShowChatScene(scene.bookingSrl, scene.bookingData),
    )
}
