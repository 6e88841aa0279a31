/*
 * Common base so that each badge holder exposes bind for its own LoyaltyBadgeVo subtype.
 */
package app.loyalty.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import loyalty.LoyaltyBadgeVo

abstract class BadgeViewHolder<T : LoyaltyBadgeVo>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)
}
