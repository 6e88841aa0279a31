/*
 * Turns each user action in the bike and kickboard flows into one analytics call, so callers name
 * what happened and never build event payloads themselves. Every public method goes through one of
 * three private helpers. trackAppsflyer sends an AnalyticsEvent.AppsFlyerEvent, while trackTiara
 * and trackTiaraImpression wrap an action name, customProps and eventMetas in an
 * AnalyticsEvent.NewTiaraEvent. All three hand the event to the one AnalyticsAdapter pulled from
 * Koin, which is the only state the object holds. Domain values such as Device, RecommendDevice,
 * UserGuide and enum constants are flattened into string maps here, and nullable inputs are mostly
 * turned into placeholder text rather than dropped.
 */
package analytics3

import analytics2.ActionType2
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import analytics2.logTiara
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.RecommendDevice
import com.brisavik.newbike.domain.model.Record
import com.brisavik.newbike.domain.model.UserGuide
import com.brisavik.newbike.domain.model.UserSegment
import com.brisavik.newbike.vertical.BikeKoinComponent
import org.koin.core.component.inject

/**
 * Being a Kotlin object, there is a single shared instance, so every caller logs through the same
 * adapter. Implementing BikeKoinComponent gives the inject delegate below its Koin receiver, so no
 * caller has to pass a scope or container.
 */
internal object EventTracker : BikeKoinComponent {
  /**
   * Koin resolves this lazily on the first tracking call, not when the object loads. An
   * AnalyticsAdapter binding must therefore be registered before any method here runs. After the
   * first lookup, the same adapter instance is reused for every later event.
   */
  private val logger by inject<AnalyticsAdapter>()

  /**
   * The only route to AppsFlyer; callTrip and completeTrip use it, and the event is passed on as
   * built through the logAppsflyer extension.
   */
  private fun trackAppsflyer(event: AnalyticsEvent.AppsFlyerEvent) {
    logger.logAppsflyer(event)
  }

  /**
   * Used by almost every public method. Both maps default to empty, so a call with only a name
   * still sends well-formed maps. actionType is left unset, so NewTiaraEvent's own default
   * applies, which is what separates these events from those sent by trackTiaraImpression.
   */
  private fun trackTiara(
    actionName: String,
    customProps: Map<String, String> = emptyMap(),
    eventMetas: Map<String, String> = emptyMap()
  ) {
    logger.logTiara(
      event = AnalyticsEvent.NewTiaraEvent(
        actionName = actionName,
        customProps = customProps,
        eventMetas = eventMetas
      )
    )
  }

  /**
   * Builds the same payload as trackTiara but tags it ActionType2.VIEW_IMPRESSION, marking a view
   * being seen rather than an action taken. In this object only
   * passTicketPurchaseDetailDoNotPurchase calls it.
   */
  private fun trackTiaraImpression(
    actionName: String,
    customProps: Map<String, String> = emptyMap(),
    eventMetas: Map<String, String> = emptyMap(),
  ) {
    logger.logTiara(
      event = AnalyticsEvent.NewTiaraEvent(
        actionName = actionName,
        customProps = customProps,
        eventMetas = eventMetas,
        actionType = ActionType2.VIEW_IMPRESSION
      )
    )
  }

  /**
   * ref is string-interpolated, so a null referrer is sent as the text "null" instead of being
   * omitted. The key referrer_page is reused by the subscription renew, restart and purchase
   * methods further down.
   */
  fun auth(ref: String?) =
    trackTiara("바이크_인증하기", customProps = mapOf("referrer_page" to "$ref"))

  fun authAlreadyUsedDeviceDialogShow() =
    trackTiara("바이크_인증하기_이용중팝업_페이지뷰")

  fun authBackKey() =
    trackTiara("바이크_인증하기_이전선택")

  fun authBrandSelect(partner: String) =
    trackTiara("바이크_인증하기_직접입력_기기선택", customProps = mapOf("partner" to partner))

  fun authDirectInputButtonClick() =
    trackTiara("바이크_인증하기_직접입력아이콘클릭")

  fun authFailWithReservedDeviceDialogShow() =
    trackTiara("바이크_인증하기_찜기기대여실패_팝업노출수")

  fun authInUseDialogShow() =
    trackTiara("바이크_인증하기_이용중팝업노출수")

  /**
   * Mind the parameter order: deviceCode comes first in the signature, but brandCode is what fills
   * partner. Swapping the two at a call site still compiles, because both are plain Strings.
   */
  fun authOverDistanceDialogShow(deviceCode: String, brandCode: String) =
    trackTiara(
      "바이크_인증하기_거리제한팝업_팝업노출수",
      customProps = mapOf("partner" to brandCode, "devicecode" to deviceCode)
    )

  fun authSmartLockAlreadyOpenShow(deviceCode: String) =
    trackTiara("바이크_인증하기_락열림팝업노출수", customProps = mapOf("devicecode" to deviceCode))

  /**
   * A null partner falls back to a fixed partner literal, while a null device type becomes the
   * text "null". The neglectReport pair further down uses "null" for both, so these two families
   * log different placeholders for the same missing partner.
   */
  fun ixvoLinCloseButtonClick(partner: String?, deviceType: String?) =
    trackTiara(
      "바이크_고장제보_닫기",
      customProps = mapOf(
        "partner" to (partner ?: "KAKAO"),
        "device_type" to (deviceType ?: "null")
      )
    )

  fun ixvoLinReportButtonClick(partner: String?, deviceType: String?) =
    trackTiara(
      "바이크_고장제보_제보하기",
      customProps = mapOf(
        "partner" to (partner ?: "KAKAO"),
        "device_type" to (deviceType ?: "null")
      )
    )

  /**
   * Sent to AppsFlyer with an empty value map rather than through Tiara. The name CALL_BIKE must
   * match exactly what the AppsFlyer side expects.
   */
  fun callTrip() =
    trackAppsflyer(
      event = AnalyticsEvent.AppsFlyerEvent("CALL_BIKE", emptyMap())
    )

  fun cancelConfirmClick() =
    trackTiara("바이크_운행취소_확인클릭")

  fun completeAccidentOccurrenceKickboardDialogCancelClick(partner: String) =
    trackTiara(
      "바이크_킥보드사고접수팝업_취소클릭",
      customProps = mapOf("partner" to partner)
    )

  fun completeAccidentOccurrenceKickboardDialogRegisterClick(partner: String) =
    trackTiara(
      "바이크_킥보드사고접수팝업_사고접수클릭",
      customProps = mapOf("partner" to partner)
    )

  fun completeAccidentOccurrenceKickboardDialogShow(partner: String) =
    trackTiara(
      "바이크_킥보드사고접수팝업", customProps = mapOf("partner" to partner)
    )

  fun completeIxvoLinButtonClick() =
    trackTiara("바이크_이용완료_고장제보클릭")

  fun completeCompleteDetailButtonClick() =
    trackTiara("바이크_이용완료_이용기록상세_선택")

  fun completeHomeButtonClick() =
    trackTiara("바이크_이용완료_홈으로클릭")

  fun completeInquireButtonClick() =
    trackTiara("바이크_이용완료_문의하기_서비스문의클릭")

  fun completeOutOfServiceZone() =
    trackTiara("바이크_이용완료_서비스제외지역이용완료")

  /**
   * The pass id goes into eventMetas and the model name into customProps. The matching Show method
   * uses the same split, so shown and selected events can be joined on id.
   */
  fun completePassRetroactiveBannerClick(passId: String, modelName: String) =
    trackTiara(
      "바이크_이용완료_패스소급배너_선택",
      customProps = mapOf("model_name" to modelName),
      eventMetas = mapOf("id" to passId)
    )

  fun completePassRetroactiveBannerShow(passId: String, modelName: String) =
    trackTiara(
      "바이크_이용완료_패스소급배너_노출",
      customProps = mapOf("model_name" to modelName),
      eventMetas = mapOf("id" to passId)
    )

  fun completeRatingCloseClick() =
    trackTiara("바이크_이용완료_이용경험평가팝업_닫기클릭")

  fun completeRatingSendClick() =
    trackTiara("바이크_이용완료_이용경험평가팝업_보내기클릭")

