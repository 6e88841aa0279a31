/*
 * Renders chat messages through a DiffUtil-backed ListAdapter that picks one of three layouts for
 * each Message subtype. getItemViewType maps the subtype to a layout id, onCreateViewHolder
 * inflates the binding for that id, and onBindViewHolder dispatches on the holder class to a bind
 * function that checks the message subtype again. The inner MessageItemDecoration reads this
 * adapter's items to set the top spacing between rows and to show or hide the avatar on Other
 * rows. It therefore expects to be attached to a RecyclerView whose adapter is this same instance.
 */
package app.chat2

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat2.MessageViewHolder.MeViewHolder
import app.chat2.MessageViewHolder.OtherViewHolder
import app.chat2.MessageViewHolder.SystemViewHolder
import app.consign.binding.MessageMeBinding
import app.consign.binding.MessageOtherBinding
import app.consign.binding.MessageSystemBinding
import app.consign.res.LayoutRes
import app.keyboard.ContextResources
import app.keyboard.WeakContextResources
import app.resources8.DrawableResources
import com.kakao.consignment.domain.model.api.Message
import app.avatar.avatarTransformation
import coil.dispose
import coil.request.ImageRequest

internal class MessageAdapter : ListAdapter<Message, MessageViewHolder>(
    object : DiffUtil.ItemCallback<Message>() {
        /**
         * Rows match by id, so an edited message with the same id, such as one whose pending flag
         * flips, counts as a change to one row rather than a removal plus an insertion. Contents
         * are then compared with == on the whole message.
         */
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean =
            oldItem == newItem
    }
) {
    private val transformation by lazy { avatarTransformation() }

    // The layout resource id doubles as the view type, so onCreateViewHolder must compare against
    // these same three constants. Guide and Driver share the other layout.
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is Message.Me -> LayoutRes.consign_item_message_me
            is Message.Guide,
            is Message.Driver -> LayoutRes.consign_item_message_other
            is Message.System -> LayoutRes.consign_item_message_system
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder =
        when (viewType) {
            LayoutRes.consign_item_message_me ->
                MeViewHolder(
                    binding = MessageMeBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            LayoutRes.consign_item_message_other ->
                OtherViewHolder(
                    binding = MessageOtherBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            LayoutRes.consign_item_message_system ->
                SystemViewHolder(
                    binding = MessageSystemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            else -> throw IllegalStateException("Unknown view type: $viewType")
        }

    override fun onBindViewHolder(
        holder: MessageViewHolder,
        position: Int
    ) {
        getItem(position).let { message ->
            when (holder) {
                is MeViewHolder -> bindMeMessage(
                    holder = holder,
                    message = message
                )
                is OtherViewHolder -> bindOtherMessage(
                    holder = holder,
                    message = message
                )
                is SystemViewHolder -> bindSystemMessage(
                    holder = holder,
                    message = message
                )
            }
        }
    }

    private fun bindMeMessage(holder: MeViewHolder, message: Message) {
        // If a non-Me message reaches a MeViewHolder, the method returns without rebinding, and
        // the row keeps the content from its previous bind.
        if (message !is Message.Me) {
            return
        }
        holder.binding.run {
            meContent.text = message.content
            // A message with pending set to false hides the indicator as GONE.
            mePending.isVisible = message.pending
        }
    }

    private fun bindOtherMessage(holder: OtherViewHolder, message: Message) {
        holder.binding.run {
            // These two views are hidden on every bind of an Other row, whatever the message.
            divider1.isVisible = false
            reserveInfoButton.isVisible = false
            // Guide rows show a fixed drawable, and Driver rows load from the avatar URL. Any
            // other subtype returns before otherContent is set.
            when (message) {
                is Message.Guide -> {
                    // Cancels any driver avatar load still pending from an earlier bind.
                    otherAvatar.dispose()
                    otherAvatar.setImageResource(DrawableResources.ic_24_kakaot)
                }
                is Message.Driver -> otherAvatar.loadAvatar(message.avatar)
                else -> return
            }
            otherContent.text = message.content
        }
    }

    private fun bindSystemMessage(holder: SystemViewHolder, message: Message) {
        if (message !is Message.System) {
            return
        }
        holder.binding.run {
            systemContent.text = message.content
        }
    }

    // Enqueues a Coil request into this view with the driver default image as both placeholder and
    // error image, so a failing load still shows that image. The lazy transformation is built once
    // per adapter and shared by every request.
    private fun ImageView.loadAvatar(avatar: String?) =
        coil.Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context)
                .data(avatar)
                .target(this)
                .placeholder(DrawableResources.img_48_driver_default)
                .error(DrawableResources.img_48_driver_default)
                .transformations(transformation)
                .build()
        )

    // Being an inner class, the decoration reads items through the outer adapter's getItem, so the
    // positions it uses must index that adapter's current list.
    inner class MessageItemDecoration(
        context: Context
    ) : RecyclerView.ItemDecoration(), ContextResources by WeakContextResources(context) {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val holder = parent.findContainingViewHolder(view) ?: return
            // NO_POSITION and the first row both take the early path: the avatar is shown and no
            // top offset is added.
            val position = holder.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION || position == 0) {
                // 최상단 아이템일 때는 아바타 무조건 보여준다
                if (holder is OtherViewHolder) {
                    holder.binding.otherAvatar.isVisible = true
                }
                return
            }
            val adapter = parent.adapter ?: return
            // The view type comes from parent.adapter, while getItem reads the outer adapter. The
            // two agree only when they are the same instance.
            val previousViewType = adapter.getItemViewType(position - 1)
            // Despite its name, currentMessage holds the previous message, the one at position -
            // 1.
            val currentMessage = getItem(position - 1) ?: return

            // A Me row under an Other row gets a 10.dp gap, while two consecutive Me rows get
            // 4.dp.
            outRect.top = if (holder.itemViewType != previousViewType) 10.dp else 4.dp

            if (holder !is OtherViewHolder) {
                return
            }
            // 이전 메시지와 같은 종류의 메시지면 아바타를 숨긴다
            if (currentMessage.javaClass == getItem(position).javaClass) {
                holder.binding.otherAvatar.visibility = View.INVISIBLE
            } else {
                holder.binding.otherAvatar.isVisible = true
            }
        }
    }
}
