package app.cache

import java.util.UUID

/**
 * requestId를 저장합니다.
 * 비어 있으면 새 UUID로 채웁니다.
 */
class RequestIdHolder {

    private var requestId: String = ""

    fun get(): String {
        if (requestId.isEmpty()) {
            requestId = UUID.randomUUID().toString()
        }
        return requestId
    }

    /**
     * The next get() after this generates a fresh UUID.
     */
    fun clear() {
        requestId = ""
    }
}