  /**
   * Sends the enum constant's declared name through lowercase(), which does not depend on the
   * device locale. For example, a constant ABC_DEF is logged as abc_def, so renaming a constant
   * changes the logged value.
   */
  fun completeTransferBannerClick(recommendTransferType: Record.RecommendTransferType) =
    trackTiara(
      "바이크_이용완료_갈아타기배너_선택",
      customProps = mapOf("type" to recommendTransferType.name.lowercase())
    )

  fun completeTransferBannerShow(recommendTransferType: Record.RecommendTransferType) =
    trackTiara(
      "바이크_이용완료_갈아타기배너_노출",
      customProps = mapOf("type" to recommendTransferType.name.lowercase())
    )

  /**
   * currencyKRW goes into af_revenue as an Int, not as a string, so eventValues mixes Int and
   * String values. af_currency is always "KRW", so callers must pass the amount already in won:
   * 1500 is logged as revenue 1500 with currency KRW.
   */
  fun completeTrip(currencyKRW: Int) =
    trackAppsflyer(
      event = AnalyticsEvent.AppsFlyerEvent(
        eventName = "COMPLETE_BIKE",
        eventValues = mapOf(
          "af_revenue" to currencyKRW,
          "af_currency" to "KRW",
        )
      )
    )

  /**
   * The deeplink referrer methods store the referrer in two different places. My pass, pass home,
   * purchase detail and subscription restart put it in eventMetas under id. Subscription and
   * subscription payment setup put it in customProps under ref.
   */
  fun deeplinkMyPass(referrer: String) =
    trackTiara("바이크_마이패스_레퍼러", eventMetas = mapOf("id" to referrer))

  fun deeplinkPassHome(referrer: String) =
    trackTiara("바이크_패스권_레퍼러", eventMetas = mapOf("id" to referrer))

  fun deeplinkPurchasePassDetail(referrer: String) =
    trackTiara("바이크_패스권구매_레퍼러", eventMetas = mapOf("id" to referrer))

  fun deeplinkSubscription(referrer: String) =
    trackTiara("바이크_구독관리_레퍼러", customProps = mapOf("ref" to referrer))

  fun deeplinkSubscriptionPaymentSetup(referrer: String) =
    trackTiara("바이크_구독관리_결제수단팝업_레퍼러", customProps = mapOf("ref" to referrer))

  fun deeplinkSubscriptionRestart(referrer: String) =
    trackTiara("바이크_구독관리_다시구독시작팝업_레퍼러", eventMetas = mapOf("id" to referrer))

  fun homeBackKey() =
    trackTiara("바이크_홈_이전선택")

  /**
   * Takes the whole Device, so this method, not the caller, decides which fields are logged:
   * brand.code becomes partner and code becomes devicecode.
   */
  fun homeBeepButtonClick(device: Device) =
    trackTiara(
      "바이크_홈_바이크_소리울리기클릭",
      customProps = mapOf("partner" to device.brand.code, "devicecode" to device.code)
    )

  fun homeBeepFakeGPSErrorShow() =
    trackTiara("바이크_홈_fakegps팝업노출수")

  fun homeBeepOverDistanceErrorShow() =
    trackTiara("바이크_홈_비프음거리팝업노출수")

  fun homeBeepOverRequestErrorShow() =
    trackTiara("바이크_홈_비프음초과팝업노출수")

  /**
   * The caller's map becomes customProps as it is, so its keys appear directly as event
   * properties. An empty map sends the event with no properties.
   */
  fun homeBikeCount(pinCountMap: Map<String, String>) =
    trackTiara("바이크_홈_바이크개수", customProps = pinCountMap)

  fun homeIxvoLinButtonClick() =
    trackTiara("바이크_홈_고객지원_고장제보_버튼클릭")

  fun homeCannotUseRecommendDeviceToastShow() =
    trackTiara("바이크_홈_이용불가기기토스트")

  /**
   * The integers are interpolated into strings; for example, zoomLevel 15 and distance 320 are
   * sent as "15" and "320". Distance is logged in whatever unit the caller supplies.
   */
  fun homeClusterClick(partner: String, deviceType: String, zoomLevel: Int, distance: Int) =
    trackTiara(
      "바이크_홈_클러스터링핀클릭",
      customProps = mapOf(
        "partner" to partner,
        "device_type" to deviceType,
        "zoom_level" to "$zoomLevel",
        "distance" to "$distance",
      )
    )

  fun homeCurrentButtonClick() =
    trackTiara("바이크_홈_현재위치아이콘클릭")

  /**
   * A null id becomes the text "null" through interpolation. The depth-2 methods that follow
   * handle a null partner, device type or id the same way.
   */
  fun homeDeviceFilterDepth1ItemClick(id: String?) =
    trackTiara("바이크_홈_하단필터_1단계_선택", customProps = mapOf("id" to "$id"))

  fun homeDeviceFilterDepth2AllClick(id: String?) =
    trackTiara("바이크_홈_하단필터_2단계_전체_선택", customProps = mapOf("id" to "$id"))

  fun homeDeviceFilterDepth2ItemClick(partner: String?, deviceType: String?) =
    trackTiara(
      "바이크_홈_하단필터_2단계_선택",
      customProps = mapOf("partner" to "$partner", "device_type" to "$deviceType")
    )

  fun homeDeviceFilterDepth2ResetClick(id: String?) =
    trackTiara("바이크_홈_하단필터_2단계_닫기_선택", customProps = mapOf("id" to "$id"))

  /**
   * device_type is the Device.Type constant name exactly as declared, with no lowercasing, unlike
   * the transfer banner methods, which lowercase their enum name.
   */
  fun homeDeviceNotFound(device: Device) =
    trackTiara(
      "바이크_홈_바이크_찾지못함클릭",
      customProps = mapOf(
        "partner" to device.brand.code,
        "device_type" to device.deviceType.name,
        "devicecode" to device.code
      )
    )

  /**
   * Logs the same three properties as homeDeviceNotFound, so per-device selection and not-found
   * events can be lined up.
   */
  fun homeDeviceSelected(device: Device) =
    trackTiara(
      "바이크_홈_활성바이크클릭",
      customProps = mapOf(
        "partner" to device.brand.code,
        "device_type" to device.deviceType.name,
        "devicecode" to device.code
      )
    )

  fun homeEventZonePinClick() =
    trackTiara("바이크_홈_이벤트존클릭")

  fun homeFilterDialogConfirmButtonClick() =
    trackTiara("바이크_홈_필터팝업_확인클릭")

  fun homeLicenseRegisterButtonClick() =
    trackTiara("바이크_홈_운전면허등록클릭")

  fun homeLicenseRegisterDialogLaterButtonClick() =
    trackTiara("바이크_홈_운전면허등록팝업_나중에하기클릭")

  fun homeLicenseRegisterDialogRegisterButtonClick() =
    trackTiara("바이크_홈_운전면허등록팝업_등록하기클릭")

  fun homeLicenseRegisterDialogShow() =
    trackTiara("바이크_홈_운전면허등록팝업_팝업노출수")

  fun homeNeglectReportButtonClick() =
    trackTiara("바이크_홈_고객지원_방치제보_버튼클릭")

  fun homeNotSupportedNotFoundButtonClick() =
    trackTiara("바이크_홈_찾지못함미지원토스트")

  fun homeNotSupportedAlteLioButtonClick() =
    trackTiara("바이크_홈_주차사진없음토스트")

  fun homeNotificationClick() =
    trackTiara("바이크_홈_공지사항클릭")

  /**
   * The device type goes under the key type here rather than device_type, and no partner is
   * included.
   */
  fun homeEvvaRenClick(device: Device) =
    trackTiara(
      "바이크_홈_주차사진_선택",
      customProps = mapOf(
        "type" to device.deviceType.name,
        "devicecode" to device.code
      )
    )

  fun homeParkingZonePinClick() =
    trackTiara("바이크_홈_주차존클릭")

  fun homePaymentViewClick() =
    trackTiara("바이크_홈_결제수단변경영역클릭")

  /**
   * A null regionId is replaced by the number -1 before interpolation, so category is sent as
   * "-1"; a present id is sent as given. homeRegion below follows the same rule.
   */
  fun homeReferrer(referrer: String, regionId: String?) =
    trackTiara(
      "바이크_홈_레퍼러",
      eventMetas = mapOf(
        "id" to referrer,
        "category" to "${regionId ?: -1}"
      )
    )

