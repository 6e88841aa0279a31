/*
 * Name supplier that returns the same fixed literal on every call.
 */
package com.kakao.taxi.ui.home

internal object TaxiNameProvider : Function0<String> {
  override fun invoke(): String = "택시"
}
