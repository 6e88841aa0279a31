package com.kakao.taxi.ui.home

import a20.StringResources
import ay.DialogBuilder.DialogButtonBuilder

/**
 * 네거티브 버튼을 구성하는 역할을 합니다.
 */
object NegativeButtonConfigurator : (DialogButtonBuilder) -> Unit {
  /**
   * Labels the button with the "no" string and makes it visible.
   */
  override fun invoke(negativeButton: DialogButtonBuilder) {
    negativeButton.text(StringResources.taxi_no)
    negativeButton.visible(true)
  }
}
