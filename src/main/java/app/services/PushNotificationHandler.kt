/*
 * Turns incoming push payloads into status-bar notifications for ride events. receiveMessage
 * passes raw payloads to ReceivePayloadUseCase. The init block collects Push values from
 * PushEventHandler on ApplicationScope and drops pushes with an empty message or a type and status
 * that should not notify. For each remaining push it logs analytics for two statuses, plays
 * vibration and sound and refreshes the active call list when the app is in the foreground, then
 * shows the notification. The mapper lambdas turn each push's type and status into the channel,
 * sound and tap intents that NotificationPresenter receives.
 */
package app.services

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.AppsFlyerEvent
import app.api6.ListLoader
import app.api6.NotificationPresenter
import app.norlario.ProcessLifecycleCallbacks
import app.links.Notification2
import app.messaging.MessageReceiver
import app.model.BookingAction
import app.model.Push
import app.model.RideStatus
import app.prefs2.CountrySettings
import app.push.usecase.PushEventHandler
import app.push.usecase.ReceivePayloadUseCase
import app.resources8.SoundResources
import app.sound.SoundType
import app.util.ApplicationScope
import com.kakao.splyt.presentation.home.HomeActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import resources.StringResources
import java.util.Locale

/**
 * Implements MessageReceiver so the messaging layer can deliver payloads; observePushUseCase is
 * used only in init and is not kept as a property.
 */
