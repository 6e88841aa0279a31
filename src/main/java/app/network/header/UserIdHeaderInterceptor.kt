/*
 * Supplies the user ID header from the suspend fetch of the user repository, which is called with
 * false.
 */
package app.network.header

import app.network.interceptor.HeaderProvider
import com.kakao.t.library.user.domain.repository.UserRepository
import java.util.concurrent.CancellationException
import okhttp3.Request

class UserIdHeaderInterceptor(
    private val userRepository: UserRepository
) : HeaderProvider {

    private val headerName: String = "X-Unicorn-TUserId"
    override val name: String get() = this.headerName

    override suspend fun getValue(request: Request): String? {
        return try {
            this.userRepository.fetchUserSuspend(false).id
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops, and any other failure gives null
            // with nothing logged.
            if (e is CancellationException) {
                throw e
            }
            null
        }
    }
}
