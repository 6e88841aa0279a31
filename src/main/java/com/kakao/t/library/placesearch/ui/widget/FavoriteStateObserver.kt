/*
 * A delegated property that makes the container re-apply its custom search target text after an
 * assignment changes the value.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FavoriteStateObserver(
  initialValue: CustomSearchTargetText?,
  private val container: SearchResultContainerV2,
) : ObservableProperty<CustomSearchTargetText?>(initialValue) {

  override fun afterChange(
    property: KProperty<*>,
    oldValue: CustomSearchTargetText?,
    newValue: CustomSearchTargetText?,
  ) {
    // Assigning a value equal to the current one skips the re-apply, so the equals of
    // CustomSearchTargetText decides what counts as a change.
    if (oldValue != newValue) {
      container.applyCustomSearchTargetText()
    }
  }
}
