/*
 * Invoking hands the raw payload string to PushPayloadReceiver.receivePayload unchanged.
 */
package app.push.usecase

import app.core2.PushPayloadReceiver

class ReceivePayloadUseCase(private val pushRepository: PushPayloadReceiver) {
    operator fun invoke(payload: String) = pushRepository.receivePayload(payload)
}
