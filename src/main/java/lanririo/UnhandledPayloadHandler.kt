package lanririo

import app.channel.ChannelRequest

fun interface UnhandledPayloadHandler {

  /**
   * Called after LanriRio has marked the payload's seq as unread.
   */
  fun onUnhandledPayload(payload: ChannelRequest)
}
