package navigation

import android.os.Parcelable
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.Order
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the economy-conversion sheet: the recommended item to reorder with and the nudge
 * the order is at.
 */
@Parcelize
data class EconomyConversionArgs(
    val reorderRecommendItemResponse: ReorderRecommendItemResponse,
    val economyNudge: Order.EconomyNudge?
) : Parcelable

/**
 * The recommended reorder item: the item, the quote to order it with and the texts comparing it
 * with the current order.
 */
@Parcelize
data class ReorderRecommendItemResponse(
    val item: Item,
    val quoteUuid: String?,
    val meta: Meta
) : Parcelable {

    @Parcelize
    data class Meta(
        val title: String?,
        val originEstimatedTimeComment: String?,
        val payAmountDiff: Int
    ) : Parcelable
}