  fun homeRegion(regionId: String?) =
    trackTiara("바이크_홈_지역", eventMetas = mapOf("category" to "${regionId ?: -1}"))

  /**
   * Accepts a null device. The safe calls turn a missing device or brand into the text "null" for
   * both partner and devicecode, so the click is still recorded.
   */
  fun homeRentalButtonClick(device: Device?) =
    trackTiara(
      "바이크_홈_바이크이용하기클릭",
      customProps = mapOf(
        "partner" to "${device?.brand?.code}",
        "devicecode" to "${device?.code}"
      )
    )

  fun homeReportNotFoundNoClick(partner: String) =
    trackTiara("바이크_홈_찾지못함팝업_아니요클릭", customProps = mapOf("partner" to partner))

  fun homeReportNotFoundShow() =
    trackTiara("바이크_홈_찾지못함팝업노출수")

  fun homeReportNotFoundYesClick(partner: String) =
    trackTiara("바이크_홈_찾지못함팝업_네클릭", customProps = mapOf("partner" to partner))

  fun homeReservationButtonClick() =
    trackTiara("바이크_홈_찜하기클릭")

  fun homeReservationDialogCloseButtonClick() =
    trackTiara("바이크_홈_찜하기안내팝업_닫기")

  /**
   * distance is nullable and interpolated, so null is sent as "null" and 42 as "42".
   * reservationStartTripButtonClick uses the same key and the same rule.
   */
  fun homeReservationDialogReservationButtonClick(distance: Int?) =
    trackTiara("바이크_홈_찜하기안내팝업_찜하기", customProps = mapOf("distance" to "$distance"))

  fun homeReservationDialogShow() =
    trackTiara("바이크_홈_찜하기안내팝업_팝업노출수")

  fun homeReservationFailOkButtonClick() =
    trackTiara("바이크_홈_찜실패_확인")

  fun homeReservationFailWithAlreadyOpenedDeviceShow() =
    trackTiara("바이크_홈_찜실패_락열림_팝업노출수")

  fun homeReservationFailWithAlreadyReservedDeviceShow() =
    trackTiara("바이크_홈_찜실패_찜된기기_팝업노출수")

  fun homeReservationFailWithNoShowPenaltyDialogShow() =
    trackTiara("바이크_홈_찜실패_노쇼페널티_팝업노출수")

  fun homeReservationFailWithOverCountDialogShow() =
    trackTiara("바이크_홈_찜실패_횟수초과_팝업노출수")

  fun homeSearchDestinationButtonClick() =
    trackTiara("바이크_홈_목적지검색_버튼클릭")

  fun homeServiceInquiryButtonClick() =
    trackTiara("바이크_홈_고객지원_서비스문의_버튼클릭")

  /**
   * type is free text supplied by the caller. The Show variant uses the same key, so clicks and
   * displays of one alert type can be matched.
   */
  fun homeSheetAlertClick(type: String) =
    trackTiara("바이크_홈_홈시트_얼럿_선택", customProps = mapOf("type" to type))

  fun homeSheetAlertShow(type: String) =
    trackTiara("바이크_홈_홈시트_얼럿_출력", customProps = mapOf("type" to type))

  fun homeSheetCollapsed() =
    trackTiara("바이크_홈_홈시트_닫힘")

  fun homeSheetDefaultExpended() =
    trackTiara("바이크_홈_홈시트_펼쳐짐_기본")

  fun homeSheetExpended() =
    trackTiara("바이크_홈_홈시트_펼쳐짐")

  /**
   * The UserGuide subtype chooses the action name, and index + 1 is sent as type, so a zero-based
   * index of 0 is logged as "1". The when is the function's expression and has no else branch, so
   * a new UserGuide subtype will not compile until it gets its own branch here.
   */
  fun homeSheetGuideItemClick(index: Int, userGuide: UserGuide) = when (userGuide) {
    is UserGuide.Usage -> trackTiara("바이크_홈_홈시트_이용안내_이용방법_선택", eventMetas = mapOf("type" to "${index + 1}"))
    is UserGuide.Parking -> trackTiara("바이크_홈_홈시트_이용안내_주차방법_선택", eventMetas = mapOf("type" to "${index + 1}"))
    is UserGuide.Insurance -> trackTiara("바이크_홈_홈시트_이용안내_보험안내_선택", eventMetas = mapOf("type" to "${index + 1}"))
    is UserGuide.Faq -> trackTiara("바이크_홈_홈시트_이용안내_FAQ_선택", eventMetas = mapOf("type" to "${index + 1}"))
  }

  fun homeSheetGuideMoreClick() =
    trackTiara("바이크_홈_홈시트_이용안내_더보기_선택")

  fun homeSheetLicenseShow() =
    trackTiara("바이크_홈_홈시트_운전면허_출력")

  fun homeSheetNoticeShow(id: String) =
    trackTiara("바이크_홈_홈시트_공지_출력", eventMetas = mapOf("id" to id))

  fun homeSheetPassProductClick(passId: String) =
    trackTiara(
      "바이크_홈_홈시트_패스캐러샐_선택",
      eventMetas = mapOf("id" to passId)
    )

  /**
   * passId is nullable and interpolated, so a selection with no pass id is sent with id "null".
   */
  fun homeSheetPassSupportForNonPassUserClick(type: String, passId: String?) =
    trackTiara(
      "바이크_홈_홈시트_패스서포트_미보유_선택",
      customProps = mapOf("type" to type, "id" to "$passId")
    )

  fun homeSheetPassSupportForNonPassUserShow(type: String) =
    trackTiara("바이크_홈_홈시트_패스서포트_미보유_노출", customProps = mapOf("type" to type))

  fun homeSheetPassSupportForPassUserClick(type: String) =
    trackTiara("바이크_홈_홈시트_패스서포트_보유_선택", customProps = mapOf("type" to type))

  fun homeSheetPassSupportForPassUserShow(type: String) =
    trackTiara("바이크_홈_홈시트_패스서포트_보유_노출", customProps = mapOf("type" to type))

  fun homeSheetPromotionBannerClick(id: String) =
    trackTiara("바이크_홈_홈시트_프로모션배너_선택", eventMetas = mapOf("id" to id))

  fun homeSheetPromotionBannerShow(id: String) =
    trackTiara("바이크_홈_홈시트_프로모션배너_출력", eventMetas = mapOf("id" to id))

  /**
   * customProps holds strings only. availableSec is interpolated into a string, while the id,
   * brand name and title are passed through unchanged. The key x-available_sec keeps its x- prefix
   * literally. homeSheetRecommendDeviceShow sends an identical map, so exposure and selection line
   * up per device.
   */
  fun homeSheetRecommendDeviceClick(recommendDevice: RecommendDevice) =
    trackTiara(
      "바이크_홈_홈시트_기기추천_선택",
      customProps = mapOf(
        "device_id" to recommendDevice.device.id,
        "device_type" to recommendDevice.device.deviceType.name,
        "brand_name" to recommendDevice.brandName,
        "x-available_sec" to "${recommendDevice.device.availableSec}",
        "title" to recommendDevice.title
      )
    )

  fun homeSheetRecommendDeviceShow(recommendDevice: RecommendDevice) =
    trackTiara(
      "바이크_홈_홈시트_기기추천_출력",
      customProps = mapOf(
        "device_id" to recommendDevice.device.id,
        "device_type" to recommendDevice.device.deviceType.name,
        "brand_name" to recommendDevice.brandName,
        "x-available_sec" to "${recommendDevice.device.availableSec}",
        "title" to recommendDevice.title
      )
    )

  /**
   * usergroup is the UserSegment constant's declared name, unchanged.
   */
  fun homeSheetShow(userSegment: UserSegment) =
    trackTiara("바이크_홈_홈시트_노출수", customProps = mapOf("usergroup" to userSegment.name))

  /**
   * deviceType goes into eventMetas under type here, while most methods put the device type in
   * customProps under device_type.
   */
  fun lastTrackBackButtonClick(deviceType: String) =
    trackTiara("바이크_마지막경로노출_뒤로가기", eventMetas = mapOf("type" to deviceType))

  fun lastTrackConfirmButtonClick(deviceType: String) =
    trackTiara("바이크_마지막경로노출_확인", eventMetas = mapOf("type" to deviceType))

