/*
 * Shows service history cards in a RecyclerView. Lists go in through updateList, and DiffUtil
 * matches items by history id. Each holder binds the display name, loads the image with Coil and
 * fills two info rows. When the adapter holds exactly one item, that card spans nearly the full
 * screen width; otherwise every card is 260dp wide. An info row that contains a decoration value
 * is split into left and right text around an icon, and after layout the left text's width is
 * capped so both halves fit. Card and remove clicks call the constructor callbacks with the bound
 * history.
 */
package com.kakao.t.presentation.home.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import app.databinding3.ItemServiceHistoryBinding
import app.keyboard.dpToPx
import app.resources8.DrawableResources
import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistory.ServiceHistoryDecoration
import app.ui.util.setThrottledOnClickListener

class ServiceHistoryAdapter(
    private val onClickCard: (ServiceHistory) -> Unit,
    private val onClickRemoveButton: (ServiceHistory) -> Unit
) :
    ListAdapter<ServiceHistoryAdapter.ServiceHistoryViewItem, ServiceHistoryAdapter.ServiceHistoryViewHolder>(
        object :
            DiffUtil.ItemCallback<ServiceHistoryViewItem>() {
            override fun areItemsTheSame(
                oldItem: ServiceHistoryViewItem,
                newItem: ServiceHistoryViewItem
            ): Boolean {
                // Identity is the history id, so an update to the same history counts as a change,
                // not a remove plus an insert.
                return oldItem.serviceHistory.id == newItem.serviceHistory.id
            }

            override fun areContentsTheSame(
                oldItem: ServiceHistoryViewItem,
                newItem: ServiceHistoryViewItem
            ): Boolean {
                // Data-class equality covers the history, the image URL and the display name, so a
                // change in any of them rebinds the row.
                return oldItem == newItem
            }
        }
    ) {

    data class ServiceHistoryViewItem(
        val serviceHistory: ServiceHistory,
        val imageUrl: String,
        val displayName: String
    )

    class ServiceHistoryViewHolder(
        private val binding: ItemServiceHistoryBinding,
        private val onClickCard: (ServiceHistory) -> Unit,
        private val onClickRemoveButton: (ServiceHistory) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object

        /**
         * The click listeners are set once in init, so they read the item stored by the latest
         * onBind; before the first bind it is null and clicks do nothing.
         */
        private var boundItem: ServiceHistoryViewItem? = null

        init {
            with(binding) {
                container.setThrottledOnClickListener {
                    boundItem?.serviceHistory?.let { onClickCard(it) }
                }
                removeButton.setThrottledOnClickListener {
                    boundItem?.serviceHistory?.let { onClickRemoveButton(it) }
                }
            }
        }

        /**
         * expandWidth is true only when the adapter holds a single item.
         */
        fun onBind(data: ServiceHistoryViewItem, expandWidth: Boolean = false) = with(binding) {
            boundItem = data
            // The width is set on every bind because a recycled holder may still carry the width
            // from a single-item or multi-item state.
            container.updateLayoutParams { width = computeWidth(expandWidth) }
            productName.text = data.displayName
            val imageUrl = data.imageUrl
            Coil.imageLoader(productImage.context).enqueue(
                ImageRequest.Builder(productImage.context).data(imageUrl).target(productImage).build()
            )

            // message1 fills the main row and message2 fills the sub row, each through the same
            // split logic.
            bindInfoRow(
                mainInfoLayout,
                mainInfoLeftText,
                mainInfoDivider,
                mainInfoRightText,
                data.serviceHistory.message1
            )
            bindInfoRow(
                subInfoLayout,
                subInfoLeftText,
                subInfoDivider,
                subInfoRightText,
                data.serviceHistory.message2
            )
        }

        /**
         * As an example, on a 1080px-wide screen where dpToPx(40) returns 120, an expanded card is
         * 1080 - 120 = 960px wide.
         */
        private fun computeWidth(expandWidth: Boolean): Int =
            if (expandWidth) {
                val screenWidth = context.resources.displayMetrics.widthPixels
                val padding = context.dpToPx(40)
                screenWidth - padding
            } else {
                context.dpToPx(260)
            }

        private fun bindInfoRow(
            containerView: View,
            leftTextView: TextView,
            divider: ImageView,
            rightTextView: TextView,
            message: String
        ) {
            // If a message contains several decoration values, the first one in enum order decides
            // the split and the icon.
            val dividerType = findDividerType(message)
            divider.isVisible = dividerType != null
            rightTextView.isVisible = dividerType != null

            // The width is reset to WRAP_CONTENT because a recycled view may still hold a fixed
            // width set earlier by adjustDividerLayout.
            if (dividerType == null) {
                leftTextView.text = message
                leftTextView.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                return
            }
            // The message is known to contain the value, so split returns at least two pieces and
            // index 1 exists; any text after a second occurrence is dropped.
            val splitTexts = message.split(dividerType.value)
            val leftText = splitTexts[0].trim()
            val rightText = splitTexts[1].trim()

            leftTextView.text = leftText
            rightTextView.text = rightText
            divider.setImageResource(getDividerResId(dividerType))

            // Posting delays the measurement until the container has been laid out; run directly,
            // containerView.width could still be 0.
            containerView.post {
                adjustDividerLayout(leftTextView, leftText, rightTextView, rightText, containerView)
            }
        }

        private fun findDividerType(message: String): ServiceHistoryDecoration? =
            ServiceHistoryDecoration.entries.firstOrNull { message.contains(it.value) }

        /**
         * The when is exhaustive, so a new decoration entry will not compile until it gets an icon
         * here.
         */
        private fun getDividerResId(dividerType: ServiceHistoryDecoration): Int =
            when(dividerType) {
                ServiceHistoryDecoration.ARROW_RIGHT -> DrawableResources.ic_16_one_way
                ServiceHistoryDecoration.ARROW_BOTH -> DrawableResources.ic_16_round_trip
                ServiceHistoryDecoration.DIVIDER -> DrawableResources.ic_16_divider
            }

        /**
         * With a 600px usable width, halfWidth is 300. If text1 is 500 and text2 is 200, text1
         * gets 600 - 200 - 1 = 399. If both are 400, text1 gets 300. If text1 is 100 and text2 is
         * 550, or the texts fit, text1 wraps its content. Only textView1's width is changed.
         */
        private fun adjustDividerLayout(
            textView1: TextView,
            text1: String,
            textView2: TextView,
            text2: String,
            containerView: View
        ) {
            val horizontalPadding = 20
            val padding = context.dpToPx(horizontalPadding)
            val text1Width = textView1.paint.measureText(text1)
            val text2Width = textView2.paint.measureText(text2)
            val containerWidth = containerView.width - padding

            val layoutParams = textView1.layoutParams
            val totalWidth = text1Width + text2Width
            val halfWidth = containerWidth / 2
            val useWrapContent = totalWidth > containerWidth
            val text1Exceeded = text1Width > halfWidth
            val text2Exceeded = text2Width > halfWidth

            layoutParams.width = when {
                // 두 텍스트의 길이가 filed의 길이를 넘은 경우, 우선 줄어야 하는 쪽은 [text1]
                useWrapContent && !text2Exceeded -> containerWidth - text2Width.toInt() - 1
                useWrapContent && text1Exceeded && text2Exceeded -> halfWidth
                else -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Assigning layoutParams again makes the view lay out with the new width.
            textView1.layoutParams = layoutParams
        }

        private val context: Context get() = itemView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceHistoryViewHolder {
        val binding = ItemServiceHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ServiceHistoryViewHolder(binding, onClickCard, onClickRemoveButton)
    }

    override fun onBindViewHolder(holder: ServiceHistoryViewHolder, position: Int) {
        val item = getItem(position)
        // The card width depends on the whole list size, not just this item, which is why
        // updateList may rebind a row.
        val hasSingleItem = itemCount == 1
        holder.onBind(item, hasSingleItem)
    }

    // The count is read before submitList because itemCount changes once the diff commits. The
    // callback runs after the new list is applied.
    fun updateList(newList: List<ServiceHistoryViewItem>, commitCallback: Runnable) {
        val prevCount = itemCount
        val newCount = newList.size
        submitList(newList) {
            // When the list grows from one item, DiffUtil will not rebind an unchanged item whose
            // width depended on the count, so the last index is rebound explicitly.
            if (prevCount == 1 && newCount > prevCount) {
                notifyItemChanged(currentList.lastIndex)
            }
            commitCallback.run()
        }
    }

    // Only ids and updatedAt values in order are compared, so changes in other fields do not count
    // as a list change here.
    fun hasListChanged(newList: List<ServiceHistoryViewItem>): Boolean =
        buildListKey(newList) != buildListKey(currentList)

    private fun buildListKey(list: List<ServiceHistoryViewItem>): String {
        // Each key joins the id and updatedAt with no separator, and entries are joined with the
        // default ", " separator.
        return list.joinToString { "${it.serviceHistory.id}${it.serviceHistory.updatedAt}" }
    }
}
