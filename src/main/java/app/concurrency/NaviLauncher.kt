/*
 * Context extensions that open KakaoNavi through its URI scheme, either at app start or at its
 * electric charging screen, and fall back to the app's Play Store page when that launch fails.
 */
package app.concurrency

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.identity.IntentFactory
import com.kakao.rentcar.vertical.RentcarNonFatalException
import timber.log.Timber

/**
 *  카카오내비 앱을 실행하고, 실행할 수 없으면 Play 스토어로 이동한다.
 */
fun Context.moveNaviApp() {
  try {
    startActivity(
      Intent(
        Intent.ACTION_VIEW,
        Uri.parse("kakaonavi://startapp")
      )
    )
  } catch (e: ActivityNotFoundException) {
    // Only ActivityNotFoundException is caught here, so any other exception from startActivity
    // reaches the caller.
    Timber.w(e)
    startActivity(
      IntentFactory.playStore(
        context = this,
        packageId = "com.locnall.KimGiSa"
      )
    )
  }
}

/**
 *  카카오내비 전기차 충전소 화면을 열고, 실패하면 Play 스토어로 이동한다.
 */
fun Context.moveToElectricChargingStation() {
  try {
    startActivity(
      Intent(
        Intent.ACTION_VIEW,
        Uri.parse("kakaonavi://car_electro")
      )
    )
  } catch (e: Exception) {
    // Unlike moveNaviApp, any Exception triggers this fallback.
    startActivity(
      IntentFactory.playStore(
        context = this,
        packageId = "com.locnall.KimGiSa"
      )
    )
    Timber.e(RentcarNonFatalException(e))
  }
}
