/*
 * Reports whether verification is skipped by delegating directly to its setting.
 */
package app.verify.usecase

import app.sharing.repository.SkipVerifySetting

class SkipVerifyUseCase(private val skipVerifyRepository: SkipVerifySetting) {
    operator fun invoke(): Boolean {
        return skipVerifyRepository.isSkipVerify()
    }
}
