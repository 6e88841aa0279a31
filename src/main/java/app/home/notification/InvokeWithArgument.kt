/*
 * Binds one RecommendationCall to a selection callback, giving a no-argument action that passes
 * that call.
 */
package app.home.notification

import app.home.promo.RecommendationCall

private class InvokeWithArgument(
  private val onSelect: (RecommendationCall) -> Unit,
  private val call: RecommendationCall,
) : () -> Unit {
  override fun invoke() = onSelect(call)
}
