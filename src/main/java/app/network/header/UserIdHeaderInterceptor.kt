package app.network.header

import app.network.interceptor.HeaderProvider
import com.kakao.t.library.user.domain.repository.UserRepository
import java.util.concurrent.CancellationException
import kD.B_2

class UserIdHeaderInterceptor(
    private val userRepository: UserRepository
) : HeaderProvider {

    private val headerName: String = "X-Unicorn-TUserId"
    override fun getName(): String = this.headerName

    override suspend fun getValue(request: B_2): String? {
        return try {
            this.userRepository.fetchUserSuspend(false).id
        } catch (e: Throwable) {
            // Cancellation must propagate; every other Throwable, Errors included, is swallowed
            // without logging and yields null.
            if (e is CancellationException) {
                throw e
            }
            null
        }
    }
}
