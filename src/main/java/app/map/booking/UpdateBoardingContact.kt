package app.map.booking

import app.booking.model2.LocationState.FareState
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.t.library.contactchooserdialog.model.Contact

class UpdateBoardingContact(
  private val state: MapState,
  private val contact: Contact?
) {
  /**
   * Returns a copy with only the contact replaced; a null contact clears it.
   */
  suspend operator fun invoke(): FareState {
    val fareState = state.bottomSheetValue as? FareState ?: throw IllegalStateException()
    return fareState.copy(
      boardingInfo = fareState.boardingInfo.copy(contact = contact)
    )
  }
}