  /**
   * The three pass apply dialog methods share one pass id in eventMetas, so exposure,
   * save-for-later and apply can be grouped per pass.
   */
  fun myPassApplyDialogExposure(passId: String) =
    trackTiara("바이크_인증하기_패스권적용팝업_팝업노출수", eventMetas = mapOf("id" to passId))

  fun myPassApplyDialogLaterClick(passId: String) =
    trackTiara("바이크_인증하기_패스권적용팝업_아껴두기", eventMetas = mapOf("id" to passId))

  fun myPassApplyDialogOkClick(passId: String) =
    trackTiara("바이크_인증하기_패스권적용팝업_적용하기", eventMetas = mapOf("id" to passId))

  fun myPassHasExpiredToastExposure() =
    trackTiara("바이크_이용중_이용권혜택소진토스트")

  fun myGalleNoClick() =
    trackTiara("바이크_마이패스_구매이력_선택")

  fun myGalleNoInquireClick() =
    trackTiara("바이크_마이패스_구매이력_문의하기_선택")

  fun myGalleNoItemClick() =
    trackTiara("바이크_마이패스_구매이력_이용권_선택")

  fun myPassInquireClick() =
    trackTiara("바이크_마이패스_문의하기_선택")

  fun myPassMoveToPurchaseClick() =
    trackTiara("바이크_마이패스_구매하러가기_선택")

  fun myPassRefundClick() =
    trackTiara("바이크_마이패스_환불하기_선택")

  fun myPassRefundDialogCancelClick(passId: String) =
    trackTiara("바이크_마이패스_환불팝업_취소", eventMetas = mapOf("id" to passId))

  fun myPassRefundDialogExposure(passId: String) =
    trackTiara("바이크_마이패스_환불팝업_팝업노출수", eventMetas = mapOf("id" to passId))

  fun myPassRefundDialogRefundClick() =
    trackTiara("바이크_마이패스_환불팝업_환불하기")

  fun myPassSelectedClick() =
    trackTiara("바이크_마이패스_패스권_선택")

  /**
   * A null partner or device type becomes the text "null" here, not the fixed partner literal that
   * the ixvoLin methods substitute.
   */
  fun neglectReportCloseButtonClick(partner: String?, deviceType: String?) =
    trackTiara(
      "바이크_방치제보_닫기",
      customProps = mapOf(
        "partner" to (partner ?: "null"),
        "device_type" to (deviceType ?: "null")
      )
    )

  fun neglectReportReportButtonClick(partner: String?, deviceType: String?) =
    trackTiara(
      "바이크_방치제보_제보하기",
      customProps = mapOf(
        "partner" to (partner ?: "null"),
        "device_type" to (deviceType ?: "null")
      )
    )


  /**
   * The evvaRen and alteLio groups below send fixed action names with no properties at all.
   */
  fun evvaRenBadButtonClick() =
    trackTiara("바이크_주차사진_아쉬워요_선택")

  fun evvaRenGoodButtonClick() =
    trackTiara("바이크_주차사진_도움됐어요_선택")

  fun evvaRenReportButtonClick() =
    trackTiara("바이크_주차사진_신고_선택")

  fun evvaRenReportDialogCancelButtonClick() =
    trackTiara("바이크_주차사진_신고팝업_취소")

  fun evvaRenReportDialogReportButtonClick() =
    trackTiara("바이크_주차사진_신고팝업_신고하기")

  fun evvaRenReportDialogShow() =
    trackTiara("바이크_주차사진_신고팝업_팝업노출수")


  fun alteLioSkipButtonClick() =
    trackTiara("바이크_주차사진등록화면_건너뛰기클릭")

  fun alteLioSkipDialogCancelClick() =
    trackTiara("바이크_주차사진등록화면_팝업_사진촬영클릭")

  fun alteLioSkipDialogSkipClick() =
    trackTiara("바이크_주차사진등록화면_팝업_건너뛰기클릭")

  fun alteLioTakeButtonClick() =
    trackTiara("바이크_주차사진등록화면_사진촬영클릭")

  fun parkingZoneDetailDialogConfirmClick() =
    trackTiara("바이크_주차존상세_팝업_확인버튼클릭")

  fun parkingZoneDetailDialogRentalClick() =
    trackTiara("바이크_주차존상세_팝업노출수_대여하기버튼클릭")

  fun parkingZoneDetailDialogShow() =
    trackTiara("바이크_주차존상세_팝업노출수")

  fun passBannerClick(bannerId: String) =
    trackTiara("바이크_패스권_상단배너선택", eventMetas = mapOf("id" to bannerId))

  fun passPurchaseChangeButtonClick() =
    trackTiara("바이크_패스권구매_변경하기_선택")

  fun passPurchaseChangeReservationButtonClick() =
    trackTiara("바이크_패스권구매_다음달변경하기_선택")

  fun passPurchaseChangeReservationDialogCloseButtonClick() =
    trackTiara("바이크_패스권구매_패스변경예정팝업_닫기")

  fun passPurchaseChangeReservationDialogConfirmButtonClick() =
    trackTiara("바이크_패스권구매_패스변경예정팝업_확인")

  fun passPurchaseChangeReservationDialogShow() =
    trackTiara("바이크_패스권구매_패스변경예정팝업_팝업노출수")

  /**
   * Logs the id of the pass being switched to, as supplied by the caller.
   */
  fun passPurchaseChangeSuccessDialogShow(newPassId: String) =
    trackTiara(
      "바이크_패스권구매_변경완료팝업_팝업노출수",
      eventMetas = mapOf("id" to newPassId)
    )


  fun passPurchasePhoneRefundFailDialogCancelButtonClick() =
    trackTiara("바이크_패스권구매_휴대폰결제환불실패팝업_취소")

  fun passPurchasePhoneRefundFailDialogCustomerCenterButtonClick() =
    trackTiara("바이크_패스권구매_휴대폰결제환불실패팝업_고객센터")

  fun passPurchasePhoneRefundFailDialogShow() =
    trackTiara("바이크_패스권구매_휴대폰결제환불실패팝업_팝업노출수")

  fun passPurchaseRefundDialogCloseButtonClick() =
    trackTiara("바이크_패스권구매_패스환급팝업_닫기")

  fun passPurchaseRefundDialogConfirmButtonClick() =
    trackTiara("바이크_패스권구매_패스환급팝업_확인")

  /**
   * refundAmount is turned into a string with toString, so 12000 is sent as "12000". Zero or
   * negative amounts are passed through without any check.
   */
  fun passPurchaseRefundDialogShow(refundAmount: Int) =
    trackTiara(
      "바이크_패스권구매_패스환급팝업_팝업노출수",
      customProps = mapOf(
        "total_refund_amount" to refundAmount.toString(),
      )
    )

  fun passPurchaseRefundFailDialogCloseButtonClick() =
    trackTiara("바이크_패스권구매_패스환급실패펍업_닫기")

  fun passPurchaseRefundFailDialogCustomerCenterButtonClick() =
    trackTiara("바이크_패스권구매_패스환급실패팝업_고객센터")

  fun passPurchaseRefundFailDialogShow() =
    trackTiara("바이크_패스권구매_패스환급실패팝업_팝업노출수")

  fun passPurchaseSubscriptionPaymentMethodChangeDialogCancelButtonClick() =
    trackTiara("바이크_패스권구매_결제수단변경팝업_취소")

  fun passPurchaseSubscriptionPaymentMethodChangeDialogManageButtonClick() =
    trackTiara("바이크_패스권구매_결제수단변경팝업_구독관리")

  fun passPurchaseSubscriptionPaymentMethodChangeDialogShow() =
    trackTiara("바이크_패스권구매_결제수단변경팝업_팝업노출수")

  fun passRefundReasonCloseButtonClick() =
    trackTiara("바이크_마이패스_환불사유수집_닫기")

  fun passRefundReasonCompleteToastShow() =
    trackTiara("바이크_마이패스_환불사유수집_접수완료토스트")

  fun passRefundReasonReportButtonClick() =
    trackTiara("바이크_마이패스_환불사유수집_의견보내기")

  fun passSubscriptionCancelReservationButtonClick() =
    trackTiara("바이크_구독관리_패스변경취소_선택")

  fun passSubscriptionCancelReservationDialogCancelButtonClick() =
    trackTiara("바이크_구독관리_패스변경취소팝업_취소")

  fun passSubscriptionCancelReservationDialogNoButtonClick() =
    trackTiara("바이크_구독관리_패스변경취소팝업_아니오")

