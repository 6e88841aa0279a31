/*
 * Shows front popup cards in a RecyclerView and turns clicks on a card's image or its two buttons
 * into LandingEvent values passed to consumeAdapterEvent. The initial list is submitted at
 * construction, and every created holder gets a fixed card width derived from screenWidth by the
 * companion functions. Click listeners are attached once per holder in onCreateViewHolder and look
 * up the item by adapter position at click time, so they stay valid after rebinding. onBind loads
 * the image through Coil, then sets the page label and the buttons.
 */
package com.kakao.t.util.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.HomeFrontPopupItemBinding
import app.keyboard.dpToPx
import app.keyboard.setBindingAdapterPositionAwareOnclickListener
import app.ui.util.setA11YButtonType
import coil.imageLoader
import coil.request.ImageRequest

class CardPopupAdapter(
    initialData: List<FrontPopupContent>,
    private val screenWidth: Int,
    private val consumeAdapterEvent: (LandingEvent) -> Unit
) : ListAdapter<FrontPopupContent, CardPopupAdapter.CardPopupViewHolder>(
    object : DiffUtil.ItemCallback<FrontPopupContent>() {
        /**
         * Full equality is used here too, so an item whose contents change counts as a different
         * item and is animated as a removal plus an insertion rather than a change.
         */
        override fun areItemsTheSame(oldItem: FrontPopupContent, newItem: FrontPopupContent): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FrontPopupContent, newItem: FrontPopupContent): Boolean {
            return oldItem == newItem
        }
    }
) {
    init {
        // This is the first submit on an empty differ, so it is applied at once without a
        // background diff, and itemCount is already correct after construction.
        submitList(initialData)
    }

    override fun onBindViewHolder(holder: CardPopupViewHolder, position: Int) {
        // itemCount is passed so each card can show its "n/total" label.
        holder.onBind(
            frontPopupContent = getItem(position),
            position = position,
            totalSize = itemCount,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardPopupViewHolder {
        val binding = HomeFrontPopupItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = CardPopupViewHolder(binding)

        // 카드 영역의 너비 계산
        with(binding.card) {
            // The width is set once per holder because screenWidth is fixed for the adapter's
            // lifetime. Assigning layoutParams back makes the view pick up the change.
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.width = getCardWidth(context = parent.context, screenWidth = screenWidth)
            layoutParams = lp
        }

        // The paired index chooses both the buttonInformList entry and the OccurredView. If the
        // item has fewer buttons than that index, the click does nothing.
        listOf(0 to binding.firstButton, 1 to binding.secondButton).forEach { (index, button) ->
            button.setBindingAdapterPositionAwareOnclickListener(viewHolder) { position, _ ->
                val item = getItem(position)
                item.buttonInformList.getOrNull(index)?.let { buttonInform ->
                    consumeAdapterEvent(
                        LandingEvent(
                            index = position,
                            url = buttonInform.url,
                            landingType = item.contentLinkType,
                            occurredView =
                            if (index == 0) LandingEvent.OccurredView.FIRST_BUTTON else LandingEvent.OccurredView.SECOND_BUTTON
                        )
                    )
                }
            }
        }

        with(binding.image) {
            setBindingAdapterPositionAwareOnclickListener(viewHolder) { position, _ ->
                val item = getItem(position)
                // Items without contentLinkUrl ignore image clicks.
                if (item.contentLinkUrl != null) {
                    consumeAdapterEvent(
                        LandingEvent(
                            index = position,
                            url = item.contentLinkUrl,
                            landingType = item.contentLinkType,
                            occurredView = LandingEvent.OccurredView.IMAGE
                        )
                    )
                }
            }
        }

        return viewHolder
    }

    /**
     * 카드 클릭 이벤트 데이터. 팝업의 index(위치), OccurredView(클릭된 View) 포함
     */
    data class LandingEvent(
        val index: Int,
        val url: String,
        val landingType: FrontPopupContent.LinkType,
        val occurredView: OccurredView
    ) {
        /**
         * This tells the consumer which view was clicked when the URL and link type alone do not.
         */
        enum class OccurredView {
            IMAGE,
            FIRST_BUTTON,
            SECOND_BUTTON,
        }
    }

    companion object {
        /** 이미지 카드의 실제 최대 너비 (컨텐츠 영역의 너비에서 18*2dp 뺀 값) */
        private fun computeMaxCardWidth(context: Context, screenWidth: Int): Int {
            // Take, for example, a 1080 px screen where dpToPx(18) is 45, dpToPx(392) is 980 and
            // dpToPx(6) is 15. contentWidth is 1080 - 90 = 990, which is capped to 980.
            val contentWidth = screenWidth - context.dpToPx(18) * 2

            // 이미지 카드의 최대 너비 392dp
            val maxCardWidth = context.dpToPx(392)
            // The card width is the smaller of the padded screen width and the 392dp cap.
            return if (contentWidth > maxCardWidth) maxCardWidth else contentWidth
        }

        /**
         * 이미지 카드 View 너비
         */
        fun getCardWidth(context: Context, screenWidth: Int): Int {
            // Continuing the example, the card width is 980 - 30 = 950, leaving a 15 px gap on
            // each side inside the holder's area.
            val gapBetweenEdgeAndAdapterItem = context.dpToPx(6) * 2
            return computeMaxCardWidth(context, screenWidth) - gapBetweenEdgeAndAdapterItem
        }

        /** 스크린 양 끝과 이미지 카드뷰 사이의 간격 */
        fun getDistanceBetweenScreenEdgeAndCard(context: Context, screenWidth: Int): Int {
            // In the example this is (1080 - 950) / 2 = 65 px.
            return (screenWidth - getCardWidth(context, screenWidth)) / 2
        }

        /** 스크린 양 끝과 Recycler View 뷰 홀더 사이의 간격 */
        fun getDistanceBetweenScreenEdgeAndViewHolder(context: Context, screenWidth: Int): Int {
            // In the example this is (1080 - 980) / 2 = 50 px, about dpToPx(6) less than the card
            // distance.
            return (screenWidth - computeMaxCardWidth(context, screenWidth)) / 2
        }
    }

    inner class CardPopupViewHolder(
        private val binding: HomeFrontPopupItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /** 버튼 배경 색 분기 */
        private fun FrontPopupContent.ButtonColor.computeColor(): Int =
            when (this) {
                // parseColor reads #AARRGGBB, so both backgrounds are translucent.
                FrontPopupContent.ButtonColor.BLACK -> Color.parseColor("#80000000")
                FrontPopupContent.ButtonColor.WHITE -> Color.parseColor("#33FFFFFF")
            }

        private fun bindButtons(
            buttonBackgroundColor: FrontPopupContent.ButtonColor,
            buttonInformList: List<FrontPopupContent.ButtonInform>
        ) {
            val firstButtonInform: FrontPopupContent.ButtonInform? = buttonInformList.getOrNull(0)
            val secondButtonInform: FrontPopupContent.ButtonInform? = buttonInformList.getOrNull(1)
            // Without a first button the whole container is hidden, even when a second button
            // exists.
            if (firstButtonInform == null) {
                binding.buttonContainer.visibility = View.GONE
            } else {
                // 버튼 배경 색상
                binding.buttonContainer.visibility = View.VISIBLE
                val buttonColor = buttonBackgroundColor.computeColor()
                binding.buttonContainer.setBackgroundColor(buttonColor)

                // 첫 번째 버튼
                binding.firstButton.visibility = View.VISIBLE
                binding.firstButton.text = firstButtonInform.text
                binding.firstButton.contentDescription = firstButtonInform.text
                // The text is reused as the content description so screen readers announce the
                // label.
                binding.firstButton.setA11YButtonType()

                // 두 번째 버튼
                binding.secondButton.visibility = when (secondButtonInform) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }

                // When there is no second button its old text from a recycled holder is left as
                // is, but the button is GONE.
                secondButtonInform?.text?.let { buttonText ->
                    binding.secondButton.text = buttonText
                    binding.secondButton.contentDescription = buttonText
                    binding.secondButton.setA11YButtonType()
                }

                // The divider is shown only when two buttons sit side by side.
                binding.buttonDivider.visibility = when (secondButtonInform) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }
            }
        }

        private fun bindPageIndex(position: Int, totalSize: Int) {
            // With one card the label is hidden. With more, position 1 of 5 shows "2/5", because
            // positions start at 0.
            if (totalSize == 1) { // 단일 팝업인 경우 위치표시바 노출 X
                binding.index.visibility = View.GONE
            } else { // 2개 이상인 경우 우측하단에 위치표시바 노출 O
                val index = (position + 1).toString() + "/" + totalSize.toString()
                binding.index.visibility = View.VISIBLE
                binding.index.text = index
            }
        }

        /**
         * Every visual part is set on every bind, so a recycled holder shows nothing from its
         * previous item except the hidden second button text noted above.
         */
        fun onBind(frontPopupContent: FrontPopupContent, position: Int, totalSize: Int) {
            // 이미지
            with(binding.image) {
                val imageUrl = frontPopupContent.contentUrl
                // The request is queued and the image arrives asynchronously after onBind returns.
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(imageUrl)
                        .target(this)
                        .build()
                )
            }

            // This description is what accessibility services read for the image.
            binding.image.contentDescription = frontPopupContent.description

            // index
            bindPageIndex(position = position, totalSize = totalSize)

            // button
            bindButtons(
                buttonBackgroundColor = frontPopupContent.buttonBackgroundColor,
                buttonInformList = frontPopupContent.buttonInformList
            )
        }
    }
}
