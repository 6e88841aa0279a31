/*
 * Finishes a successful post save on the write screen. After a one-second pause it closes the
 * progress dialog. It then packs the saved feed item's id and location into a WriteFeedResult and
 * returns that to the calling activity under "write_feed_result" with RESULT_OK. Finally it closes
 * the write activity.
 */
package com.kakao.t.now.here.presentation.main.write

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.delay
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.WriteFeedResult
import java.util.concurrent.CancellationException

class SaveFeedCoroutine(
  `$activity`: NowHereWriteFeedActivity,
  result: NowHereFeedItem,
  `$logTree`: timber.log.Timber.Forest,
) {
  private val `$activity`: NowHereWriteFeedActivity

  private val result: NowHereFeedItem

  private val `$logTree`: timber.log.Timber.Forest

  public suspend fun save(): Unit {
    try {
      delay(1000)
      `$activity`.dismissProgressDialog()

      // The POI code is null when the location has no POI.
      val data = WriteFeedResult(result.id, result.movingStatus.location.regionCode,
          result.movingStatus.location.lat, result.movingStatus.location.lng,
          result.movingStatus.location.poi?.code, result.movingStatus.location.regionCode)

      val writeIntent = Intent().apply {
        putExtra("write_feed_result", data)
      }

      `$activity`.setResult(Activity.RESULT_OK, writeIntent)
      `$activity`.finish()
    } catch(e: CancellationException) {
      throw e
    } catch(t: Throwable) {
      `$logTree`.w(t)
    }
  }

  init {
    this.`$activity` = `$activity`
    this.result = result
    this.`$logTree` = `$logTree`
  }
}
