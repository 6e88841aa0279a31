/*
 * Returns the session's saved instance data as is, or null when none is saved.
 */
package app.usecase6

import booking.session.BookingSessionState
import com.kakao.galnemex.data.model.local.SavedInstanceData

class GetSavedData(private val roamingLocalRepository: BookingSessionState) {

  operator fun invoke(): SavedInstanceData? = roamingLocalRepository.getSavedInstanceData()

}
