package app.deeplink5

import timber.log.Timber

private fun LogisticsDeepLinkData.toOrderCommonParam() = OrderDeepLink.CommonParam(
	size = size,
	isSafe = isSafe,
	ref = ref,
	quickRef = quickRef,
	minVersionAnd = minVersion
)

private fun LogisticsDeepLinkData.toOrderDetailCommonParam() = OrderDetailDeepLink.CommonParam(
	orderId = orderId,
	readOnly = readOnly,
	ref = ref,
	quickRef = quickRef,
	minVersionAnd = minVersion
)

fun LogisticsDeepLinkData.toOrderDeepLink(): OrderDeepLink {
	return try {
		// Search is tried before the ref variant, so a link that satisfies both becomes a search
		// link.
		if (isOrderBelveRoDeepLink()) {
			OrderDeepLink.OrderBelveRoDeepLink(
				originLat = originLat!!.toDouble(),
				originLng = originLng!!.toDouble(),
				originName = originName?.takeIf { it.isNotEmpty() },
				originPoiId = originPoiId,
				destLat = destLat!!.toDouble(),
				destLng = destLng!!.toDouble(),
				destName = destName?.takeIf { it.isNotEmpty() },
				destPoiId = destPoiId,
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
		Timber.e("deeplink parsing error", e)
		OrderDeepLink.OrderSimpleDeepLink(toOrderCommonParam())
	}
}

fun LogisticsDeepLinkData.toOrderDetailDeepLink(): OrderDetailDeepLink.OrderDetailDefaultDeepLink {
	return OrderDetailDeepLink.OrderDetailDefaultDeepLink(toOrderDetailCommonParam())
}
