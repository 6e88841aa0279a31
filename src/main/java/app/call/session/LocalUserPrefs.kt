/*
 * Keeps the app's local user state behind one singleton: one-time popup and tooltip flags,
 * last-used payment choices, per-call chat messages and pin/banner data. Most values go to the
 * "taxi.local_user" PrefsStore through BooleanPrefDelegate properties or explicit accessors, while
 * pin/banner data stays in memory. Per-call entries are keyed by call id, and resetCallInfo clears
 * them together. Riding-caution popups store a midnight timestamp per ride kind and become due
 * again after 30 days.
 */
package app.call.session

import app.prefs2.PrefsStore
import com.google.gson.Gson
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.ChatMessage
import com.kakao.taxi.model.PinAndBanners
import com.kakao.taxi.model.RideItem
import java.util.Calendar
import kotlin.properties.ReadWriteProperty

/**
 * 로컬 저장 정보를 총괄한다.
 */
object LocalUserPrefs {
  /**
   * Created when the object is initialized, so TaxiPlugin.applicationContext must already be
   * available when any member is first used.
   */
  private val prefs = PrefsStore.getInstance(TaxiPlugin.applicationContext, "taxi.local_user")

  /**
   * Kept in memory only and keyed by call id, so its contents are lost when the process ends and
   * are never written to prefs.
   */
  private var daByCallId: MutableMap<String, PinAndBanners> = mutableMapOf()

  var isPlusPopupClosed by prefs.booleanDelegate("plus_popup_closed", false)
  var isBlackPopupClosed by prefs.booleanDelegate("black_popup_closed", false)
  var isDeluxePopupClosed by prefs.booleanDelegate("deluxe_popup_closed", false)
  var isRobotTaxiPopupClosed by prefs.booleanDelegate("robot_popup_closed", false)
  var isCombinationTaxiPopupClosed by prefs.booleanDelegate("combination_popup_closed", false)
  var isKakaoPayDialogNeverShow by prefs.booleanDelegate("do_not_show_kakaopay_suggest_popup", false)
  var isBluePopupClosed: Boolean
    get() = prefs.getBoolean("blue_popup_closed", false)
    set(value) {
      prefs.putBoolean("blue_popup_closed", value)
    }
  var showNewHomeGuide by prefs.booleanDelegate("show_new_home_guide", true)
  var bizTooltip by prefs.booleanDelegate("biz_tooltip_closed", false)
  var bizSelectedTooltip by prefs.booleanDelegate("biz_selected_tooltip_closed", false)
  var autoPayPassword by prefs.booleanDelegate("use_auto_pay_password", false)
  var directPaymentSelected by prefs.booleanDelegate("selected_direct_payment", false)
  var isSilentDriverPopup by prefs.booleanDelegate("silent_driver_popup", false)
  fun closeBannerCallId(): String? = prefs.getString("close_banner_callid", "")
  var isPlusCallPopup by prefs.booleanDelegate("plus_call_popup", false)
  var safePlusButtonClick by prefs.booleanDelegate("safe_plus_clicked", false)
  var isfrequentLocationInfoPopup by prefs.booleanDelegate("frequent_location_info_popup", false)
  var isCombinationIntro by prefs.booleanDelegate("combination_intro", false)
  fun doNotShowAutopayPopup(): Boolean = prefs.getBoolean("do_not_show_autopay_popup", false)
  fun setDoNotShowAutopayPopup(value: Boolean) {
    prefs.putBoolean("do_not_show_autopay_popup", value)
  }
  var lastSelectedCombinationItems: List<String>
    get() = prefs.getStringList("last_selected_combination_items")
    set(value) {
      prefs.putStringList("last_selected_combination_items", value)
    }

  var isUseCouponBubbleClosed: Boolean
    get() = prefs.getBoolean("use_coupon_bubble_closed", false)
    set(value) {
      prefs.putBoolean("use_coupon_bubble_closed", value)
    }

  var isVanPopupClosed: Boolean
    get() = prefs.getBoolean("van_popup_closed", false)
    set(value) {
      prefs.putBoolean("van_popup_closed", value)
    }