  fun passSubscriptionCancelReservationDialogShow() =
    trackTiara("바이크_구독관리_패스변경취소팝업_팝업노출수")

  /**
   * Shares its action name with passSubscriptionImmediateRefundButtonClick. Only the eventMetas
   * id, "unsubs" here and "unsubs_refund" there, tells the two events apart, so those two strings
   * must stay distinct.
   */
  fun passSubscriptionCancelSubscriptionButtonClick() =
    trackTiara("바이크_구독관리_구독해지_선택", eventMetas = mapOf("id" to "unsubs"))

  fun passSubscriptionCancelSubscriptionDialogCancelButtonClick() =
    trackTiara("바이크_구독관리_구독해지팝업_해지하기")

  fun passSubscriptionCancelSubscriptionDialogNoButtonClick() =
    trackTiara("바이크_구독관리_구독해지팝업_아니오")

  fun passSubscriptionCancelSubscriptionDialogShow() =
    trackTiara("바이크_구독관리_구독해지팝업_팝업노출수")

  fun passSubscriptionChangePaymentButtonClick() =
    trackTiara("바이크_구독관리_결제수단변경_선택")

  fun passSubscriptionChangePaymentSetupDialogApplyButtonClick() =
    trackTiara("바이크_구독관리_결제수단변경팝업_적용하기")

  fun passSubscriptionChangePaymentSetupDialogShow() =
    trackTiara("바이크_구독관리_결제수단변경팝업_팝업노출수")

  fun passSubscriptionExpiredDialogShow() =
    trackTiara("바이크_만료된패스팝업_팝업노출수")

  fun passSubscriptionExpiredDialogShowHistoryButtonClick() =
    trackTiara("바이크_만료된패스팝업_구매이력보기")

  fun passSubscriptionImmediateRefundButtonClick() =
    trackTiara("바이크_구독관리_구독해지_선택", eventMetas = mapOf("id" to "unsubs_refund"))

  fun passSubscriptionImmediateRefundSuccessDialogConfirmButtonClick() =
    trackTiara("바이크_구독관리_구독해지완료팝업_당일_확인")

  fun passSubscriptionImmediateRefundSuccessDialogShow() =
    trackTiara("바이크_구독관리_구독해지완료팝업_당일_팝업노출수")

  /**
   * ref.toString() on a null String? gives "null", which matches the interpolation used elsewhere.
   * The action name is shared with passSubscriptionRestartSubscriptionButtonClick, and the two are
   * told apart only by id "subs_pay" versus "subs".
   */
  fun passSubscriptionImmediateRenewButtonClick(ref: String?) = trackTiara(
    "바이크_구독관리_다시구독시작_선택",
    customProps = mapOf("referrer_page" to ref.toString()),
    eventMetas = mapOf("id" to "subs_pay")
  )

  fun passSubscriptionImmediateRenewSuccessDialogConfirmButtonClick() =
    trackTiara("바이크_구독관리_다시구독시작완료팝업_당일_확인")

  fun passSubscriptionImmediateRenewSuccessDialogShow() =
    trackTiara("바이크_구독관리_다시구독시작완료팝업_당일_팝업노출수")

  fun passSubscriptionInPromotionPassCancelSubscriptionDialogCancelButtonClick() =
    trackTiara("바이크_구독관리_프로모션구독해지팝업_해지하기")

  fun passSubscriptionInPromotionPassCancelSubscriptionDialogNoButtonClick() =
    trackTiara("바이크_구독관리_프로모션구독해지팝업_아니오")

  /**
   * passId.toString() sends "null" for a missing id rather than leaving the metadata out.
   */
  fun passSubscriptionInPromotionPassCancelSubscriptionDialogShow(passId: String?) =
    trackTiara(
      "바이크_구독관리_프로모션구독해지팝업_팝업노출수",
      eventMetas = mapOf("id" to passId.toString())
    )

  fun passSubscriptionPassChangeButtonClick() =
    trackTiara("바이크_구독관리_패스변경_선택")

  fun passSubscriptionPassChangeDialogChangeButtonClick() =
    trackTiara("바이크_구독관리_패스변경팝업_변경하기")

  fun passSubscriptionPassChangeDialogNoButtonClick() =
    trackTiara("바이크_구독관리_패스변경팝업_아니오")

  fun passSubscriptionPassChangeDialogShow() =
    trackTiara("바이크_구독관리_패스변경팝업_팝업노출수")

  /**
   * Mind the key mapping: referrerUniqueId fills referrer_app_scheme_id, and referrerVertical
   * fills referrer_page. Each null argument is logged as the text "null".
   */
  fun passSubscriptionRestartSubscriptionButtonClick(
    referrerAppScheme: String?,
    referrerVertical: String?,
    referrerUniqueId: String?
  ) = trackTiara(
    "바이크_구독관리_다시구독시작_선택",
    customProps = mapOf(
      "referrer_app_scheme" to "$referrerAppScheme",
      "referrer_app_scheme_id" to "$referrerUniqueId",
      "referrer_page" to "$referrerVertical"
    ),
    eventMetas = mapOf("id" to "subs")
  )

  fun passSubscriptionRestartSubscriptionDialogNoButtonClick() =
    trackTiara("바이크_구독관리_다시구독시작팝업_아니오")

  fun passSubscriptionRestartSubscriptionDialogRestartButtonClick() =
    trackTiara("바이크_구독관리_다시구독시작팝업_시작하기")

  fun passSubscriptionRestartSubscriptionDialogShow() =
    trackTiara("바이크_구독관리_다시구독시작팝업_팝업노출수")

  fun passSubscriptionRetryRenewButtonClick() =
    trackTiara("바이크_구독관리_다음달패스결제하기선택")

  fun passTicketHomeBackClick() =
    trackTiara("바이크_패스권_뒤로가기")

  fun passTicketHomeMyPassTabClick() =
    trackTiara("바이크_패스권_내_패스권_탭_이동")

  fun passTicketHomePurchaseTabClick() =
    trackTiara("바이크_패스권_구매하기_탭_이동")

  fun passTicketPurchaseClick(id: String) =
    trackTiara("바이크_패스권_구매하기", eventMetas = mapOf("id" to id))

  fun passTicketPurchaseCompleteDialogConfirmClick() =
    trackTiara("바이크_패스권_구매완료팝업_확인")

  fun passTicketPurchaseCompleteDialogExposure() =
    trackTiara("바이크_패스권_구매완료팝업_팝업노출수")

  fun passTicketPurchaseDetailAgreementClick() =
    trackTiara("바이크_패스권구매_정책동의_선택")

  fun passTicketPurchaseDetailBackClick() =
    trackTiara("바이크_패스권구매_뒤로가기")

  /**
   * The only impression-typed event in this object, routed through trackTiaraImpression.
   */
  fun passTicketPurchaseDetailDoNotPurchase() =
    trackTiaraImpression("바이크_패스권구매_구매불가_페이지뷰")

  fun passTicketPurchaseDetailPaymentMethodClick() =
    trackTiara("바이크_패스권구매_결제수단변경_선택")

  fun passTicketPurchaseDetailPolicyClick() =
    trackTiara("바이크_패스권구매_이용정책_선택")

  /**
   * Uses the same three referrer keys and the same null handling as
   * passSubscriptionRestartSubscriptionButtonClick, but sends no eventMetas id.
   */
  fun passTicketPurchaseDetailPurchaseClick(
    referrerAppScheme: String?,
    referrerVertical: String?,
    referrerUniqueId: String?
  ) = trackTiara(
    "바이크_패스권구매_구매하기_선택",
    customProps = mapOf(
      "referrer_app_scheme" to "$referrerAppScheme",
      "referrer_app_scheme_id" to "$referrerUniqueId",
      "referrer_page" to "$referrerVertical"
    )
  )

  fun passTicketPurchaseDetailRefundPolicyClick() =
    trackTiara("바이크_패스권구매_환불정책_선택")

  fun passTicketPurchaseFailConfirmButtonClick() =
    trackTiara("바이크_패스권_결제실패팝업_확인")

  fun passTicketPurchaseFailDialogShow() =
    trackTiara("바이크_패스권_결제실패팝업_팝업노출수")

