/*
 * Click action that logs a tracking event and then opens the image pager on the given receipt
 * images.
 */
package app.consign.layout

import android.content.Context
import app.consignment.analytics.PostDispatchTracker
import com.kakao.consignment.presentation.view.activity.ImagePagerActivity
import screen.ImageDetail

internal class ShowReceiptAction(
    private val context: Context,
    private val images: List<String>,
) : () -> Unit {
    override fun invoke() {
        PostDispatchTracker.탁송_운행중_바텀시트_영수증()
        context.startActivity(ImagePagerActivity.newIntent(context, ImageDetail(images)))
    }
}
