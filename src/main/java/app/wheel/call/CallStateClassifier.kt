/*
 * Maps a call info to its state's runtime class, paired with whether the driver has a known
 * location.
 */
package app.wheel.call

import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.CallState

object CallStateClassifier : (CallInfo) -> Pair<Class<out CallState>, Boolean> {
    override fun invoke(info: CallInfo): Pair<Class<out CallState>, Boolean> =
        info.state::class.java to (info.driver?.location != null)
}
