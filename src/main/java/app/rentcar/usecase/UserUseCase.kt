/*
 * Fetches the current user from the user repository, passing false to its fetch call.
 */
package app.rentcar.usecase

import com.kakao.t.library.user.domain.repository.UserRepository
import user.model.User

class UserUseCase(
    private val userRepository: UserRepository,
) {
    suspend operator fun invoke(): User {
        return userRepository.fetchUserSuspend(false)
    }
}
