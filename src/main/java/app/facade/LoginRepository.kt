/*
 * Wraps the user-auth and SMS verification APIs. The login method builds a "tauth" authorization
 * header from the token provider and a generated device-info string, then calls the login
 * endpoint. On success it caches the user in session state and marks the auth session logged in.
 * On failure it maps the exception and turns known gateway codes into LoginResult variants; any
 * other error is rethrown. The SMS methods parse the phone input through the formatter before
 * calling the API.
 */
package app.facade

import app.api.user.SmsVerificationApi
import app.api.user.UserAuthApi
import app.auth2.AuthSession
import app.auth2.TokenProvider
import app.home.promo.SmsVerification
import app.network.header.DeviceInfoProvider
import app.session.SessionState
import app.network.errors.mapNetworkException
import app.util.PhoneNumberFormatter
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.user.data.model.remote.toUser
import user.model.User
import java.util.concurrent.CancellationException

class LoginRepository(
  private val loginService: UserAuthApi,
  private val deviceInfoHeaderGenerator: DeviceInfoProvider,
  private val userLocalCache: SessionState,
  private val authManager: AuthSession,
  private val smsService: SmsVerificationApi,
  private val phoneNumberUtil: PhoneNumberFormatter
) {

  /**
   * Converts the response to a User but, unlike login, neither caches the user nor changes the
   * logged-in flag.
   */
  suspend fun awake(authorization: String, deviceInfo: String): User {
    return loginService.awake(
      authorization = authorization,
      deviceInfo = deviceInfo
    ).toUser()
  }

  /**
   * Covers every outcome login can return instead of throwing; only NormalResult carries a User.
   */
  sealed interface LoginResult {

    // 정상 로그인 성공한 결과
    data class NormalResult(val user: User) : LoginResult

    // 미가입 결과
    object UnregisteredResult : LoginResult

    // 비활성 결과
    data class InactiveResult(
      val authorization: String,
      val deviceInfo: String,
      val message: String
    ) : LoginResult

    // 일시 정지 된 결과
    data class SuspendedResult(val message: String) : LoginResult

    /**
     * Produced for gateway codes 4012 and 4016.
     */
    data class VerificationNeededResult(val message: String) : LoginResult
  }


  // 알려진 게이트웨이 오류 코드는 결과로 변환하고, 그 외의 오류는 예외로 던짐
  suspend fun login(authProvider: TokenProvider): LoginResult {
    val deviceInfoString = deviceInfoHeaderGenerator.generate()
    val token = authProvider.getToken()
    val authorization = "tauth ${token?.token}"

    return try {
      val user = loginService.login(
        authorization = authorization,
        deviceInfo = deviceInfoString
      ).toUser()

      // Only the success path updates the cached user; the error branches below leave it
      // untouched.
      userLocalCache.user = user
      authManager.setLoggedIn()
      LoginResult.NormalResult(user)

    } catch(e: CancellationException) {
      throw e

    } catch(e: Throwable) {
      // Only GatewayException codes are inspected; for example, code 4030 becomes SuspendedResult
      // carrying the gateway message.
      when (val ex = e.mapNetworkException()) {
        is GatewayException -> {
          when (ex.code) {
            // These codes, like 4030, set the session logged in without caching any user.
            4012, 4016 -> {
              authManager.setLoggedIn()
              LoginResult.VerificationNeededResult(ex.message)
            }

            4030 -> {
              authManager.setLoggedIn()
              LoginResult.SuspendedResult(ex.message)
            }

            4032 -> {
              // Carries the same authorization and device-info strings sent in this attempt,
              // matching the parameters awake takes.
              LoginResult.InactiveResult(
                authorization = authorization,
                deviceInfo = deviceInfoString,
                message = ex.message
              )
            }

            4041 -> {
              LoginResult.UnregisteredResult
            }

            else -> {
              // Unknown gateway codes rethrow the mapped exception rather than the original
              // throwable.
              throw ex
            }
          }
        }

        else -> {
          throw ex
        }
      }
    }
  }

  suspend fun loginAgreement(): List<String> {
    val list = loginService.agreements()
    // Returns only the agreement codes, in the order the API gave them.
    return list.map { it.code }
  }

  suspend fun requestSmsVerification(countryCode: Int, phoneNumber: String): SmsVerification {
    // Country code 82 and "1012345678" become "+821012345678". A null parse throws before any
    // network call, and the API receives the parsed parts.
    val phoneNumberObject = phoneNumberUtil.create("+${countryCode}${phoneNumber}", null)
      ?: throw IllegalArgumentException("phone number object is null")

    return smsService.verificationCode(
      countryCode = phoneNumberObject.countryCode,
      phoneNumber = phoneNumberObject.number
    ).toSmsVerification()
  }

  /**
   * Same parsing as above, but it calls the renew endpoint.
   */
  suspend fun requestSmsVerificationRenew(countryCode: Int, phoneNumber: String): SmsVerification {
    val phoneNumberObject = phoneNumberUtil.create("+${countryCode}${phoneNumber}", null)
      ?: throw IllegalArgumentException("phone number object is null")

    return smsService.verificationCodeRenew(
      countryCode = phoneNumberObject.countryCode,
      phoneNumber = phoneNumberObject.number
    ).toSmsVerification()
  }
}
