/*
 * Labels a button with the platform's android.R.string.ok text, adding no click handler.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope

internal object OkTextBuilder : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
   override fun invoke(button: StandardDialogScope.ButtonSpecBuilder){
      button.text(android.R.string.ok)
   }
}
