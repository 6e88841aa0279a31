/*
 * Turns a CallOption clear type into the matching repository clear call, resetting every stored
 * option or only the origin or destination.
 */
package app.calloption

import app.repository.CallOptionRepository
import com.kakao.wheel.domain.model.api.CallOption

class ClearCallOption (
    private val CallOptionRepository: CallOptionRepository
){
    operator fun invoke(type: CallOption.ClearType) {
        // Each ClearType value shown here maps to exactly one repository method.
        when(type) {
            CallOption.ClearType.ALL -> CallOptionRepository.clearAll()
            CallOption.ClearType.ORIGIN -> CallOptionRepository.clearOrigin()
            CallOption.ClearType.DESTINATION -> CallOptionRepository.clearDestination()
        }
    }
}
