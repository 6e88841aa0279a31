/*
 * Whenever the dialog it is set on is cancelled, logs an analytics event whose custom type
 * property is "back".
 */
package com.kakao.wheel.ui

import android.content.DialogInterface
import analytics2.AnalyticsEvent.TiaraEvent
import app.feedback.addNewTiaraEvent

internal object BackCancelListener : DialogInterface.OnCancelListener {
   override fun onCancel(dialog: DialogInterface){
      addNewTiaraEvent(TiaraEvent(name = "대리_운행중_신고하기_기사못만남_취소팝업", customProps = mapOf("type" to "back")))
   }
}