  /**
   * The push-message methods log only a fixed action name and carry no details of the message
   * itself.
   */
  fun pushMessageCompleteInNotServiceArea() =
    trackTiara("바이크_앱푸시_서비스지역외종료")

  fun pushMessageNoShowPenalty() =
    trackTiara("바이크_찜하기_앱푸시_노쇼전")

  fun pushMessageNoShowReservationCancel() =
    trackTiara("바이크_찜하기_앱푸시_노쇼후")

  fun pushMessageOutOfServiceArea() =
    trackTiara("바이크_앱푸시_서비스지역이탈")

  /**
   * reportKindName is spliced into the middle of the action name. The four recognizeCode methods
   * therefore produce a separate event name for each report kind a caller passes.
   */
  fun recognizeCodeDirectInputButtonClick(reportKindName: String) =
    trackTiara("바이크_${reportKindName}_직접입력클릭")

  fun recognizeCodeEnterCodeBackPress(reportKindName: String) =
    trackTiara("바이크_${reportKindName}_직접입력_이전선택")

  fun recognizeCodeEnterCodeBrandSelect(reportKindName: String, partner: String) =
    trackTiara(
      "바이크_${reportKindName}_직접입력_기기선택",
      customProps = mapOf("partner" to partner)
    )

  fun recognizeCodeEnterCodeConfirmButtonClick(reportKindName: String) =
    trackTiara("바이크_${reportKindName}_직접입력_인증하기")

  /**
   * Unlike the recognizeCode methods above, this skip event has a fixed name and takes no report
   * kind.
   */
  fun recognizeCodeSkipButtonClick() =
    trackTiara("바이크_방치제보_건너뛰기")

  fun reservationCancelButtonClick() =
    trackTiara("바이크_찜하기_찜하기취소")


  fun reservationCancelDialogCloseButtonClick() =
    trackTiara("바이크_찜하기_찜하기취소팝업_닫기")


  fun reservationCancelDialogReservationCancelButtonClick() =
    trackTiara("바이크_찜하기_찜하기취소팝업_찜하기취소")


  /**
   * The Boolean is encoded as "1" when another reservation is still available and "0" otherwise,
   * not as true or false.
   */
  fun reservationCancelDialogShow(nextReservationAvailable: Boolean) =
    trackTiara(
      "바이크_찜하기_찜하기취소팝업_팝업노출수",
      customProps = mapOf(
        "holdremain" to (if (nextReservationAvailable) 1 else 0).toString()
      )
    )

  fun reservationComplainButtonClick() =
    trackTiara("바이크_찜하기_불편사항클릭")

  fun reservationComplainDeviceNotFoundDialogCanNotFindButtonClick() =
    trackTiara("바이크_찜하기_불편사항_기기없음안내팝업_못찾겠어요")

  fun reservationComplainDeviceNotFoundDialogOkButtonClick() =
    trackTiara("바이크_찜하기_불편사항_기기없음안내팝업_확인")

  fun reservationComplainDeviceNotFoundDialogShow() =
    trackTiara("바이크_찜하기_불편사항_기기없음안내팝업_팝업노출수")

  fun reservationComplainDialogBadStatusButtonClick() =
    trackTiara("바이크_찜하기_불편사항_기기상태불량")

  fun reservationComplainDialogClose() =
    trackTiara("바이크_찜하기_불편사항_닫기")

  fun reservationComplainDialogDeviceNotFoundButtonClick() =
    trackTiara("바이크_찜하기_불편사항_기기없음")

  fun reservationComplainDialogShow() =
    trackTiara("바이크_찜하기_불편사항_팝업노출수")

  fun reservationComplainDialogWrongLocationButtonClick() =
    trackTiara("바이크_찜하기_불편사항_기기위치오류")

  fun reservationComplainImmediateCancelDialogCloseButtonClick() =
    trackTiara("바이크_찜하기_불편사항_즉시취소_닫기")

  fun reservationComplainImmediateCancelDialogReservationCancelButtonClick() =
    trackTiara("바이크_찜하기_불편사항_즉시취소_찜하기취소")

  fun reservationComplainImmediateCancelDialogShow() =
    trackTiara("바이크_찜하기_불편사항_즉시취소_팝업노출수")

  /**
   * Takes plain deviceId and partner strings rather than a Device, and logs the key device_id
   * where the home beep event logs devicecode.
   */
  fun reservationDeviceBeepButtonClick(deviceId: String, partner: String) =
    trackTiara(
      "바이크_찜하기_바이크_소리울리기클릭",
      customProps = mapOf("device_id" to deviceId, "partner" to partner)
    )

  fun reservationDeviceBeepDistanceErrorDialogShow() =
    trackTiara("바이크_찜하기_비프음거리팝업노출수")

  fun reservationDeviceBeepOverCountErrorDialogShow() =
    trackTiara("바이크_찜하기_비프음초과팝업노출수")

  fun reservationDeviceBeepUseFakeGpsErrorDialogShow() =
    trackTiara("바이크_찜하기_fakegps팝업노출수")

  fun reservationDeviceNotFoundButtonClick(deviceId: String, partner: String) =
    trackTiara(
      "바이크_찜하기_바이크_찾지못함클릭",
      customProps = mapOf("device_id" to deviceId, "partner" to partner)
    )

  fun reservationLastTrackNotSupportToastShow() =
    trackTiara("바이크_찜하기_찾지못함미지원토스트")

  fun reservationNoShowDialogOkButtonClick() =
    trackTiara("바이크_찜하기_노쇼팝업_확인")

  fun reservationNoShowDialogShow() =
    trackTiara("바이크_찜하기_노쇼팝업_팝업노출수")

  /**
   * Logs the Device.Type constant name in eventMetas, while homeEvvaRenClick puts the type in
   * customProps.
   */
  fun reservationEvvaRenButtonClick(type: Device.Type) =
    trackTiara(
      "바이크_찜하기_주차사진_선택",
      eventMetas = mapOf("type" to type.name)
    )

  fun reservationEvvaRenIsNotExistToastShow() =
    trackTiara("바이크_찜하기_주차사진없음토스트")

  fun reservationRouteButtonClick() =
    trackTiara("바이크_찜하기_경로보기아이콘클릭")

  fun reservationStartTripButtonClick(distance: Int?) =
    trackTiara("바이크_찜하기_이용시작", customProps = mapOf("distance" to "$distance"))

  fun reservationStartTripFailDialogShow() =
    trackTiara("바이크_찜하기_대여실패_팝업노출수")

  fun reservationStartTripGuideDialogCheckAgainButtonClick() =
    trackTiara("바이크_찜하기_이용시작안내팝업_다시확인할게요")

  fun reservationStartTripGuideDialogConfirmCheckButtonClick() =
    trackTiara("바이크_찜하기_이용시작안내팝업_확인했어요")

  fun reservationStartTripGuideDialogDoNotShowAgainButtonClick() =
    trackTiara("바이크_찜하기_이용시작안내팝업_다시보지않기")

  fun reservationStartTripGuideDialogShow() =
    trackTiara("바이크_찜하기_이용시작안내팝업_팝업노출수")

  /**
   * trip_id in customProps ties the refund choice to one trip. retroactiveSaveButtonClick uses the
   * same key, so both choices can be compared per trip.
   */
  fun retroactiveRefundButtonClick(tripId: String) =
    trackTiara("바이크_패스소급_돌려받기_선택", customProps = mapOf("trip_id" to tripId))

  fun retroactiveRefundFailDialogCloseButtonClick() =
    trackTiara("바이크_패스소급_실패팝업_닫기_선택")

  fun retroactiveRefundFailDialogRetryButtonClick() =
    trackTiara("바이크_패스소급_실패팝업_다시시도_선택")

  fun retroactiveRefundFailDialogShow() =
    trackTiara("바이크_패스소급_실패팝업_팝업노출수")

  fun retroactiveRefundSuccessDialogHistoryButtonClick() =
    trackTiara("바이크_패스소급_성공팝업_이용기록보기_선택")

  fun retroactiveRefundSuccessDialogOkButtonClick() =
    trackTiara("바이크_패스소급_성공팝업_확인_선택")

  fun retroactiveRefundSuccessDialogShow() =
    trackTiara("바이크_패스소급_성공팝업_팝업노출수")

  fun retroactiveSaveButtonClick(tripId: String) =
    trackTiara("바이크_패스소급_아껴두기_선택", customProps = mapOf("trip_id" to tripId))

