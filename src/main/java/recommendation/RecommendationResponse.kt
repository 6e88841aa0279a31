/*
 * Wraps a list of Location2 values as the content of a recommendation response.
 */
package recommendation

import app.model3.Location2

data class RecommendationResponse(
  val content: List<Location2>,
)
