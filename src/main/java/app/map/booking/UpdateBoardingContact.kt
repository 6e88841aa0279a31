/*
 * Returns a copy of the current Fare bottom sheet with its boarding contact replaced; a null
 * contact clears it.
 */
package app.map.booking

import app.booking.model2.LocationState.Fare
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.t.library.contactchooserdialog.model.Contact

class UpdateBoardingContact(
  private val state: MapState,
  private val contact: Contact?
) {
  suspend operator fun invoke(): Fare {
    // Any other bottom-sheet value throws IllegalStateException.
    val fareState = state.bottomSheetValue as? Fare ?: throw IllegalStateException()
    return fareState.copy(
      boardingInfo = fareState.boardingInfo.copy(contact = contact)
    )
  }
}
