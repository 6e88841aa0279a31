package com.kakao.logistics.push

class ReceivePushPayload(
    private val pushRepository: PushRepository
) {
    /**
     * @param payload json 형태로 온다.
     */
    operator fun invoke(payload: String) {
        // Bad JSON is logged and dropped in the repository, not thrown here.
        pushRepository.receivePayload(payload)
    }
}
