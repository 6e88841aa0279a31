/*
 * Fills the unavailable-item sub tip from a list of strings on the fragment's views; a null list
 * gives null, otherwise one Unit per entry.
 */
package com.kakao.taxi.ui.home

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import com.kakao.taxi.R
import app.location8.highlightText
/**
 * Adds one caution line per non-empty text to the unavailable-item sub tip,
 * and a spacer view for each empty text.
 */
internal class CautionDescriptionAdder(
  private val list: List<String>?,
  private val fragment: OptionSelectFragment,
) : suspend (CoroutineScope) -> List<Unit>? {
  override suspend fun invoke(scope: CoroutineScope): List<Unit>? = list?.map { text ->
    if (text.isNotEmpty()) {
      // Inflated with a null parent and attachToParent false, so the addView call below is the
      // only place the view gets attached; rows appear in list order.
      val descView = fragment.layoutInflater.inflate(
        R.layout.taxi_reservation_caution_description_layout,
        null,
        /* attachToParent: */ false,
      )
      // The !! throws if the inflated layout has no view with this id.
      val textView = descView.findViewById<TextView>(
        R.id.reservation_caution_description,
      )!!
      // requireContext throws if the fragment is detached, so this must run while it is attached.
      textView.text = highlightText(fragment.requireContext(), text, "#dd383b")
      fragment.viewBinding.itemUnavailableInfoWrapper.unavailableItemSubTip.addView(descView)
    } else {
      fragment.viewBinding.itemUnavailableInfoWrapper.unavailableItemSubTip.addView(
        fragment.layoutInflater.inflate(
          R.layout.taxi_reservation_caution_space_layout,
          null,
          /* attachToParent: */ false,
        ),
      )
    }
  }
}
