/*
 * Builds one fixed-name analytics event. Its "type" property carries the lowercase string of the
 * chosen request type.
 */
package device.request

import analytics2.AnalyticsEvent

object RequestFactory {

  enum class RequestType(val value: String) {
    MY_NUMBER("mynumber"),
    CONTACTS("contacts"),
    DIRECT_INPUT("directinput"),
    HISTORY("history")
  }

  fun create(type: RequestType): AnalyticsEvent.TiaraEvent = AnalyticsEvent.TiaraEvent(
    name = "홈_공통_연락받을전화번호",
    customBoolPropMap = mapOf("type" to type.value),
  )
}
