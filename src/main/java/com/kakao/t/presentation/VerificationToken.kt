/*
 * Turns SMS Retriever messages into an Observable of four-digit codes. Each subscription starts
 * the retriever and, once it succeeds, registers a receiver that parses every retrieved SMS and
 * emits its bracketed code. Disposing the subscription unregisters the receiver. If the retriever
 * fails to start, the failure is logged and the stream completes without emitting.
 */
package com.kakao.t.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import timber.log.Timber

object VerificationToken {

    fun listen(context: Context) = Observable.create<String> { emitter ->
        startSmsRetriever(context, emitter)
    }

    private fun startSmsRetriever(context: Context, emitter: ObservableEmitter<String>) {
        val smsRetrieverTask = SmsRetriever.getClient(context).startSmsRetriever()
        smsRetrieverTask.addOnSuccessListener {
            val onTokenReceivedReceiver = object : SmsReceiver() {
                override fun onTokenReceived(token: String) {
                    emitter.onNext(token)
                }
            }
            // Skips registration when the subscriber disposed before the task succeeded; otherwise
            // the receiver would stay registered with no cancellation to remove it.
            if (!emitter.isDisposed) {
                // The receiver is exported, so only senders holding the SmsRetriever send
                // permission can reach it.
                ContextCompat.registerReceiver(
                    context,
                    onTokenReceivedReceiver,
                    IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    ContextCompat.RECEIVER_EXPORTED
                )
                emitter.setCancellable { context.unregisterReceiver(onTokenReceivedReceiver) }
            }

        }

        smsRetrieverTask.addOnFailureListener {
            Timber.w(it)
            emitter.onComplete()
        }
    }

    private abstract class SmsReceiver : BroadcastReceiver() {
        abstract fun onTokenReceived(token: String)

        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return

            val extras = intent.extras ?: return
            val status: Status? = extras.getParcelable(SmsRetriever.EXTRA_STATUS)
            val statusCode = status?.statusCode ?: return
            if (statusCode != CommonStatusCodes.SUCCESS) return
            val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
            // Takes the first four digits in square brackets, e.g. "code [1234] sent" yields
            // "1234"; messages without that pattern emit nothing.
            val token = CODE_PATTERN.find(message)?.groupValues?.get(1)

            if (!token.isNullOrEmpty()) {
                onTokenReceived(token)
            }
        }

        companion object {
            private val CODE_PATTERN = Regex("\\[(\\d{4})\\]")
        }
    }
}
