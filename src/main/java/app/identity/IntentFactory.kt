/*
 * Creates the intents the app uses to open its own screens, system settings pages, the store
 * listing and external web pages. Internal screens get a custom-scheme URI passed through
 * internalViewIntent, which limits delivery to this package. Screen arguments are attached with
 * putMavericksArgs or plain extras. Several methods delegate: the account-link methods fall back
 * to tPoint or playStore, pin dispatches by action subtype, and bizOneJoin reuses
 * userawareWebview. Server URLs are fetched from the dependency container at call time, and
 * restartApp starts the launcher activity instead of returning an intent.
 */
package app.identity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.net.toUri
import app.config.ServerUrls
import app.koin.KoinManager
import app.util.getKakaoTPackageNames
import app.util.isKakaoTInstalled
import app.util.putMavericksArgs
import com.kakao.t.library.payment.KakaoPayIntentGenerator

object IntentFactory {

  // Common //
  // region

  fun appNotificationSettings(context: Context, notificationChannelId: String? = null): Intent {
    return Intent().apply {
      putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
      when {
        !notificationChannelId.isNullOrEmpty() -> {
          action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
          putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannelId)
        }

        else -> action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
      }
    }
  }

  // 앱 권한 설정 진입(권한 설정 > 앱정보 > 권한)
  fun appPermission(context: Context): Intent {
    // Together the two flags start the settings screen in a fresh task, clearing any task it would
    // otherwise join.
    return Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
  }

  // 본인인증
  fun identityVerification(context: Context, identityVerificationArgs: IdentityVerificationArgs): Intent {
    return context.internalViewIntent("acmego://identity_verification".toUri()).putMavericksArgs(identityVerificationArgs)
  }

  fun imagePager(context: Context, imagePagerArgs: ImagePagerArgs): Intent {
    return context.internalViewIntent(buildUri { scheme("acmego"); authority("image_pager") }).putMavericksArgs(imagePagerArgs)
  }

  // 결제수단관리
  fun paymentMethodManage(context: Context, type: String? = null, callFrom: String = "etc"): Intent {
    // Only a non-null type adds a query parameter, so type = "card" yields ?type=card on the
    // payment URI. callFrom travels in the screen arguments rather than in the URI.
    val uri = buildUri("acmego://payment") { type?.let { appendQueryParameter("type", type) } }
    return context.internalViewIntent(uri).putMavericksArgs(PaymentMethodManageArgs(callFrom))
  }

  // 포인트
  fun tPoint(context: Context, path: String? = null, code: String? = null, filter: String? = null): Intent {
    // Null or empty parts are skipped. The path is set with a leading slash, so path = "history"
    // and code = "A1" give the tpoint URI with /history?code=A1.
    val uri = buildUri("acmego://tpoint") {
      if (!path.isNullOrEmpty()) path("/$path")
      if (!code.isNullOrEmpty()) appendQueryParameter("code", code)
      if (!filter.isNullOrEmpty()) appendQueryParameter("filter", filter)
    }
    return context.internalViewIntent(uri)
  }

  // 포인트 연동 초기설정 탭
  fun tPointAccountConnect(context: Context, isSdk: Boolean, isProductionStage: Boolean): Intent {
    // In SDK mode, if isKakaoTInstalled finds one of the listed packages, a VIEW intent on the
    // launch URI opens the connect tab in a new task. Otherwise the store listing is returned.
    // Outside SDK mode, the local tPoint screen opens with the connect tab as its path.
    return if (isSdk) {
      if (isKakaoTInstalled(context, getKakaoTPackageNames(isProductionStage)))
        Intent(Intent.ACTION_VIEW, Uri.parse("acmego://launch?page=tpoint&tab=direct_account_connect"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      else
        playStore(context, "com.acmego.app")
    } else tPoint(context, "direct_account_connect")
  }

  // 포인트 연동 해지 탭
  fun tPointAccountDisconnect(context: Context, isSdk: Boolean, isProductionStage: Boolean): Intent {
    // This follows the same flow as the connect method and differs only in the tab value.
    return if (isSdk) {
      if (isKakaoTInstalled(context, getKakaoTPackageNames(isProductionStage))) {
        Intent(Intent.ACTION_VIEW, Uri.parse("acmego://launch?page=tpoint&tab=direct_account_disconnect"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      } else {
        playStore(context, "com.acmego.app")
      }
    } else tPoint(context, "direct_account_disconnect")
  }

  // 미결제
  fun unpaidForKakaoT(context: Context, product: String? = null): Intent {
    val intent = context.internalViewIntent(buildUri { scheme("acmego"); authority("unpaid") })
    // The product is attached as arguments only when it is non-null; otherwise the intent carries
    // just the URI.
    product?.let { intent.putMavericksArgs(it) }
    return intent
  }

  // 자료실
  fun notice(context: Context, id: String? = null): Intent {
    val uri = buildUri { scheme("acmego"); authority("notice"); id?.let { appendPath(it) } }
    return context.internalViewIntent(uri)
  }

  // 소식
  fun bizNotice(context: Context, id: String? = null): Intent {
    // This has the same shape as notice, but under the biz_notice authority.
    val uri = buildUri { scheme("acmego"); authority("biz_notice");id?.let { appendPath(it) }}
    return context.internalViewIntent(uri)
  }


  // 웹뷰 타이틀과 닫기아이콘 상태 변경
  fun userawareWebview(context: Context, title: String? = null, toolbarStatus: DismissAction, url: String): Intent {
    // The extra keys must match what the web view screen reads. A null title is still stored, as a
    // null extra.
    val intent = context.internalViewIntent("acmego://useraware_webview".toUri())
        .putExtra("toolbarTitle", title)
        .putExtra("toolbarStatus", toolbarStatus)
        .putExtra("url", url)
    return intent
  }

  // 결제 화면 인텐트
  suspend fun kakaoPay(kakaoPayIntentGenerator: KakaoPayIntentGenerator, kakaoPayScreen: KakaoPayIntentGenerator.KakaoPayScreen): Intent? {
    // Suspends while the generator builds the intent and passes a null result through for the
    // caller to handle.
    return kakaoPayIntentGenerator.createKakaoPayIntent(kakaoPayScreen)
  }

  fun bizOneJoin(context: Context): Intent {
    // Reuses the web view intent with the close control hidden. The join URL is looked up in the
    // container on every call.
    return userawareWebview(context, url = KoinManager.koin.get<ServerUrls>().bizOneJoinUrl, toolbarStatus = DismissAction.GONE)
  }

  // 고객센터
  fun customerCenter() = Intent(Intent.ACTION_VIEW, KoinManager.koin.get<ServerUrls>().customerCenter).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

  // 고객센터 바로가기
  fun directCustomerCenter() = Intent(Intent.ACTION_VIEW, KoinManager.koin.get<ServerUrls>().directCustomerCenter).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

  // 플레이스토어 앱 상세 진입
  fun playStore(context: Context, packageId: String): Intent {
    // Prefers the market scheme. If no installed activity resolves it, the intent falls back to
    // the web listing so a browser can still open it.
    var intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageId}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (intent.resolveActivity(context.packageManager) == null) {
      intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${packageId}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    return intent
  }

  // 정책에 따른 핀관련
  fun pin(context: Context, pinType: PinAction): Intent {
    // DalneFen and PinManagement have dedicated screens; any other action opens the generic pin
    // screen with the action in its arguments. Every branch suppresses the transition animation.
    return when (pinType) {
      is PinAction.DalneFen -> dalneFen(context, pinType)

      is PinAction.PinManagement -> pinManagement(context)

      else -> context.internalViewIntent("acmego://pin".toUri()).putMavericksArgs(PinArgs(pinType)).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    }
  }

  // 핀설정가이드
  fun dalneFen(context: Context, pinType: PinAction.DalneFen): Intent {
    return context
        .internalViewIntent("acmego://pin_setting_guide".toUri())
        .putMavericksArgs(pinType)
        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
  }

  // PIN 관리
  private fun pinManagement(context: Context): Intent {
    return context
        .internalViewIntent("acmego://pin_management".toUri())
        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
  }

  fun restartApp(context: Context) {
    val packageManager = context.packageManager
    val intent = packageManager.getLaunchIntentForPackage(context.packageName)
    // CLEAR_TASK drops the current activity stack before the launcher activity starts.
    context.startActivity(intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    // Ending the process right after the start means the app comes back without any of the old
    // in-memory state.
    Runtime.getRuntime().exit(0)
  }

  // 전화번호 등록
  fun phoneRegister(context: Context, startUri: String) = context.internalViewIntent("acmego://phone/register".toUri())
      .putExtra("START_URL", startUri)

  // endregion
}
