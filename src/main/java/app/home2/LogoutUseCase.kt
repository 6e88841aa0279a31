/*
 * Tears down a signed-in session by running a fixed series of clean-up calls one after another. It
 * ends by optionally wiping stored user data.
 */
package app.home2

import app.auth2.AuthSession
import app.biz.convert.ZenriRaHolder
import app.facade.StartupRepository
import app.media2.FirebaseIdentifiers
import app.messaging.MessageSubscriber
import app.paymentmethod.repository.PaymentService
import app.session.SessionState
import com.kakao.t.library.user.domain.repository.UserRepository
import io.sentry.Sentry

class LogoutUseCase(
    private val remoteMessageRepository: MessageSubscriber,
    private val clearUserDataUseCase: UserDataClearer,
    private val userLocalCache: SessionState,
    private val authManager: AuthSession,
    private val configRepository: StartupRepository,
    private val zenriRaCache: ZenriRaHolder,
    private val paymentMethodRepository: PaymentService,
    private val userRepository: UserRepository,
) {
    /**
     * The steps have no error handling, so an exception in any step skips every later step,
     * including the data wipe.
     */
    suspend operator fun invoke(clearUserData: Boolean) {
        authManager.logout()
        remoteMessageRepository.stopSubscribeMessage()
        userLocalCache.user = null
        FirebaseIdentifiers.deleteToken()
        configRepository.clear()
        zenriRaCache.clearAll()
        paymentMethodRepository.invalidateCache()
        userRepository.clearFlow()
        // Undoes the Sentry user that UserSessionTracker sets at sign-in.
        Sentry.setUser(null)

        // The wipe runs last, only when the caller asks for it, after all session state has
        // already been cleared.
        if (clearUserData) {
            clearUserDataUseCase()
        }
    }
}
