/*
 * Turns SMS Retriever broadcasts into an Observable of four-digit codes. Once the retriever
 * starts, a receiver is registered for retrieved-SMS broadcasts and each matched code is emitted.
 * Disposal unregisters the receiver, and a start failure is logged and completes the stream.
 */
package com.kakao.platform.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.reactivex.Observable
import timber.log.Timber

object VerificationToken {
  fun listen(context: Context): Observable<String> = Observable.create { ob ->
    val client = SmsRetriever.getClient(context)
    client.startSmsRetriever().apply {
      addOnSuccessListener {
        object : SmsRetrieverReceiver() {
          override fun onTokenReceived(token: String) {
            ob.onNext(token)
          }
        }.also {
          // Skips registering when the subscriber disposed before the start task succeeded, since
          // no cancellable would then unregister the receiver.
          if (!ob.isDisposed) {
            context.registerReceiver(
                it,
                IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                SmsRetriever.SEND_PERMISSION,
                null
            )
            ob.setCancellable {
              context.unregisterReceiver(it)
            }
          }
        }
      }
      addOnFailureListener {
        Timber.w(it)
        // Completes without an error, so subscribers see an empty stream rather than a failure.
        ob.onComplete()
      }
    }
  }

  private abstract class SmsRetrieverReceiver : BroadcastReceiver() {
    companion object {
      // Four-digit code enclosed in square brackets
      private val pattern = Regex("\\[(\\d{4})\\]")
    }

    abstract fun onTokenReceived(token: String)
    override fun onReceive(context: Context, intent: Intent) {
      if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
        val extras = intent.extras ?: return
        if (extras.getParcelable<Status>(SmsRetriever.EXTRA_STATUS)?.statusCode == CommonStatusCodes.SUCCESS) {
          extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)?.let {
            // Only the first bracketed match is used; for "code [1234] or [5678]" it emits "1234".
            pattern.find(it)?.run {
              groupValues[1].let { token -> if (token.isNotEmpty()) onTokenReceived(token) }
            }
          }
        }
      }
    }
  }
}
