/*
 * Turns parsed logistics link data into order deep link objects. Order-screen links become one of
 * three route variants. Detail-screen links wrap only the order id and read-only flag. Both paths
 * share ref, quickRef and minVersion through their common parameter builders.
 */
package app.deeplink5

import timber.log.Timber

private fun LogisticsDeepLinkData.toOrderCommonParam() = OrderDeepLink.CommonParam(
	size = size,
	isSafe = isSafe,
	ref = ref,
	quickRef = quickRef,
	minVersion = minVersion
)

private fun LogisticsDeepLinkData.toOrderDetailCommonParam() = DeepLink.CommonParam(
	orderId = orderId,
	readOnly = readOnly,
	ref = ref,
	quickRef = quickRef,
	minVersion = minVersion
)

fun LogisticsDeepLinkData.toOrderDeepLink(): OrderDeepLink {
	return try {
		// The coordinate variant is tested first, so a "/set" link with ref=integrated_search, all
		// four coordinates and also q_ref yields the coordinate variant, not the q_ref one.
		if (isOrderBelveRoDeepLink()) {
			OrderDeepLink.OrderBelveRoDeepLink(
				originLat = originLat!!.toDouble(),
				originLng = originLng!!.toDouble(),
				originName = originName?.takeIf { it.isNotEmpty() },
				originId = originPoiId,
				destLat = destLat!!.toDouble(),
				destLng = destLng!!.toDouble(),
				destName = destName?.takeIf { it.isNotEmpty() },
				destId = destPoiId,
				commonParam = toOrderCommonParam())
		} else if (isOrderBunJangRefDeepLink()) {
			OrderDeepLink.OrderBunJangRefDeepLink(
				qRef = qRef,
				extraOrderId = extraOrderId,
				commonParam = toOrderCommonParam())
		} else {
			OrderDeepLink.OrderSimpleDeepLink(toOrderCommonParam())
		}
	} catch (e: Exception) {
		Timber.e(e, "deeplink parsing error")
		OrderDeepLink.OrderSimpleDeepLink(toOrderCommonParam())
	}
}

fun LogisticsDeepLinkData.toOrderDetailDeepLink(): DeepLink.OrderDetailDefaultDeepLink {
	return DeepLink.OrderDetailDefaultDeepLink(toOrderDetailCommonParam())
}