  fun ridingAccidentOccurrenceDialogCancelClick() =
    trackTiara("바이크_긴급상황_사고발생팝업_취소")

  fun ridingAccidentOccurrenceDialogCompleteClick() =
    trackTiara("바이크_긴급상황_사고발생팝업_긴급종료")

  fun ridingAlarmConfirmDialogAllowClick() =
    trackTiara("바이크_이용중_알람확인팝업_허용하기클릭")

  fun ridingAlarmConfirmDialogLaterClick() =
    trackTiara("바이크_이용중_알람확인팝업_나중에클릭")

  fun ridingAlarmConfirmDialogShow() =
    trackTiara("바이크_이용중_알람확인팝업")

  /**
   * Sends two events in a fixed order: first the accident click tagged with type, then the shared
   * accident popup event. ridingKickboardAccidentOccurrenceDialogShow sends the same popup event,
   * so popup counts cover bikes and kickboards together.
   */
  fun ridingBikeAccidentOccurrenceDialogShow(type: String) {
    trackTiara("바이크_긴급상황_바이크_사고발생클릭", eventMetas = mapOf("type" to type))
    trackTiara("바이크_긴급상황_사고발생팝업")
  }

  fun ridingBikeCompleteGuideBrokenClick() =
    trackTiara("바이크_이용중_바이크_이용종료안내_잠금장치고장클릭")

  fun ridingBikeCompleteGuideButtonClick() =
    trackTiara("바이크_이용중_바이크_이용종료안내클릭")

  fun ridingBikeCompleteGuideOKClick() =
    trackTiara("바이크_이용중_바이크_이용종료안내_확인")

  /**
   * type goes into customProps here, while the nearby emergency methods put type in eventMetas.
   */
  fun ridingBikeCustomerCenterDialogShow(type: String) =
    trackTiara("바이크_긴급상황_바이크_서비스문의클릭", customProps = mapOf("type" to type))

  fun ridingBikeDeviceBrokenDialogConfirmClick() =
    trackTiara("바이크_긴급상황_바이크_기기고장팝업_확인")

  fun ridingBikeDeviceBrokenDialogShow() =
    trackTiara("바이크_긴급상황_바이크_기기고장팝업")

  fun ridingBikeEmergencyDeviceBrokenDialogShow(type: String) =
    trackTiara("바이크_긴급상황_바이크_기기고장클릭", eventMetas = mapOf("type" to type))

  fun ridingBikeEmergencyDialogShow(type: String) =
    trackTiara("바이크_긴급상황_바이크", eventMetas = mapOf("type" to type))

  fun ridingBikeEmergencySmartLockBrokenDialogShow(type: String) =
    trackTiara("바이크_긴급상황_바이크_잠금장치고장클릭", eventMetas = mapOf("type" to type))

  fun ridingCaldeNixBrokenDialogCancelClick() =
    trackTiara("바이크_잠금장치고장팝업_취소")

  fun ridingCaldeNixBrokenDialogCompleteClick() =
    trackTiara("바이크_잠금장치고장팝업_긴급종료")

  fun ridingCaldeNixBrokenDialogShow() =
    trackTiara("바이크_잠금장치고장팝업")

  fun ridingCaldeNixCheckBrokenClick() =
    trackTiara("바이크_잠금장치확인팝업_잠금장치고장클릭")

  fun ridingCaldeNixCheckDialogShow() =
    trackTiara("바이크_잠금장치확인팝업")

  fun ridingCaldeNixCheckOkClick() =
    trackTiara("바이크_잠금장치확인팝업_확인클릭")

  fun ridingCompleteFailDialogCancelButtonClick() =
    trackTiara("바이크_이용중_킥보드_이용종료실패팝업_취소버튼")

  fun ridingCompleteFailDialogCustomerButtonClick() =
    trackTiara("바이크_이용중_킥보드_이용종료실패팝업_문의하기버튼")

  fun ridingCompleteFailDialogShow() =
    trackTiara("바이크_이용중_킥보드_이용종료실패팝업_팝업노출수")

  /**
   * Logs the same partner, device_type and devicecode triple as ridingRestartInPause and
   * ridingPauseButtonClick.
   */
  fun ridingCompleteInPause(device: Device) =
    trackTiara(
      "바이크_일시정지_이용종료클릭",
      customProps = mapOf(
        "partner" to device.brand.code,
        "device_type" to device.deviceType.name,
        "devicecode" to device.code
      )
    )

  /**
   * Only Bike and Kickboard produce an event, each with its own action name. Any other Device
   * subtype falls into the empty else branch, and nothing is logged.
   */
  fun ridingCurrentMarkerClick(device: Device) {
    when (device) {
      is Device.Bike -> trackTiara("바이크_이용중_현재위치아이콘클릭")
      is Device.Kickboard -> trackTiara("바이크_이용중_킥보드_현재위치아이콘클릭")
      else -> {}
    }
  }

  fun ridingEventZonePinClick() =
    trackTiara("바이크_이용중_이벤트존클릭")

  /**
   * This action name and the one in ridingFareInformationShow contain a space, and both are sent
   * exactly as written.
   */
  fun ridingFareInformationHide() =
    trackTiara("바이크_이용중_요금 정보닫기")

  fun ridingFareInformationShow(partner: String, deviceType: String) =
    trackTiara(
      "바이크_이용중_요금 정보클릭",
      customProps = mapOf("partner" to partner, "device_type" to deviceType)
    )

  fun ridingFirstBikeGuideShow() =
    trackTiara("바이크_이용중_운행전확인사항_바이크")

  fun ridingFirstKickboardGuideShow() =
    trackTiara("바이크_이용중_운행전확인사항_킥보드")

  fun ridingGeofenceClick(type: String) =
    trackTiara("바이크_이용중_지오펜스클릭", customProps = mapOf("geofence" to type))

  fun ridingHomeButtonClick() =
    trackTiara("바이크_이용중_홈아이콘클릭")

  fun ridingHubLockCompleteButtonClick() =
    trackTiara("바이크_이용중_허브락바이크_이용종료클릭")

  fun ridingHubLockCompleteDialogCancelButtonClick() =
    trackTiara("바이크_이용중_이용종료확인팝업_취소클릭")

  fun ridingHubLockCompleteDialogCompleteButtonClick() =
    trackTiara("바이크_이용중_이용종료확인팝업_이용종료클릭")

  fun ridingHubLockCompleteDialogShow() =
    trackTiara("바이크_이용중_이용종료확인팝업_팝업노출수")

  fun ridingHubLockCompleteMovingWheelDialogShow() =
    trackTiara("바이크_이용중_이용종료실패팝업_팝업노출수")

  fun ridingHubLockFirstUseDialogShow() =
    trackTiara("바이크_이용중_허브락최초이용팝업_팝업노출수")

  fun ridingHubLockPauseMovingWheelDialogShow() =
    trackTiara("바이크_이용중_일시정지실패팝업_팝업노출수")

  /**
   * partner and deviceType arrive as plain strings rather than a Device, so the caller chooses
   * their format.
   */
  fun ridingInvalidCompleteDialogConfirmClick(partner: String, deviceType: String) =
    trackTiara(
      "바이크_이용중_주차금지구역안내팝업_확인",
      customProps = mapOf("partner" to partner, "device_type" to deviceType)
    )

  fun ridingInvalidCompleteDialogShow(partner: String, deviceType: String) =
    trackTiara(
      "바이크_이용중_주차금지구역안내팝업",
      customProps = mapOf("partner" to partner, "device_type" to deviceType)
    )

  /**
   * Kickboard counterpart of ridingBikeAccidentOccurrenceDialogShow. It sends its click event
   * without type metadata, then the same shared popup event second.
   */
  fun ridingKickboardAccidentOccurrenceDialogShow() {
    trackTiara("바이크_긴급상황_킥보드_사고발생클릭")
    trackTiara("바이크_긴급상황_사고발생팝업")
  }

  fun ridingKickboardCompleteButtonClick() =
    trackTiara("바이크_이용중_킥보드_이용종료클릭")

  fun ridingKickboardCustomerCenterDialogShow() =
    trackTiara("바이크_긴급상황_킥보드_서비스문의클릭")

  fun ridingKickboardDeviceBrokenDialogCancelClick() =
    trackTiara("바이크_긴급상황_킥보드_기기고장팝업_취소클릭")

