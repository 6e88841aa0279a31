/*
 * Builds a Push by matching event names, so an event name with no matching Push type makes valueOf
 * throw.
 */
package logistics

import com.kakao.logistics.push.Push

fun LogisticsConnectionMessage.convert(
  newTitle: String? = this.title,
  newMessage: String? = this.message,
): Push = Push(
    Push.EventType.valueOf(this.event.name),
    this.orderId,
    newTitle,
    newMessage,
  )