  fun lastUsedLocalPayment(): Boolean = prefs.getBoolean("local_payment_used", false)
  fun setLastUsedLocalPayment(used: Boolean) {
    prefs.putBoolean("local_payment_used", used)
  }

  // 일반택시에서 사용한 결제수단 정보
  var lastUsePaymentMethodIdForNormal: String?
    get() = prefs.getString("normal_card_id", "")
    set(value) {
      prefs.putString("normal_card_id", value)
    }

  // 비즈택시에서 개인결제시 사용한 결제수단 정보
  var lastUserPaymentMethodForPersonalBiz: String?
    get() = prefs.getString("biz_personal_card_id", "")
    set(value) {
      prefs.putString("biz_personal_card_id", value)
    }

  val reservationButtomShowTime: Long
    get() = prefs.getLong("reservation_button_time", 0L)

  fun setReservationButtonShowTime(time: Long) {
    prefs.putLong("reservation_button_time", time)
  }

  /**
   * Generic, but every property here passes a Boolean default, because any other type makes the
   * delegate's getter throw IllegalArgumentException.
   */
  private fun <T : Any> PrefsStore.booleanDelegate(key: String, default: T): ReadWriteProperty<Any?, T> =
      BooleanPrefDelegate(default, this, key)

  /**
   * Records today's local midnight, or 0 when isReset is true, under a key derived from the ride's
   * kind. getRidingCautionNoticePopupShow later reads it back with the same rules.
   */
  fun setRidingCautionNoticePopup(
      rideItem: RideItem,
      isReset: Boolean = false,
      driverType: String = ""
  ) {
    // Resetting stores 0, so the next check sees a gap of decades and reports the popup as due.
    storeTimestamp(if (isReset) 0L else Calendar.getInstance().run {
      timeInMillis = Calendar.getInstance().timeInMillis
      set(Calendar.HOUR_OF_DAY, 0)
      set(Calendar.MINUTE, 0)
      set(Calendar.SECOND, 0)
      set(Calendar.MILLISECOND, 0)
      timeInMillis
    }, rideItem.run {
      // Reservation items append _RESERVATION or _RESERVATION_BIZ, non-reservation biz items
      // append _BIZ, combination items append driverType, and other items use rideItemType alone.
      // For example, a reservation biz item of type X uses X_RESERVATION_BIZ, and a combination
      // item with an empty driverType uses X_.
      if (rideItem.isReservationItem()) {
        if (rideItem.isBizItem) {
          rideItemType + "_RESERVATION_BIZ"
        } else {
          rideItemType + "_RESERVATION"
        }
      } else {
        if (rideItem.isBizItem) {
          rideItemType + "_BIZ"
        } else {
          if (isCombinationItem()) {
            rideItemType + "_${driverType}"
          } else {
            rideItemType
          }
        }
      }
    })
  }

  /**
   * Must derive its key exactly as setRidingCautionNoticePopup does. Otherwise the stored
   * timestamp is never found, and the 0L fallback makes the popup always due, as it also is for a
   * ride kind never recorded.
   */
  fun getRidingCautionNoticePopupShow(
      rideItem: RideItem,
      driverType: String = ""
  ): Boolean {
    val time = Calendar.getInstance().let {
      it.timeInMillis = Calendar.getInstance().timeInMillis
      it.set(Calendar.HOUR_OF_DAY, 0)
      it.set(Calendar.MINUTE, 0)
      it.set(Calendar.SECOND, 0)
      it.set(Calendar.MILLISECOND, 0)
      it.timeInMillis
    }
    val lastShownTime = prefs.getLong(
        rideItem.run {
          if (rideItem.isReservationItem()) {
            if (rideItem.isBizItem) {
              rideItemType + "_RESERVATION_BIZ"
            } else {
              rideItemType + "_RESERVATION"
            }
          } else {
            if (rideItem.isBizItem) {
              rideItemType + "_BIZ"
            } else {
              if (isCombinationItem()) {
                rideItemType + "_${driverType}"
              } else {
                rideItemType
              }
            }
          }
        }, 0L
    )
    // 마지막으로 표시한 날로부터 30일이 지났는지 확인한다.
    val diff = (time - lastShownTime).toFloat() / (1000 * 60 * 60 * 24)
    // The check is strictly greater than 30. A record at midnight 31 days ago gives diff 31.0 and
    // true, exactly 30 days ago gives 30.0 and false, and today gives 0.0 and false.
    return diff > 30
  }

