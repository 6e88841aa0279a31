/*
 * Holds the recommended places returned as a list in content.
 */
package app.recommendation

import app.model.Place2

data class RecommendationResponse(
	val content: List<Place2>
)
