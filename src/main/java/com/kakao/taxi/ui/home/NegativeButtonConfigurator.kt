/*
 * Configures a dialog's negative button with the "no" string and makes it visible, usable wherever
 * a button-spec lambda is expected.
 */
package com.kakao.taxi.ui.home

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
/**
 * 네거티브 버튼을 구성하는 역할을 합니다.
 */
object NegativeButtonConfigurator : (DialogButtonBuilder) -> Unit {
  override fun invoke(negativeButton: DialogButtonBuilder) {
    negativeButton.text(StringResources.taxi_no)
    negativeButton.visible(true)
  }
}
