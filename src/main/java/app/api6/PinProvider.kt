package app.api6

import app.links.Pin

/**
 * [PinProvider] 는 [Pin] 정보를 제공한다.
 */
fun interface PinProvider {
    /**
     * [Pin] 목록을 [callback] 으로 전달한다.
     */
    fun getPins(callback: (List<Pin>) -> Unit)
}
