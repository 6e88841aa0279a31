/*
 * Shows push messages as notifications. receiveMessage only posts each raw payload to a shared
 * flow source, and the collector started in init takes each PushMessage from that source and
 * displays it on a high-importance channel. GETON_NOTIFY messages open the product web view at the
 * decoded landing URL, and other types carry no intents.
 */
package db

import android.content.Context
import app.data.PushFlowSource
import app.di12.BustagoKoinComponent
import app.links.Notification2
import app.messaging.MessageReceiver
import app.navigation.Navigation
import app.navigation.Route.ProductRoute
import app.api6.NotificationPresenter
import org.koin.core.component.inject
import app.model2.PushMessage
import app.resources8.StringIds
import app.sound.SoundType.BrandWarnSound
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PushNotificationHandler : MessageReceiver, BustagoKoinComponent {
  /**
   * Posting in receiveMessage and listening in init both go through this source, which separates
   * message receipt from display.
   */
  private val messageQueue: PushFlowSource<PushMessage> by inject()
  private val notificationService: NotificationPresenter by inject()
  private val context: Context by inject()
  private val coroutineScope: CoroutineScope by inject()

  init {
    // Each instance launches its own collector at construction, and it runs as long as the
    // injected scope stays active.
    coroutineScope.launch {
      messageQueue.listen().collect { message ->
        showPush(message)
      }
    }
  }

  private fun showPush(push: PushMessage) {
    // A message without text shows nothing.
    push.message ?: return

    notificationService.show(
      notification = push.buildNotification(),
      channel = buildNotificationInfo(),
      ongoingCall = false,
    )
  }

  private fun buildNotificationInfo(): Notification2.Channel {
    return Notification2.Channel(
      id = ID_NOTIFICATION_CHANNEL_NORMAL,
      name = context.getString(StringIds.bike_history_detail_riding_info),
      importance = Notification2.Importance.HIGH,
      vibration = true,
      sound = BrandWarnSound,
      version = 3,
    )
  }

  private fun PushMessage.buildNotification(): Notification2 {
    // message cannot be null here because showPush returns early before building.
    val content = message.toString()
    val fallbackActivities = when (notiType) {
      PushMessage.NotiType.GETON_NOTIFY -> listOf(
        Navigation.getUserAwareWebViewIntent(
          context = context,
          webViewUrlType = ProductRoute(
            productCode = "BUSTAGO",
            query = landingUrl?.let { try { URLDecoder.decode(it, "utf-8") } catch (e: IllegalArgumentException) { it } },
            hasToolbar = false,
          ),
        ),
      )
      else -> emptyList()
    }

    // Every notification is built with the same id, 0.
    return Notification2(
      id = ID_NOTIFICATION_NORMAL,
      message = content,
      intents = fallbackActivities,
      ongoing = false,
    )
  }

  /**
   * The id argument is not used.
   */
  override fun receiveMessage(payload: String, id: String?) {
    messageQueue.post(payload)
  }

  companion object NotificationId {
    const val ID_NOTIFICATION_NORMAL = 0
    const val ID_NOTIFICATION_CHANNEL_NORMAL = "NORMAL"
  }
}
