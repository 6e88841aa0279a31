/*
 * Holds composable lambdas as fields: an 8 dp list spacer and two previews that draw the gallery
 * view and one thumbnail card from dummy data, with every callback left as a no-op.
 */
package app.galleno.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.brisavik.newbike.domain.model.MyPassThumbnail
import com.brisavik.newbike.domain.model.PassType
import kotlinx.coroutines.flow.flowOf

public object ComposableSingletons {
    /**
     * The LazyItemScope receiver means this spacer can only be invoked inside a lazy list item.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
      Spacer(Modifier.height(8.dp))
    }

    /**
     * Wraps a fixed two-item PagingData in a one-value flow, so the paging list shows the dummy
     * thumbnail plus an unselected fixed-count copy.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
      GalleNoView(
        thumbnails = flowOf(PagingData.from(listOf(MyPassThumbnail.dummy, MyPassThumbnail.dummy.copy("1", "2", PassType.FIXED_COUNT, title = "30일 5회 패스", description = "기간 내 5회, 매 회 10분 무료", isSelected = false)))).collectAsLazyPagingItems(),
        onThumbnailClicked = {},
        onThumbnailSettingItemClicked = {},
        onEmptyListButtonClicked = {},
      )
    }

    internal val `lambda-3`: @Composable () -> Unit = {
      GalleNoThumbnailCard(
        thumbnail = MyPassThumbnail.dummy,
        onClicked = {},
      )
    }
}