  private fun storeTimestamp(
      checkDate: Long,
      key: String
  ): Unit = prefs.putLong(key, checkDate)

  fun clearShowRidingCautionNoticePopup() {
    prefs.remove("riding_caution_notice_popup")
  }

  fun setShowRidingCautionNoticePopup(callId: String) {
    prefs.putString("riding_caution_notice_popup", callId)
  }

  /**
   * Compares against a single stored call id, so only the call id most recently passed to
   * setShowRidingCautionNoticePopup matches.
   */
  fun getShowRidingCautionNoticePopup(callId: String): Boolean =
      callId == prefs.getString("riding_caution_notice_popup", "")

  // 호출 정보에 대한 로컬 저장 정보 초기화
  fun resetCallInfo(callId: String) {
    // Each step touches a separate key or map entry, so the order of the three calls does not
    // matter.
    resetDriverMessage(callId)
    resetNoticeMessage(callId)
    resetDa(callId)
  }

  fun getDriverMessage(callId: String): ChatMessage? {
    return try {
      // The null fallback for a missing key makes Gson return null, and malformed JSON throws and
      // becomes null in the catch.
      Gson().fromJson(prefs.getString("call_message_$callId", null), ChatMessage::class.java)
    } catch (e: Exception) {
      // no-op
      null
    }
  }

  fun setDriverMessage(callId: String, chatMessage: ChatMessage) {
    val jsonString = Gson().toJson(chatMessage)
    prefs.putString("call_message_$callId", jsonString)
  }

  fun resetDriverMessage(callId: String) {
    prefs.remove("call_message_$callId")
  }

  fun getNoticeMessage(callId: String): ChatMessage? {
    return try {
      Gson().fromJson(prefs.getString("call_notice_message_$callId", null), ChatMessage::class.java)
    } catch (e: Exception) {
      // no-op
      null
    }
  }

  fun setNoticeMessage(callId: String, chatMessage: ChatMessage) {
    val jsonString = Gson().toJson(chatMessage)
    prefs.putString("call_notice_message_$callId", jsonString)
  }

  fun resetNoticeMessage(callId: String) {
    prefs.remove("call_notice_message_$callId")
  }

  fun getLastMessage(callId: String): ChatMessage? {
    val driverMessage = getDriverMessage(callId)
    val noticeMessage = getNoticeMessage(callId)
    // Picks whichever message is newer by createdAt. On equal timestamps the driver message wins,
    // and the result is null only if neither message is stored or parses.
    return when {
      driverMessage == null -> noticeMessage
      noticeMessage == null -> driverMessage
      else -> {
        if (driverMessage.createdAt.before(noticeMessage.createdAt)) {
          noticeMessage
        } else {
          driverMessage
        }
      }
    }
  }

  fun resetDa(callId: String): PinAndBanners? = daByCallId.remove(callId)

  /** Hands the pin and banners kept for [callId], if any, to [onDa]. */
  fun updateDa(callId: String, onDa: (PinAndBanners) -> Unit) {
    // Does nothing when the call has no entry, so onDa runs at most once.
    daByCallId[callId]?.let(onDa)
  }

  /**
   * Defaults to true, so a bare call marks the guide as shown, and passing false makes
   * isOriginEditGuideShown report it as unseen again.
   */
  fun markShownOriginEditGuide(isShown: Boolean = true) {
    prefs.putBoolean("show_origin_edit_guide", isShown)
  }

  val isOriginEditGuideShown: Boolean
    get() = prefs.getBoolean("show_origin_edit_guide", false)

  var isSelectCardAfterPrepayUpdate: Boolean
    get() = prefs.getBoolean("select_card_after_prepay_update", false)
    set(value) {
      prefs.putBoolean("select_card_after_prepay_update", value)
    }
}
