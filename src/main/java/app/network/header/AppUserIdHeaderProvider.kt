/*
 * Supplies the X-Unicorn-AppUserId header with the uid of the fetched user, or no value when
 * fetching fails.
 */
package app.network.header

import app.network.interceptor.HeaderProvider
import com.kakao.t.library.user.domain.repository.UserRepository
import java.util.concurrent.CancellationException
import okhttp3.Request

internal class AppUserIdHeaderProvider(private val userRepository: UserRepository) : HeaderProvider {
    private val headerName = "X-Unicorn-AppUserId"
    override val name: String
        get() = headerName

    // Cancellation is propagated; any other failure yields no header value.
    override suspend fun getValue(request: Request): String? =
        runCatching {
            // The request argument is ignored, so every request gets the same user's uid.
            userRepository.fetchUserSuspend(false).uid
        }.onFailure { if (it is CancellationException) throw it }
            .getOrNull()
}
