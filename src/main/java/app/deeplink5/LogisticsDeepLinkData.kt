/*
 * Holds every query value of a logistics link as raw nullable strings. Its predicates classify the
 * link by host, path and which parameters are present.
 */
package app.deeplink5

data class LogisticsDeepLinkData(
	val host: String?,
	val path: String?,
	val ref: String?,
	val quickRef: String?,
	val minVersion: String?,
	val orderId: String?,
	val readOnly: String?,
	val originPoiId: String?,
	val originPoiName: String?,
	val originLat: String?,
	val originLng: String?,
	val originDetail: String?,
	val originName: String?,
	val originNum: String?,
	val destPoiId: String?,
	val destPoiName: String?,
	val destLat: String?,
	val destLng: String?,
	val destName: String?,
	val isSafe: String?,
	val size: String?,
	val extraOrderId: String?,
	val qRef: String?
) {
	/**
	 * Path "/detail" with an empty or missing order_id fails this check, so the handler does not
	 * treat it as a detail link.
	 */
	fun isOrderDetailDeepLink(): Boolean {
		return path == "/detail" && !orderId.isNullOrEmpty()
	}

	fun isOrderDeepLink(): Boolean = path == "/set"

	fun isOrderTypeBiz(): Boolean = host == "bizLogistics"

	/**
	 * A "/set" link only counts as a coordinate link when ref is exactly "integrated_search" and
	 * all four coordinates are non-empty. A missing or empty name or id does not affect this.
	 */
	fun isOrderBelveRoDeepLink(): Boolean {
		return isOrderDeepLink() &&
			ref == "integrated_search" &&
			!originLat.isNullOrEmpty() &&
			!originLng.isNullOrEmpty() &&
			!destLat.isNullOrEmpty() &&
			!destLng.isNullOrEmpty()
	}

	/**
	 * Either q_ref or extra_order_id being non-empty is enough.
	 */
	fun isOrderBunJangRefDeepLink(): Boolean {
		return isOrderDeepLink() && (qRef.isNullOrEmpty() == false || extraOrderId.isNullOrEmpty() == false)
	}
}