  fun ridingKickboardDeviceBrokenDialogCompleteClick() =
    trackTiara("바이크_긴급상황_킥보드_기기고장팝업_긴급종료클릭")

  fun ridingKickboardDeviceBrokenDialogShow() =
    trackTiara("바이크_긴급상황_킥보드_기기고장팝업")

  fun ridingKickboardEmergencyDeviceBrokenDialogShow() =
    trackTiara("바이크_긴급상황_킥보드_기기고장클릭")

  fun ridingKickboardEmergencyDialogShow() =
    trackTiara("바이크_긴급상황_킥보드")

  fun ridingLicenseRegisterDialogCancelClick() =
    trackTiara("바이크_이용중_운전면허등록팝업_취소클릭")

  fun ridingLicenseRegisterDialogRegisterClick() =
    trackTiara("바이크_이용중_운전면허등록팝업_등록하기클릭")

  fun ridingLicenseRegisterDialogShow() =
    trackTiara("바이크_이용중_운전면허등록팝업")

  fun ridingParkingGuideDialogConfirmButtonClick() =
    trackTiara("바이크_이용중_킥보드_주차금지구역안내팝업_확인버튼")

  fun ridingParkingGuideDialogShow() =
    trackTiara("바이크_이용중_킥보드_주차금지구역안내팝업_팝업노출수")

  fun ridingParkingZonePinClick() =
    trackTiara("바이크_이용중_주차존클릭")

  fun ridingPauseButtonClick(device: Device) =
    trackTiara(
      "바이크_이용중_일시정지클릭", customProps = mapOf(
        "partner" to device.brand.code,
        "device_type" to device.deviceType.name,
        "devicecode" to device.code
      )
    )

  fun ridingPauseConfirmDialogCancelClick(partner: String, deviceType: String) =
    trackTiara(
      "바이크_이용중_일시정지확인팝업_아니요클릭",
      customProps = mapOf("partner" to partner, "device_type" to deviceType)
    )

  fun ridingPauseConfirmDialogOKClick(partner: String, deviceType: String) =
    trackTiara(
      "바이크_이용중_일시정지확인팝업_네클릭",
      customProps = mapOf("partner" to partner, "device_type" to deviceType)
    )

  fun ridingPauseDialogShow() =
    trackTiara("바이크_이용중_일시정지확인팝업_팝업노출수")

  fun ridingPauseReadyDialogCancelClick() =
    trackTiara("바이크_이용중_일시정지스마트락잠금팝업_취소클릭")

  fun ridingPenaltyConfirmDialogCompleteClick(partner: String, deviceType: String) =
    trackTiara(
      "바이크_이용중_반납추가요금안내팝업_이용종료클릭",
      customProps = mapOf("partner" to partner, "device_type" to deviceType)
    )

  fun ridingPenaltyConfirmDialogRestartClick(partner: String, deviceType: String) =
    trackTiara(
      "바이크_이용중_반납추가요금안내팝업_다시이용클릭",
      customProps = mapOf("partner" to partner, "device_type" to deviceType)
    )

  fun ridingPenaltyConfirmDialogShow(partner: String, deviceType: String) =
    trackTiara(
      "바이크_이용중_반납추가요금안내팝업",
      customProps = mapOf("partner" to partner, "device_type" to deviceType)
    )

  fun ridingPenaltyDelayDialogCompleteButtonClick() =
    trackTiara("바이크_이용중_바이크_이용종료유예팝업_이용종료")

  fun ridingPenaltyDelayDialogShow() =
    trackTiara("바이크_이용중_바이크_이용종료유예팝업_팝업노출수")

  /**
   * The action name contains a space before its last word and is sent verbatim.
   */
  fun ridingPenaltyDelayDialogUnlockButtonClick() =
    trackTiara("바이크_이용중_바이크_이용종료유예팝업_잠금장치 열림")

  fun ridingRestartInPause(device: Device) =
    trackTiara(
      "바이크_일시정지_다시이용클릭",
      customProps = mapOf(
        "partner" to device.brand.code,
        "device_type" to device.deviceType.name,
        "devicecode" to device.code
      )
    )

  fun searchDestinationBackPress() =
    trackTiara("바이크_목적지검색_뒤로가기")

  fun searchDestinationBrandSelectButtonClick() =
    trackTiara("바이크_목적지검색_기기선택버튼클릭")

  fun searchDestinationEventZonePinClick() =
    trackTiara("바이크_목적지검색_이벤트존클릭")

  /**
   * The geofence type goes under the key geofence, matching ridingGeofenceClick.
   */
  fun searchDestinationGeofenceClick(type: String) =
    trackTiara("바이크_목적지검색_지오펜스클릭", customProps = mapOf("geofence" to type))

  fun searchDestinationParkingZonePinClick() =
    trackTiara("바이크_목적지검색_주차존클릭")

  fun searchDestinationRentalButtonClick() =
    trackTiara("바이크_목적지검색_대여하기클릭")

  fun searchDestinationSearchGuideNoMoreShowClick() =
    trackTiara("바이크_목적지검색_도착지확인팝업_다시보지않기클릭")

  fun searchDestinationSearchGuideNotNeedClick() =
    trackTiara("바이크_목적지검색_도착지확인팝업_필요없음클릭")

  fun searchDestinationSearchGuideShow() =
    trackTiara("바이크_목적지검색_도착지확인팝업")

  fun searchDestinationSearchSearchButtonClick() =
    trackTiara("바이크_목적지검색_도착지확인팝업_도착지검색클릭")

  fun searchDestinationSelectBrandClick(partner: String) =
    trackTiara("바이크_목적지검색_기기선택", customProps = mapOf("partner" to partner))

  fun tripRefundFailCloseButtonClick() =
    trackTiara("바이크_패스소급_CS_닫기_선택")

  fun tripRefundFailCustomerCenterButtonClick() =
    trackTiara("바이크_패스소급_CS_고객센터바로가기_선택")

  /**
   * The bike and kickboard exit, pause, resume and fee buttons below each have their own fixed
   * action name and send no properties.
   */
  fun bikeExitWhilePausedButtonClick() =
    trackTiara("바이크_이용중_일시정지중_이용종료클릭")

  fun bikeResumeButtonClick() =
    trackTiara("바이크_이용중_다시타기클릭")

  fun bikeServiceFeeInformationButtonClick() =
    trackTiara("바이크_이용중_요금안내클릭")

  fun kickboardExitWhilePausedButtonClick() =
    trackTiara("바이크_이용중_킥보드_일시정지중_이용종료클릭")

  fun kickboardPauseButtonClick() =
    trackTiara("바이크_이용중_킥보드_일시정지클릭")

  fun kickboardResumeButtonClick() =
    trackTiara("바이크_이용중_킥보드_다시타기클릭")

  fun kickboardServiceFeeInformationButtonClick() =
    trackTiara("바이크_이용중_킥보드_요금안내클릭")

  fun otherServiceAreaDialogButtonClick() =
    trackTiara("바이크_이용중_서비스지역외팝업_확인클릭")

  fun parkLaterButtonClick() =
    trackTiara("바이크_이용중_일시정지팝업_나중에주차클릭")

  fun rideFeeDetailDialogConfirmButtonClick() =
    trackTiara("바이크_이용중_정상요금팝업_확인클릭")

  fun rideFeeDetailDialogInquiryButtonClick() =
    trackTiara("바이크_이용중_정상요금팝업_문의클릭")

  fun rideFeeDetailDialogShow() =
    trackTiara("바이크_이용중_정상요금팝업_노출")

  fun rideLaterButtonClick() =
    trackTiara("바이크_이용중_일시정지팝업_나중에타기클릭")

  /**
   * Sends the same action name as ridingPauseButtonClick but without device properties, so the two
   * can be told apart only by whether properties are present.
   */
  fun rideMenuButtonClick() =
    trackTiara("바이크_이용중_일시정지클릭")

  /**
   * Separate from ridingCompleteFailDialogCustomerButtonClick, which uses a kickboard-specific
   * action name for its inquiry button.
   */
  fun ridingCompleteFailDialogButtonClick() =
    trackTiara("바이크_이용중_종료실패팝업_문의클릭")

  fun ridingParkingZoneButtonClick() =
    trackTiara("바이크_이용중_주차존버튼클릭")

}
