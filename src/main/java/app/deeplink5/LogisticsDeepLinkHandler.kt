/*
 * Routes logistics deep links to activity intents. canHandle accepts the "logistics" and
 * "bizLogistics" hosts. handle copies query values into LogisticsDeepLinkData, then uses its
 * predicates to pick a screen: a detail screen chosen by order id prefix, the order screen with a
 * parsed deep link, or the order screen alone. Each branch returns a one-element intent array.
 */
package app.deeplink5

import android.content.Context
import android.content.Intent
import app.deeplink4.DeepLinkHandler
import app.links.DeepLink
import com.kakao.logistics.domain.model.order.OrderPrefixType
import com.kakao.logistics.feature.ixdador.IxdaDorActivity
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.feature.orderdetail.OrderDetailActivity
import com.kakao.logistics.feature.temporder.TempOrderActivity

class LogisticsDeepLinkHandler(private val context: Context) : DeepLinkHandler {
	/**
	 * True for a link with only a host, for example no path and no query values.
	 */
	private fun DeepLink.isBareDeepLink() =
		path.isNullOrEmpty() && query.isEmpty()

	// Both the poi name and the display name are read from the same query key
	private fun DeepLink.toDeepLinkData() = LogisticsDeepLinkData(
		host = host,
		path = path,
		ref = query["ref"],
		quickRef = query["quick_ref"],
		minVersion = query["min_version_and"],
		orderId = query["order_id"],
		readOnly = query["read_only"],
		originPoiId = query["origin_id"],
		originPoiName = query["origin_name"],
		originLat = query["origin_lat"],
		originLng = query["origin_lng"],
		originDetail = query["origin_detail"],
		originName = query["origin_name"],
		originNum = query["origin_num"],
		destPoiId = query["dest_id"],
		destPoiName = query["dest_name"],
		destLat = query["dest_lat"],
		destLng = query["dest_lng"],
		destName = query["dest_name"],
		isSafe = query["is_safe"],
		size = query["size"],
		extraOrderId = query["extra_order_id"],
		qRef = query["q_ref"]
	)

	override fun canHandle(deepLink: DeepLink): Boolean {
		return deepLink.host.equals("logistics") || deepLink.host.equals("bizLogistics")
	}

	/**
	 * Detail links are checked before order links. The host only decides the isBiz flag, never
	 * which screen opens.
	 */
	override fun handle(deepLink: DeepLink): Array<Intent> {
		val data = deepLink.toDeepLinkData()
		return if (data.isOrderDetailDeepLink()) {
			val orderDetailDeepLink = data.toOrderDetailDeepLink()
			// isOrderDetailDeepLink already required a non-empty order id. The prefix of that id
			// selects the temporary order screen, the conversion order screen or the regular
			// detail screen.
			when (OrderPrefixType.getOrderPrefixType(orderDetailDeepLink.commonParam.orderId ?: "")) {
				OrderPrefixType.TEMP_ORDER -> arrayOf(TempOrderActivity.getIntent(context, orderDetailDeepLink.commonParam.orderId))
				OrderPrefixType.CONV_ORDER -> arrayOf(IxdaDorActivity.getIntent(context, orderDetailDeepLink.commonParam.orderId, deepLink = orderDetailDeepLink))
				else -> arrayOf(OrderDetailActivity.getIntent(context, orderDetailDeepLink.commonParam.orderId, orderDetailDeepLink.commonParam.readOnly, deepLink = orderDetailDeepLink))
			}
		} else if (deepLink.isBareDeepLink() || data.isOrderDeepLink()) {
			// A bare link fails every "/set" predicate, so toOrderDeepLink gives it the simple
			// variant with null common values.
			arrayOf(OrderActivity.getIntent(context, isBiz = data.isOrderTypeBiz(), deepLink = data.toOrderDeepLink()))
		} else {
			// Any other path, such as "/detail" without order_id or an unknown path, opens the
			// order screen with no deep link data.
			arrayOf(OrderActivity.getIntent(context, isBiz = data.isOrderTypeBiz()))
		}
	}
}
