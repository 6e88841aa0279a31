/*
 * Renders chat items in a RecyclerView with one layout per sender type: the user's own messages,
 * the other side's messages and notifications. The ListAdapter treats items with the same id as
 * the same item and uses full equality to decide whether its content changed. Each bind passes the
 * bound ChatContent to the onBound constructor callback once its view is ready. For text and
 * notifications that happens at once, but for images only after the thumbnail loads successfully.
 * Tapping an image opens ChatImageActivity with the urls of all image items in the current list
 * and the index of the tapped one.
 */
package app.message

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChatContent
import app.channel.ChatMessage.MessageType
import app.map.marker.ConnectIconSpan
import app.util2.ChatBubbleTransformation
import app.util2.formattedTime
import chat.ui.databinding.ChatContentMeBinding
import chat.ui.databinding.ChatContentNotificationBinding
import chat.ui.databinding.ChatContentOppositeBinding
import com.kakao.taxi.R
import com.brisavik.lanririo.presentation.ui.ChatImageActivity
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback

class ChatAdapter(
    private val onBound: (ChatContent) -> Unit,
) : ListAdapter<ChatContent, ChatAdapter.ChatViewHolder>(
    object : DiffUtil.ItemCallback<ChatContent>() {
        override fun areItemsTheSame(oldItem: ChatContent, newItem: ChatContent): Boolean {
            // Matching ids mark the same message, so a message whose fields change is diffed as a
            // change rather than a remove and an insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ChatContent, newItem: ChatContent): Boolean {
            return oldItem == newItem
        }
    }
) {

    // The view type is the SenderType ordinal, and onCreateViewHolder maps it back through
    // values(), so both sides must keep using that enum.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).senderType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val context = parent.context

        val inflater = LayoutInflater.from(context)
        // values() turns the ordinal from getItemViewType back into the enum. UNKNOWN senders are
        // expected to be filtered out before submitList, and reaching that branch throws
        // IllegalStateException.
        return when (ChatContent.SenderType.values()[viewType]) {
            ChatContent.SenderType.ME -> {
                val binding = ChatContentMeBinding.inflate(inflater, parent, false)
                MeViewHolder(binding).apply {
                    binding.imageMessage.setOnClickListener {
                        // The listener is set once per holder, so the item is read by the holder's
                        // current position at tap time rather than captured at creation.
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            val chatContent = getItem(bindingAdapterPosition)
                            openImageViewer(context, chatContent)
                        }
                    }
                }
            }

            ChatContent.SenderType.OPPOSITE -> {
                val binding = ChatContentOppositeBinding.inflate(inflater, parent, false)
                OppositeViewHolder(binding).apply {
                    binding.imageMessage.setOnClickListener {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            val chatContent = getItem(bindingAdapterPosition)
                            openImageViewer(context, chatContent)
                        }
                    }
                }
            }

            ChatContent.SenderType.NOTIFICATION -> NotificationViewHolder(ChatContentNotificationBinding.inflate(inflater, parent, false))
            ChatContent.SenderType.UNKNOWN -> error("This senderType is the data type that should have been filtered")
        }
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chatContent = getItem(position)
        // The lambda captures this position's chatContent, so a delayed image callback reports the
        // message that was bound when its load started.
        holder.onBind(chatContent) {
            onBound(chatContent)
        }
    }

    // Non-image items and images with a null or blank url open nothing.
    private fun openImageViewer(context: Context, chatContent: ChatContent) {
        if (chatContent.message.type != MessageType.IMAGE || chatContent.message.url.isNullOrBlank()) {
            return
        }

        // Example: for [TEXT, IMAGE a, IMAGE with blank url, IMAGE b], a tap on b gives urls [a,
        // b] and index 1. The tapped item passed the same checks above, so indexOf finds it by
        // equality.
        val imageChatList = currentList.filter { it.message.type == MessageType.IMAGE }.filter { it.message.url.isNullOrBlank().not() }
        val currentImageChatPosition = imageChatList.indexOf(chatContent)
        // Every url here is already non-blank, so mapNotNull drops nothing and positions stay
        // aligned with the index. The ArrayList copy is the type putStringArrayListExtra takes.
        val imageChatUrlList = ArrayList(imageChatList.mapNotNull { it.message.url })
        val viewIntent = Intent(context, ChatImageActivity::class.java).apply {
            putStringArrayListExtra("extraDataImageUrlList", imageChatUrlList)
            putExtra("extraDataSelectedImageIndex", currentImageChatPosition)
        }
        context.startActivity(viewIntent)
    }

    abstract class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun onBind(chatContent: ChatContent, onBound: () -> Unit)
    }

    class MeViewHolder(private val binding: ChatContentMeBinding) : ChatViewHolder(binding.root) {
        /**
         * Built once per holder with the item view's context and reused for every image bound into
         * it.
         */
        private val transformation = ChatBubbleTransformation(getViewContext(this), ChatContent.SenderType.ME)

        override fun onBind(chatContent: ChatContent, onBound: () -> Unit) {
            binding.date.text = chatContent.createdAt.formattedTime()

            val isImage = chatContent.message.type == MessageType.IMAGE
            // Both visibilities are set on every bind because holders are recycled. For UNKNOWN
            // both views stay hidden and onBound is never called.
            binding.imageMessage.isVisible = isImage
            binding.textMessage.isVisible = chatContent.message.type == MessageType.TEXT
            when (chatContent.message.type) {
                MessageType.TEXT -> {
                    binding.textMessage.text = chatContent.message.content
                    onBound()
                }

                MessageType.IMAGE -> {
                    // A null url stays null and goes to Picasso as it is. Only the thumbnail
                    // variant is loaded, and onBound fires only from the callback's onSuccess.
                    Picasso.get().load(chatContent.message.url?.toThumbnailUrl()).transform(transformation).into(binding.imageMessage, MeImageLoadCallback(
                            onBound = onBound
                    ))
                }

                MessageType.UNKNOWN -> {
                    // do nothing
                }
            }
        }

        class MeImageLoadCallback(private val onBound: () -> Unit) : Callback {
            override fun onSuccess() {
                onBound()
            }

            /**
             * A failed load leaves onBound uncalled for this item.
             */
            override fun onError(e: Exception?) {
                // do nothing
            }
        }

    }

    class OppositeViewHolder(private val binding: ChatContentOppositeBinding) : ChatViewHolder(binding.root) {
        private val transformation = ChatBubbleTransformation(getViewContext(this), ChatContent.SenderType.OPPOSITE)

        /**
         * Built once per holder: a leading space at index 0 is drawn as the error icon by a
         * ConnectIconSpan, followed by the unavailable-message string.
         */
        private val unavailableMessage =
            SpannableStringBuilder().apply {
                append(" ")
                append(getViewContext(this@OppositeViewHolder).getString(R.string.lanririo_chat_unavailable_message))
                // The span covers only the placeholder space at [0, 1). With INCLUSIVE_EXCLUSIVE,
                // text inserted at index 0 would join the span.
                setSpan(
                        ConnectIconSpan(
                                context = getViewContext(this@OppositeViewHolder),
                                resId = R.drawable.ic_24_error_gray
                        ),
                        0,
                        1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

        override fun onBind(chatContent: ChatContent, onBound: () -> Unit) {
            binding.date.text = chatContent.createdAt.formattedTime()

            binding.imageMessage.isVisible = chatContent.message.type == MessageType.IMAGE
            // The text container serves both real text and UNKNOWN, which shows the unavailable
            // notice in the same bubble.
            binding.textMessageContainer.isVisible = listOf(MessageType.TEXT, MessageType.UNKNOWN).contains(chatContent.message.type)
            // For TEXT, bindTextMessage overwrites this with whether a translation exists, so this
            // line in effect hides the state for the other types.
            binding.translatedState.isVisible = chatContent.message.type == MessageType.TEXT
            binding.messageContainer.clipToOutline = true

            when (chatContent.message.type) {
                MessageType.TEXT -> {
                    bindTextMessage(chatContent)
                    onBound()
                }

                MessageType.IMAGE -> {
                    Picasso.get().load(chatContent.message.url?.toThumbnailUrl()).transform(transformation).into(binding.imageMessage, OppositeImageLoadCallback(
                            onBound = onBound
                    ))
                }

                MessageType.UNKNOWN -> {
                    // The gray neutral2 color set here is why bindTextMessage resets the color to
                    // neutral1; otherwise a recycled holder would keep the gray.
                    binding.textMessage.text = unavailableMessage
                    binding.textMessage.setTextColor(ContextCompat.getColor(getViewContext(this@OppositeViewHolder), R.color.chat_neutral2))
                    binding.translatedTextMessage.isVisible = false
                    onBound()
                }
            }
        }

        private fun bindTextMessage(chatContent: ChatContent) {
            binding.textMessage.text = chatContent.message.content
            binding.textMessage.setTextColor(ContextCompat.getColor(getViewContext(this@OppositeViewHolder), R.color.chat_neutral1))

            // A null translatedMessage hides both the translated line and its state indicator. Old
            // translated text is left in the view but is not visible.
            val isTranslated = chatContent.translatedMessage != null
            binding.translatedTextMessage.isVisible = isTranslated
            binding.translatedState.isVisible = isTranslated
            chatContent.translatedMessage?.let {
                binding.translatedTextMessage.text = it
            }
        }

        class OppositeImageLoadCallback(private val onBound: () -> Unit) : Callback {
            override fun onSuccess() {
                onBound()
            }

            override fun onError(e: Exception?) {
                // do nothing
            }
        }
    }

    class NotificationViewHolder(private val binding: ChatContentNotificationBinding) : ChatViewHolder(binding.root) {
        override fun onBind(chatContent: ChatContent, onBound: () -> Unit) {
            // Notifications show only the message content, with no date or bubble, and report
            // onBound at once.
            binding.message.text = chatContent.message.content
            onBound()
        }
    }
}
