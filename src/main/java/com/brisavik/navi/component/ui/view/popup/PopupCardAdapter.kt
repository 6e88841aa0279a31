/*
 * Shows popup content items as cards in a RecyclerView and reports taps on a card's image or on
 * its one or two buttons as LandingEvent values through the onClick callback. The companion
 * functions derive the card width from screenWidthDp, and also give the offsets from the list's
 * edge to a holder and to its card, so a caller can align to the same geometry. Clicks are wired
 * once in onCreateViewHolder and look up the item by the holder's current adapter position at tap
 * time. onBind only fills the image, the index label and the button visibility.
 */
package com.brisavik.navi.component.ui.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.FrontPopupItemBinding
import app.ui4.DebounceClickListener
import coil.Coil
import coil.request.ImageRequest
import ui.dialog.isPortrait
import java.io.Serializable
import kotlin.math.min
import app.lorbeto.DeviceHelper.dpToPx

/**
 * initialData is submitted in init, so the adapter shows it without a separate submitList call.
 * Later lists go through ListAdapter's diffing, where both callbacks compare items by equality.
 */
internal class PopupCardAdapter(
    initialData: List<FrontPopupUIData.PopupContents>,
    private val screenWidthDp: Int,
    private val onClick: (LandingEvent) -> Unit
) : ListAdapter<FrontPopupUIData.PopupContents, PopupCardAdapter.CardViewHolder>(object : DiffUtil.ItemCallback<FrontPopupUIData.PopupContents>() {
    override fun areItemsTheSame(oldItem: FrontPopupUIData.PopupContents, newItem: FrontPopupUIData.PopupContents): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: FrontPopupUIData.PopupContents, newItem: FrontPopupUIData.PopupContents): Boolean =
        oldItem == newItem
}) {

    // index is the adapter position at tap time. button carries the tapped button's text and is
    // null for banner taps. type tells which of the three targets was tapped.
    data class LandingEvent(
        val index: Int,
        val url: String?,
        val landingType: FrontPopupUIData.ContentLinkType?,
        val button: CharSequence?,
        val type: LandingButtonType?=null,
    ) : Serializable {
        enum class LandingButtonType { Button1, Button2, Banner }
    }

    init { submitList(initialData) }

    // Returns null instead of throwing when position lies outside the current list, for example
    // RecyclerView.NO_POSITION from a holder that is no longer bound, so click handlers skip such
    // taps.
    fun getItemAt(position: Int): FrontPopupUIData.PopupContents? = try {
        getItem(position)
    }
    catch (e: IndexOutOfBoundsException) { null }

    // Worked example in dp: a 360dp portrait screen gives a max width of 312dp, a card of 300dp, a
    // holder offset of (360 - 312) / 2 = 24dp and a card offset of (360 - 300) / 2 = 30dp. An
    // 800dp tablet caps the max width at 312dp, so the card stays 300dp and the holder offset
    // becomes 244dp.
    companion object {
        /** 화면 폭에서 좌우 여백을 뺀 폭. 태블릿·가로 모드에서는 312dp 를 넘지 않음 */
        private fun calculateMaxCardWidth(context: Context, screenWidthDp: Int): Int {
            val screenWidthPx = context.dpToPx(screenWidthDp)
            val horizontalPadding = context.dpToPx(24f) * 2 // 좌우 24 + 24
            val availableWidth = screenWidthPx - horizontalPadding

            val maxCardWidth = context.dpToPx(312f)

            // A width of 600dp or more, or any non-portrait orientation, caps the result at 312dp.
            // Narrower portrait screens use all of the width left after the 48dp of side margins.
            return if (screenWidthDp >= 600 || !context.isPortrait()) {
                // 태블릿/가로 모드는 기존 로직 유지
                min(availableWidth, maxCardWidth)
            } else {
                // 세로 모드는 RecyclerView 가용 폭을 그대로 채움
                availableWidth
            }
        }

        /* 카드 padding(6dp 씩) 까지 뺀 실제 CardView 폭 */
        fun getCardWidth(context: Context, screenWidthDp: Int): Int =
            calculateMaxCardWidth(context, screenWidthDp) - (context.dpToPx(6f) * 2)

        /* Rv 시작점 ~ ItemView 왼쪽 간의 거리 */
        fun getDistanceBetweenScreenEdgeAndViewHolder(context: Context, screenWidthDp: Int): Int =
            (context.dpToPx(screenWidthDp) - calculateMaxCardWidth(context, screenWidthDp)) / 2

        /* Rv 시작점 ~ CardView 왼쪽 간의 거리 */
        fun getDistanceBetweenScreenEdgeAndCard(context: Context, screenWidthDp: Int): Int =
            (context.dpToPx(screenWidthDp) - getCardWidth(context, screenWidthDp)) / 2
    }

    inner class CardViewHolder(private val binding: FrontPopupItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The image load is queued through Coil's shared loader with this view as target. The
         * content description falls back to an empty string when the item has none.
         */
        fun onBind(item: FrontPopupUIData.PopupContents, pos: Int, size: Int) = binding.run {
            image.apply {
                Coil.imageLoader(context)
                    .enqueue(
                        ImageRequest.Builder(context)
                            .data(item.contentImgUrl)
                            .target(this)
                            .build()
                    )
                contentDescription = item.description?: ""
            }
            bindIndex(pos, size)
            bindButtons(item)
        }

        private fun bindIndex(position: Int, totalSize: Int) {
            // A single item hides the index label. Otherwise the label is 1-based, so position 0
            // of 3 shows "1/3".
            if (totalSize == 1) {
                binding.tvIndex.visibility = View.GONE
            } else {
                val indexLabel = "${position + 1}/$totalSize"
                binding.tvIndex.visibility = View.VISIBLE
                binding.tvIndex.text = indexLabel
            }
        }

        private fun bindButtons(item: FrontPopupUIData.PopupContents) = binding.run {
            // A button counts only when both its text and its URL are non-null. A pair with either
            // part missing becomes null.
            val btn1 = (item.btn1Txt to item.btn1Url).takeIf { item.btn1Txt != null && item.btn1Url != null }
            val btn2 = (item.btn2Txt to item.btn2Url).takeIf { item.btn2Txt != null && item.btn2Url != null }

            // The button row is shown only when the first button exists, and its background comes
            // from btnBgColor. Without a first button the row layout is set to GONE.
            btn1?.let {
                binding.btnLayout.visibility = View.VISIBLE
                binding.btnLayout.setBackgroundColor(item.btnBgColor.toColorInt())
                binding.btnFirst.visibility = View.VISIBLE
                binding.btnFirst.text = btn1.first
            }?:apply {
                binding.btnLayout.visibility = View.GONE
            }

            // The second button and its divider are shown or hidden together.
            btn2?.let {
                binding.divider.visibility = View.VISIBLE
                binding.btnSecond.visibility = View.VISIBLE
                binding.btnSecond.text = btn2.first
            }?: apply {
                binding.divider.visibility = View.GONE
                binding.btnSecond.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = FrontPopupItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        // Card width is set once per holder here, not on each bind, because it depends only on
        // screenWidthDp and the context.
        val actualCardWidth = getCardWidth(parent.context, screenWidthDp)
        val lp = binding.card.layoutParams as ConstraintLayout.LayoutParams
        lp.width = actualCardWidth
        binding.card.layoutParams = lp


        val vh = CardViewHolder(binding)

        // Each listener resolves the item from vh.bindingAdapterPosition when tapped rather than
        // capturing one at creation, so a recycled holder reports the item it currently shows. The
        // banner event takes its URL from contentLink and passes no button text.
        binding.image.setOnClickListener(DebounceClickListener({
            getItemAt(vh.bindingAdapterPosition)?.let { item ->
                onClick(LandingEvent(
                    vh.bindingAdapterPosition,
                    item.contentLink,
                    item.contentLinkType,
                    null,
                    LandingEvent.LandingButtonType.Banner
                ))
            }
        }, 500L))

        // Button events use the button's own URL but still report the item's contentLinkType, and
        // pass the text currently shown on the button.
        binding.btnFirst.setOnClickListener(DebounceClickListener({
            getItemAt(vh.bindingAdapterPosition)?.let { item ->
                onClick(LandingEvent(
                    vh.bindingAdapterPosition,
                    item.btn1Url,
                    item.contentLinkType,
                    binding.btnFirst.text,
                    LandingEvent.LandingButtonType.Button1
                ))
            }
        }, 500L))

        binding.btnSecond.setOnClickListener(DebounceClickListener({
            getItemAt(vh.bindingAdapterPosition)?.let { item ->
                onClick(LandingEvent(
                    vh.bindingAdapterPosition,
                    item.btn2Url,
                    item.contentLinkType,
                    binding.btnSecond.text,
                    LandingEvent.LandingButtonType.Button2
                ))
            }
        }, 500L))

        return vh
    }

    // itemCount is passed so that each card can show its position out of the current total.
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.onBind(getItem(position), position, itemCount)
    }
}
