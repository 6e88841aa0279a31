/*
 * Groups the location-select screen's event handlers as function properties; confirming delivers
 * the chosen target with its SearchResult.
 */
package feature.address.callbacks

import android.graphics.Rect
import app.route.map.AddressEvent
import com.kakao.t.library.core.model.SearchResult

interface LocationSelectCallbacks {

    val onShow: () -> Unit

    /**
     * The Boolean lets the caller ask for the padding change to be delayed.
     */
    val updateMapPadding: (bottom: Int, useDelay: Boolean) -> Unit

    val onCurrentLocationClick: () -> Unit

    val onCurrentLocationGloballyPositioned: (rect: Rect) -> Unit

    val onBackButtonClick: () -> Unit

    val onConfirmButtonClick: (AddressEvent.LocationTarget2, SearchResult) -> Unit
}