@SuppressLint("CheckResult")
class PushNotificationHandler(
  observePushUseCase: PushEventHandler,
  private val receivePushUseCase: ReceivePayloadUseCase,
  private val applicationContext: Context,
  private val notificationApi: NotificationPresenter,
  private val waves: FeedbackPlayer,
  private val activeCallApi: ListLoader,
  private val analyticsAdapter: AnalyticsAdapter,
  private val networkCountryLocalCache: CountrySettings
) : MessageReceiver {

  /**
   * Collection starts as soon as the handler is constructed and lives on ApplicationScope, not on
   * any screen's lifecycle.
   */
  init {
    ApplicationScope.launch {
      // The empty-message check runs before shouldNotify, so a SYSTEM_FAIL push with an empty
      // message never reaches the foreground refresh inside shouldNotify.
      observePushUseCase()
          // don't show if message is empty
          .nonEmptyMessageOnly()
          .filter { it.notiType to it.status shouldNotify this@PushNotificationHandler }
          .collect { push ->
            try {
              // roaming event
              logRoamingEvent(push.status)

              // The foreground state is read for each push; in the background only the
              // notification is shown, with no vibration, sound or list refresh.
              if (ProcessLifecycleCallbacks.isOnForeground) {
                playFeedback(push.notiType to push.status)
                activeCallApi.refresh()
              }
              // All steps share one try, so a throw from logging or feedback also skips the
              // notification for that push.
              showNotification(push)
            } catch (t: Throwable) {
              // a failing push is ignored
            }
          }
    }
  }

  /**
   * The id is ignored; resulting Push values are not returned here but arrive through the flow
   * collected in init.
   */
  override fun receiveMessage(payload: String, id: String?) {
    receivePushUseCase(payload)
  }

  /**
   * Forwards only pushes whose message has at least one character, so a message of only spaces
   * still passes.
   */
  private fun Flow<Push>.nonEmptyMessageOnly(): Flow<Push> {
    return object : Flow<Push> {
      override suspend fun collect(collector: FlowCollector<Push>) {
        this@nonEmptyMessageOnly.collect(object : FlowCollector<Push> {
          override suspend fun emit(value: Push) {
            val message = value.message
            if (message.isNotEmpty()) {
              collector.emit(value)
            }
          }
        })
      }
    }
  }

  // every push that filtered here will show on status bar
  private infix fun Pair<Push.NotiType, RideStatus>.shouldNotify(
      handler: PushNotificationHandler
  ): Boolean {
    // Branches are checked in order, so an UNKNOWN type returns false whatever the status.
    // Statuses with no branch, such as CANCELED or TRY_CANCELED, return true. Example:
    // RECEIVE_MESSAGE with SYSTEM_FAIL skips the first branch and hits the second, returning
    // false.
    val (notiType, status) = this
    return when {
      notiType == Push.NotiType.UNKNOWN -> false
      // SYSTEM_FAIL never reaches the status bar, but filtering it still refreshes the active call
      // list when in the foreground.
      status == RideStatus.SYSTEM_FAIL -> {
        if (ProcessLifecycleCallbacks.isOnForeground) {
          handler.activeCallApi.refresh()
        }
        false
      }
      status == RideStatus.TRY_REQUEST -> false
      status == RideStatus.REQUEST -> false
      status == RideStatus.TRY_EN_ROUTE -> false
      status == RideStatus.UNKNOWN -> false
      else -> true
    }
  }

  /**
   * Only DRIVER_NOT_FOUND and COMPLETED are logged. The cached network country ISO code is
   * upper-cased with Locale.ENGLISH, so the value does not depend on the device locale.
   */
  private fun logRoamingEvent(status : RideStatus) {
    when(status){
      RideStatus.DRIVER_NOT_FOUND -> analyticsAdapter.log(AppsFlyerEvent("FAILED_ROAMING", mapOf("국가코드" to networkCountryLocalCache.lastNetworkCountryIso.uppercase(Locale.ENGLISH))))
      RideStatus.COMPLETED -> analyticsAdapter.log(AppsFlyerEvent("COMPLETE_ROAMING", mapOf("국가코드" to networkCountryLocalCache.lastNetworkCountryIso.uppercase(Locale.ENGLISH))))
      else -> {}
    }
  }

  /**
   * Vibration is started before the sound; the sound comes from soundMapper, the same value
   * channelMapper gives the notification channel.
   */
  private fun playFeedback(pair: Pair<Push.NotiType, RideStatus>) {
    waves.playVibration()
    waves.playSound(soundMapper(pair))
  }

  private fun showNotification(push: Push) {
    notificationApi.show(
        notificationMapper(push),
        notificationContentMapper(push.notiType to push.status)
    )
  }

  /**
   * Returns the channel id, the channel name string resource and the sound resource. The type
   * check comes before any status, so VEHICLE_REASSIGNED with status CANCELED goes to the new
   * channel, not the etc one. Statuses with no branch, such as TRY_CANCELED, fall to the etc
   * channel.
   */
  private val channelMapper: (Pair<Push.NotiType, RideStatus>) -> Triple<String, Int, Int> = { pair ->
    val (notiType, status) = pair
    when {
      notiType == Push.NotiType.VEHICLE_REASSIGNED
          || notiType == Push.NotiType.RECEIVE_MESSAGE -> {
        Triple(
            ID_CHANNEL_DRIVING_NEW,
            StringResources.splyt_notification_channel_driving_new,
            soundMapper(pair)
        )
      }
      status == RideStatus.CANCELED -> {
        Triple(
            ID_CHANNEL_DRIVING_ETC,
            StringResources.splyt_notification_channel_driving_etc,
            soundMapper(pair)
        )
      }
      status == RideStatus.ARRIVING -> {
        Triple(
            ID_CHANNEL_DRIVING_NORMAL,
            StringResources.splyt_notification_channel_driving_normal,
            soundMapper(pair)
        )
      }
      status == RideStatus.ARRIVED -> {
        Triple(
            ID_CHANNEL_DRIVING_NORMAL,
            StringResources.splyt_notification_channel_driving_normal,
            soundMapper(pair))
      }
      status == RideStatus.ON_BOARD -> {
        Triple(
            ID_CHANNEL_DRIVING_NORMAL,
            StringResources.splyt_notification_channel_driving_normal,
            soundMapper(pair)
        )
      }
      status == RideStatus.COMPLETED -> {
        Triple(
            ID_CHANNEL_DRIVING_NORMAL,
            StringResources.splyt_notification_channel_driving_normal,
            soundMapper(pair)
        )
      }
      status == RideStatus.DRIVER_NOT_FOUND -> {
        Triple(
            ID_CHANNEL_DRIVING_ETC,
            StringResources.splyt_notification_channel_driving_etc,
            soundMapper(pair)
        )
      }
      status == RideStatus.EN_ROUTE -> {
        Triple(
            ID_CHANNEL_DRIVING_NORMAL,
            StringResources.splyt_notification_channel_driving_normal,
            soundMapper(pair)
        )
      }
      status == RideStatus.NO_SHOW -> {
        Triple(
            ID_CHANNEL_DRIVING_ETC,
            StringResources.splyt_notification_channel_driving_etc,
            soundMapper(pair)
        )
      }
      else -> {
        Triple(
            ID_CHANNEL_DRIVING_ETC,
            StringResources.splyt_notification_channel_driving_etc,
            soundMapper(pair)
        )
      }
    }
  }

  /**
   * Type again wins over status. TRY_CANCELED has its own branch here and gets
   * sound_dispatch_failed, while channelMapper puts it in the etc channel only through its else
   * branch.
   */
  private val soundMapper: (Pair<Push.NotiType, RideStatus>) -> Int = { pair ->
    val (notiType, status) = pair
    when {
      notiType == Push.NotiType.VEHICLE_REASSIGNED
          || notiType == Push.NotiType.RECEIVE_MESSAGE -> {
        SoundResources.snd_alert
      }
      status == RideStatus.TRY_CANCELED || status == RideStatus.CANCELED -> {
        SoundResources.sound_dispatch_failed
      }
      status == RideStatus.ARRIVING -> {
        SoundResources.snd_normal
      }
      status == RideStatus.ARRIVED -> {
        SoundResources.snd_normal
      }
      status == RideStatus.ON_BOARD -> {
        SoundResources.snd_normal
      }
      status == RideStatus.COMPLETED -> {
        SoundResources.snd_normal
      }
      status == RideStatus.DRIVER_NOT_FOUND -> {
        SoundResources.sound_dispatch_failed
      }
      status == RideStatus.EN_ROUTE -> {
        SoundResources.snd_normal
      }
      status == RideStatus.NO_SHOW -> {
        SoundResources.sound_dispatch_failed
      }
      else -> {
        SoundResources.snd_normal
      }
    }
  }

  companion object {
    /**
     * notificationMapper gives every notification this same id.
     */
    const val ID_NOTIFICATION = 10
    const val ID_CHANNEL_DRIVING_ETC = "vietnam_driving_etc"
    const val ID_CHANNEL_DRIVING_NEW = "vietnam_driving_new"
    const val ID_CHANNEL_DRIVING_NORMAL = "vietnam_driving_normal"
  }

  /**
   * Each intent opens HomeActivity with a BookingAction for push.bookingSrl. For chat messages,
   * the chat action carries a driving action as backStack, so leaving the chat leads to the
   * driving screen. Statuses with no branch give an empty list.
   */
  private val intentsMapper: (Push) -> List<Intent> = { push ->
    when {
      push.notiType == Push.NotiType.RECEIVE_MESSAGE -> listOf(
          HomeActivity.getIntent(
              applicationContext,
              null,
              action = BookingAction.ChatAction(
                  push.bookingSrl,
                  null,
                  backStack = BookingAction.DrivingAction(push.bookingSrl, null)
              )
          )
      )
      push.notiType == Push.NotiType.VEHICLE_REASSIGNED -> listOf(
          HomeActivity.getIntent(
              applicationContext,
              null,
              action = BookingAction.DrivingAction(push.bookingSrl, null)
          )
      )
      push.status == RideStatus.EN_ROUTE
          || push.status == RideStatus.ON_BOARD
          || push.status == RideStatus.ARRIVING
          || push.status == RideStatus.ARRIVED -> listOf(
          HomeActivity.getIntent(
              applicationContext,
              null,
              action = BookingAction.DrivingAction(push.bookingSrl, null)
          )
      )
      push.status == RideStatus.COMPLETED -> listOf(
          HomeActivity.getIntent(
              applicationContext,
              action = BookingAction.CompleteAction(push.bookingSrl, null)
          )
      )
      push.status == RideStatus.DRIVER_NOT_FOUND -> listOf(
          HomeActivity.getIntent(
              applicationContext,
              action = BookingAction.DispatchingAction(push.bookingSrl, null)
          )
      )
      push.status == RideStatus.CANCELED || push.status == RideStatus.NO_SHOW -> listOf(
          HomeActivity.getIntent(
              applicationContext,
              action = BookingAction.CanceledAction(push.bookingSrl, null)
          )
      )
      else -> emptyList()
    }
  }

  /**
   * ongoing is false for every push; the message is passed through, and intents come from
   * intentsMapper.
   */
  private val notificationMapper: (Push) -> Notification2 = {
    Notification2(
        id = ID_NOTIFICATION,
        message = it.message,
        ongoing = false,
        intents = intentsMapper(it)
    )
  }

  /**
   * Destructures channelMapper's triple; the channel name is resolved from its resource through
   * applicationContext, and importance is always HIGH.
   */
  private val notificationContentMapper: (Pair<Push.NotiType, RideStatus>) -> Notification2.Channel = {
    val (id, nameRes, sound) = channelMapper(it)
    Notification2.Channel(
        id = id,
        name = applicationContext.getString(nameRes),
        importance = Notification2.Importance.HIGH,
        sound = SoundType.Custom(sound)
    )
  }
}
