/*
 * Fetches the user state from its service and converts it into the domain UserState.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.UserState
import repository2.UserStateService

class GetUserState(private val userStateRepository: UserStateService) {

    suspend operator fun invoke(): UserState {
        return userStateRepository.getUserState().toUserState()
    }
}
