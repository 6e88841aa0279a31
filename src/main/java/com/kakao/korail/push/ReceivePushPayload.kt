/*
 * Invoked like a function, hands a raw payload to the repository.
 */
package com.kakao.korail.push

class ReceivePushPayload(
    private val pushRepository: PushRepository
) {
    operator fun invoke(payload: String) {
        pushRepository.receivePayload(payload)
    }
}
