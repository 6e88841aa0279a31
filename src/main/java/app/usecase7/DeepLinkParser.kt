package app.usecase7

import app.booking7.Destination
import app.booking7.Destination.BoardingMap
import app.booking7.Destination.Home

class DeepLinkParser(private val authSingleActiveCall: BoardingCallFinder) {
  /*
   *
   * @param path path of the uri
   * @param query query strings of the uri
   * @param isDeepLink boolean that represents if it was from deep link or not
   * @return [Destination]
   */
  suspend operator fun invoke(
      path: String?,
      query: Map<String, String>?,
      isDeepLink: Boolean,
  ): Destination = when (path) {
    "/qrcode" -> {
      // A null query map, a missing id, or no matching call all fall back to Home.
      query?.let {
        // This return exits invoke itself, because let is inline.
        val encQrCodeId = query["id"] ?: return Home
        val callId = authSingleActiveCall(encQrCodeId)
        if (callId != null) BoardingMap(callId) else Home
      } ?: Home
    }

    "/home" -> {
      Home
    }

    "/boarding" -> {
      query?.get("callId")?.toLongOrNull()?.let {
        BoardingMap(it)
      } ?: Home
    }

    else -> Home
  }
}
