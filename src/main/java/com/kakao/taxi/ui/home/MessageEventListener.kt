/*
 * Turns each CallMessageEvent from the event bus into a dialog that cannot be cancelled, shown on
 * the main thread; confirming it sends the fragment back to the taxi home screen.
 */
package com.kakao.taxi.ui.home

import app.resources3.StringResourceIds as StringResources
import app.listdialog.UnicornDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import push.CallMessageEvent
import kotlinx.coroutines.rx2.asFlow
import app.taxi.tiara.EventBus

/**
 * 메세지를 처리하기 위한 메세지 수신 listener.
 */
class MessageEventListener(val fragment: DispatchingFragment) {

  /**
   * Returns only when the event stream completes or the calling coroutine is cancelled.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    EventBus.listen(CallMessageEvent::class.java).asFlow().collect {
      // The dialog is built and shown on the main thread.
      withContext(Dispatchers.Main) {
        val message = it.message
        UnicornDialog
          .Builder(fragment.requireContext())
          .setMessage(message)
          .setPositiveButton(StringResources.taxi_confirm) {
            fragment.goToTaxiHome()
          }
          .setCancelable(false)
          .show()
      }
    }
  }
}
