/*
 * Pairs a Pointable location with a hasOriginId flag as one value.
 */
package app.wheel.call

import com.kakao.t.library.locationsearch.model.Pointable

/**
 * Being a data class, equality and hashCode compare both fields.
 */
data class DeepLinkRecommend(val location: Pointable, val hasOriginId: Boolean)
