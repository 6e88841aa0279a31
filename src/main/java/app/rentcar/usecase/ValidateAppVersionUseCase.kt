/*
 * Runs the repository's version check and turns the outcome into a Boolean: if it completes
 * without throwing, the result is true.
 */
package app.rentcar.usecase

import app.rental.repository2.Validator
import com.kakao.t.library.core.util.exception.GatewayException

/**
 * 최신 앱 버전인지 확인
 * @return true-최신 버전인 경우 / false-구버전인 경우
 */
class ValidateAppVersionUseCase(
    private val appVersionRepository: Validator,
) {

    suspend operator fun invoke(): Boolean {
        try {
            appVersionRepository.validate()
        } catch (e: Throwable) {
            // Only a GatewayException with code 110015 becomes false. Any other code or exception
            // type is rethrown unchanged.
            when (e) {
                is GatewayException -> {
                    return when (e.code) {
                        110015 -> false
                        else -> throw e
                    }
                }

                else -> throw e
            }
        }
        return true
    }
}
