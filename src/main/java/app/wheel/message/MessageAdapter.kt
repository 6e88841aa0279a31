/*
 * Renders a chat thread of Message items in three row layouts: the user's own messages, guide or
 * driver messages, and system notices. getItemViewType maps each Message subtype to a layout id,
 * and onCreateViewHolder turns that id into a matching holder. onBindViewHolder then sends each
 * holder to its binder. The inner MessageItemDecoration reads the same list to space rows. It
 * hides repeated avatars in a run of messages from the same sender class and connects the
 * reservation-info button to a MessageClickListener.
 */
package app.wheel.message

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.avatar.avatarTransformation
import app.keyboard.ContextResources
import app.keyboard.WeakContextResources
import app.map.marker.BorderedCircleTransformation
import app.resources8.DrawableResources
import app.ui.util.setupAccessibility
import app.wheel.LayoutIds
import app.wheel.databinding.MeMessageItemBinding
import app.wheel.databinding.OtherMessageItemBinding
import app.wheel.databinding.SystemMessageItemBinding
import app.wheel.message.MessageViewHolder.MeMessageViewHolder
import app.wheel.message.MessageViewHolder.OtherMessageViewHolder
import app.wheel.message.MessageViewHolder.SystemMessageViewHolder
import com.kakao.wheel.domain.model.api.Message
import coil.Coil
import coil.dispose
import coil.request.ImageRequest

