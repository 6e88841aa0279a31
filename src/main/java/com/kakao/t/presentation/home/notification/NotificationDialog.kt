/*
 * Closed set of dialog choices held by the notification state, with None as its default.
 */
package com.kakao.t.presentation.home.notification

sealed class NotificationDialog {
    data object None : NotificationDialog()
    data object MarketingDialog : NotificationDialog()
}
