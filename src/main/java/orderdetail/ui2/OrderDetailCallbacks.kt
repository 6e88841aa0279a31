/*
 * Declares the handlers an order detail screen calls for clicks and layout changes, each as a
 * function-typed property so one object supplies all of them.
 */
package orderdetail.ui2

import com.kakao.logistics.domain.model.order.Order

interface OrderDetailCallbacks {
    val onCallToDriverClick: () -> Unit
    val onCollapseClick: () -> Unit
    val onUpCallCollapseClick: (Order.UpCall, isExpand: Boolean) -> Unit
    val onShowDetailClick: () -> Unit
    val onSignatureClick: (String) -> Unit
    val onMapPaddingAnchorChanged: (Int) -> Unit
    val onUpCallApproveClick: (Int) -> Unit
    val onUpCallCustomClick: (Order.UpCall) -> Unit
    val onMapBannerHeightChanged: (Int) -> Unit
}