class MessageAdapter :
    ListAdapter<Message, MessageViewHolder>(object : DiffUtil.ItemCallback<Message>() {
        /**
         * Rows are matched by id, so DiffUtil treats a message with an unchanged id as the same
         * row even if its fields change.
         */
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean =
            oldItem.id == newItem.id

        /**
         * Contents are compared with equals, so a matched row is rebound only when the new Message
         * is unequal to the old one.
         */
        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean =
            oldItem == newItem
    }) {

    // Built on the first driver bind and then shared by every avatar request this adapter makes.
    private val avatarTransformation: BorderedCircleTransformation by lazy {
        avatarTransformation()
    }

    // viewType is the layout id returned by getItemViewType; any other value throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        when (viewType) {
            LayoutIds.wheel_item_message_me -> {
                val binding = MeMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MeMessageViewHolder(binding)
            }
            LayoutIds.wheel_item_message_other -> {
                val binding = OtherMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OtherMessageViewHolder(binding)
            }
            LayoutIds.wheel_item_message_system -> {
                val binding = SystemMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SystemMessageViewHolder(binding)
            }
            else -> {
                throw IllegalStateException("Unknown view type: $viewType")
            }
        }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The when has no else branch, so it compiles only if these cases cover every Message
        // subtype. Guide and Driver share one layout, so both get the same holder class.
        return when (item) {
            is Message.Me -> LayoutIds.wheel_item_message_me
            is Message.Guide, is Message.Driver -> LayoutIds.wheel_item_message_other
            is Message.System -> LayoutIds.wheel_item_message_system
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = getItem(position)
        // The holder class picks the binder. Each binder does nothing visible for a message of the
        // wrong subtype.
        when (holder) {
            is MeMessageViewHolder -> bindMe(holder, item)
            is OtherMessageViewHolder -> bindOther(holder, item)
            is SystemMessageViewHolder -> bindSystem(holder, item)
        }
    }

    private fun bindMe(holder: MeMessageViewHolder, message: Message) {
        if (message !is Message.Me) return

        holder.binding.meContent.text = message.content

        // Shows the pending indicator while the message is still marked pending.
        holder.binding.mePending.isVisible = message.pending
    }

    private fun bindOther(holder: OtherMessageViewHolder, message: Message) {
        // Reset on every bind because holders are recycled. The divider and button stay hidden
        // unless the DEFAULT_3 branch below shows them again.
        holder.binding.divider1.isGone = true
        holder.binding.reserveInfoButton.isGone = true

        when (message) {
            is Message.Guide -> {
                // Cancels any driver avatar load still pending from an earlier bind of this holder.
                holder.binding.otherAvatar.dispose()
                holder.binding.otherAvatar.setImageResource(DrawableResources.ic_24_kakaot)

                // Only the guide message with id DEFAULT_3 shows the reservation-info button and
                // its divider. That button also gets a spoken label and a Button role for
                // accessibility.
                if (message.id == "DEFAULT_3") {
                    holder.binding.divider1.isGone = false
                    holder.binding.reserveInfoButton.isGone = false

                    holder.binding.reserveInfoButton.setupAccessibility {
                        it.text = "예약정보 자세히 보기"
                        it.className = Button::class.java.name
                    }
                }
            }
            is Message.Driver -> {
                // Loads message.avatar into the avatar view. The default driver image shows while
                // loading and on failure, and the shared transformation shapes the result.
                val otherAvatar = holder.binding.otherAvatar
                val imageLoader = Coil.imageLoader(otherAvatar.context)
                val request = ImageRequest.Builder(otherAvatar.context)
                    .data(message.avatar)
                    .target(otherAvatar)
                request.placeholder(DrawableResources.img_48_driver_default)
                request.error(DrawableResources.img_48_driver_default)
                request.transformations(avatarTransformation)
                imageLoader.enqueue(request.build())
            }
            else -> return
        }
        // Reached only for Guide and Driver messages, because the else branch returns first.
        holder.binding.otherContent.text = message.content
    }

    private fun bindSystem(holder: SystemMessageViewHolder, message: Message) {
        if (message !is Message.System) return

        holder.binding.systemContent.text = message.content
    }

    // Inner class, so getItem reads this adapter's current list.
    inner class MessageItemDecoration(context: Context, val listener: MessageClickListener) : RecyclerView.ItemDecoration(), ContextResources by WeakContextResources(context) {

        /**
         * Besides setting the top offset, this runs during layout for each child and changes
         * avatar visibility and the button's click listener on the holder.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val holder = parent.findContainingViewHolder(view) ?: return
            val position = holder.adapterPosition

            // 옵셔널한 처리들
            if (position == RecyclerView.NO_POSITION || position == 0) {
                // The first row, or one without an adapter position, has no previous row. It gets
                // no top offset, and an other-message avatar is always shown.
                when (holder) {
                    is OtherMessageViewHolder -> holder.binding.otherAvatar.isVisible = true
                    else -> Unit
                }
                return
            }

            val adapter = parent.adapter ?: return
            // The previous row's type comes from the RecyclerView's adapter, while previousItem
            // comes from this adapter's list.
            val viewType = adapter.getItemViewType(position - 1)
            val previousItem = getItem(position - 1) ?: return

            // A change of view type from the previous row gives 16dp, and the same type gives 4dp.
            // For example, a Me row after a System row gets 16dp, and two Me rows in a row get
            // 4dp.
            outRect.top = if (holder.itemViewType != viewType) {
                16.dp
            } else {
                4.dp
            }

            val isOther = holder is OtherMessageViewHolder

            // 1. 아바타가 사라져야 하는 케이스
            if (isOther) {
                val nextItem = getItem(position)
                // Compares runtime classes. A Driver after a Driver hides the avatar, but a Driver
                // after a Guide keeps it, even though both got 4dp because they share a view type.
                // isInvisible keeps the avatar's space, so the text stays aligned.
                when (previousItem.javaClass == nextItem.javaClass) {
                    true -> {
                        (holder as OtherMessageViewHolder).binding.otherAvatar.apply {
                            isInvisible = true
                        }
                    }
                    // Shown explicitly because a recycled holder may still have the avatar hidden
                    // from an earlier row.
                    false -> {
                        (holder as OtherMessageViewHolder).binding.otherAvatar.apply {
                            isVisible = true
                        }
                    }
                }
            }

            // The listener is reattached on every offset pass for other-message rows. The button
            // is visible only on the DEFAULT_3 guide row.
            if (isOther) {
                (holder as OtherMessageViewHolder).binding.reserveInfoButton.setOnClickListener(::onReserveInfoClick)
            }
        }

        /**
         * Ignores the clicked view and forwards the tap to the listener.
         */
        private fun onReserveInfoClick(v: View?) {
            listener.onClick()
        }
    }

    // Receives taps on the reservation-info button through MessageItemDecoration.
    interface MessageClickListener {

        fun onClick()
    }
}
