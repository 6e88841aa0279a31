/*
 * Posts remote messages and starts or stops a message subscription.
 */
package app.messaging

import com.kakao.t.library.core.model.RemoteMessage

interface MessageSubscriber {
    fun postMessage(message: RemoteMessage)
    fun startSubscribeMessage()
    fun stopSubscribeMessage()
}
