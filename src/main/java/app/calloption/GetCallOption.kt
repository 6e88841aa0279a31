/*
 * Exposes the repository's current CallOption through operator invoke, so callers write
 * getCallOption().
 */
package app.calloption

import app.repository.CallOptionRepository
import com.kakao.wheel.domain.model.api.CallOption

class GetCallOption (
    private val callOptionRepository: CallOptionRepository
) {
    operator fun invoke(): CallOption = callOptionRepository.get()
}
