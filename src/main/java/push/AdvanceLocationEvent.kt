/*
 * Event wrapping an AdvanceLocation, posted by LocationPushHandler for the active call.
 */
package push

import com.kakao.taxi.model.AdvanceLocation

class AdvanceLocationEvent(val advanceLocation: AdvanceLocation)
