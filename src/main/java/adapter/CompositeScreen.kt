/*
 * Lists the composite screens, each paired with the simple class name of the activity that shows
 * it.
 */
package adapter

import com.brisavik.navi.vertical.composite.presentation.ui.booking.CompositeBookingActivity
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.CompositePoiDetailActivity
import com.brisavik.navi.vertical.composite.presentation.ui.productdetail.CompositeProductDetailActivity
import com.brisavik.navi.vertical.composite.presentation.ui.purchase.CompositePurchaseActivity
import com.brisavik.navi.vertical.composite.presentation.ui.review.CompositeReviewActivity

/**
 * simpleName is the unqualified class name, without the package, read from each activity class
 * when the enum is initialized.
 */
enum class CompositeScreen(val simpleName: String) {
    POI_DETAIL(CompositePoiDetailActivity::class.java.simpleName),
    PURCHASE(CompositePurchaseActivity::class.java.simpleName),
    PRODUCT_DETAIL(CompositeProductDetailActivity::class.java.simpleName),
    REVIEW(CompositeReviewActivity::class.java.simpleName),
    BOOKING(CompositeBookingActivity::class.java.simpleName);
}
