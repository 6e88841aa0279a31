/*
 * Turns errors into a screen change: login-required auth errors, service-unavailable errors and
 * gateway errors with known codes each start an activity that clears the current task. handle
 * returns true only when one of these cases acted, and false for anything else. The session-expiry
 * path is the only stateful one: it logs out on ApplicationScope and then opens login, and
 * loginJob plus a lock keep concurrent errors from starting it twice.
 */
package app.auth

import android.content.Intent
import android.os.Bundle
import app.auth2.AuthSession
import app.kakao.ErrorHandler
import app.home2.LogoutUseCase
import app.navigation.Navigation
import app.util.ApplicationScope
import com.kakao.t.Application
import com.kakao.t.data.auth.AuthException
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.network.exception.ServiceUnavailableException
import com.kakao.t.presentation.login.LoginActivity
import com.kakao.t.presentation.maintenance.UnderMaintenanceActivity
import com.kakao.t.presentation.suspended.SuspendedActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class AuthErrorHandler(
    private val authManager: AuthSession
) : ErrorHandler, KoinComponent {

    internal var verifying = false

    /**
     * Holds the running logout-then-login coroutine; while it is active, further session-expiry
     * errors count as handled without starting another.
     */
    private var loginJob: Job? = null

    /**
     * @return 처리를 했으면 true
     */
    override fun handle(throwable: Throwable): Boolean {
        // Any throwable outside these three types returns false, so it is reported as unhandled.
        return when (throwable) {
            is AuthException -> loginIfRequired(throwable.requiresLogin)
            is ServiceUnavailableException -> showMaintenance()
            is GatewayException -> handleGatewayException(throwable)
            else -> false
        }
    }

    private fun loginIfRequired(requiresLogin: Boolean): Boolean {
        return if (requiresLogin) {
            Application.instance.run {
                // The Application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
                // required; CLEAR_TASK leaves login as the only screen.
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    // 로그인하고 앱으로 돌아갔을 때 이전 화면으로 가지 않도록 한다.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
            }
            true
        } else {
            false
        }
    }

    private fun handleSessionExpired(): Boolean {
        // Unlocked fast check first; the same test is repeated inside the lock so two threads that
        // both pass here still launch only one job.
        return if (loginJob?.isActive == true) {
            // 이 메소드를 처리 중이면 추가로 실행하지 않는다.
            true
        } else synchronized(this) {
            // 동시에 호출되어도 로그아웃이 한 번만 실행되도록 동기화한다.
            if (loginJob?.isActive == true) {
                true
            } else if (authManager.isLoggedIn()) {
                loginJob = ApplicationScope.launch {
                    val logoutUseCase = getKoin().get<LogoutUseCase>()
                    logoutUseCase(false)
                    // 로그인 화면으로 화면을 비운다.
                    Application.instance.run {
                        startActivity(Intent(this, LoginActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                    }
                }
                true
            } else {
                false
            }
        }
    }

    private fun showAppUpdate(): Boolean {
        Application.instance.run {
            // flags is assigned, not or-ed, so any flags already on the intent from
            // Navigation.appUpdate are replaced.
            startActivity(Navigation.appUpdate(Application.instance, true, null).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
        return true
    }

    private fun handleGatewayException(throwable: GatewayException): Boolean {
        // For example, code 4030 opens SuspendedActivity with the exception message, while an
        // unlisted code such as 4000 returns false.
        return when (throwable.code) {
            4012, 4016 -> handleSessionExpired()
            4030 -> showSuspended(throwable.message)
            4032, 4041 -> handleSessionExpired()
            4260 -> showAppUpdate()
            5030 -> showMaintenance()
            else -> false
        }
    }

    private fun showMaintenance(): Boolean {
        Application.instance.startActivity(Intent(
            Application.instance,
            UnderMaintenanceActivity::class.java
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        return true
    }

    private fun showSuspended(message: String?): Boolean {
        Application.instance.startActivity(
            Intent(
                Application.instance,
                SuspendedActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The message goes under the "reason" extra key; a null message stores a null
                // string.
                putExtras(Bundle().also {
                    it.putString("reason", message)
                })
            }
        )
        return true
    }
}
