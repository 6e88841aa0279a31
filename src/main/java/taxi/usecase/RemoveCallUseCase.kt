/*
 * Called as a function, it forwards withActiveCallApi, which defaults to true, to
 * CallRepository.removeCall.
 */
package taxi.usecase

import app.call.repository2.CallRepository

class RemoveCallUseCase(private val callRepository: CallRepository) {
    operator fun invoke(withActiveCallApi: Boolean = true) = callRepository.removeCall(withActiveCallApi)
}
