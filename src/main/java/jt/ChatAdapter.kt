/*
 * Keeps one flat list that each plus call fully overwrites rather than extends, dropping messages
 * of type UNKNOWN on the way. One row layout serves both writers and both kinds: bind flips the
 * row's gravity and the visibility of its three views. Rows come from splyt_item_chat, whose
 * chat_message, chat_translation and chat_image views must all exist, or the holder throws at
 * creation.
 */
package jt

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.splyt.domain.model.Message
import com.kakao.splyt.domain.model.Type
import com.kakao.splyt.domain.model.WRITER
import com.kakao.taxi.R
import com.squareup.picasso.Picasso

/**
 * The chat's messages, the rider's on the right and the driver's on the left: a text with its
 * translation, or a picture. Adding messages (`adapter + messages`) shows the booking's whole
 * list as received and asks [viewModel] to keep the last one in view.
 */
class ChatAdapter(private val viewModel: ChatViewModel) : RecyclerView.Adapter<ChatAdapter.MessageViewHolder>() {

    private val messages = mutableListOf<Message>()

    operator fun plus(received: List<Message>) {
        messages.clear()
        // UNKNOWN messages never get a row, so positions count only text and image messages; for
        // example, five received with one UNKNOWN gives getItemCount 4.
        messages.addAll(received.filter { it.type != Type.UNKNOWN })
        // The whole list was replaced, so a full refresh is used instead of item-range
        // notifications.
        notifyDataSetChanged()
        // Called after the list is filled, so the screen reacts to onMessagesShown with the new
        // last message already in the adapter.
        viewModel.onMessagesShown()
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.splyt_item_chat, parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) = holder.bind(messages[position])

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val message: TextView = itemView.findViewById<TextView>(R.id.chat_message)!!
        private val translation: TextView = itemView.findViewById<TextView>(R.id.chat_translation)!!
        private val image: ImageView = itemView.findViewById<ImageView>(R.id.chat_image)!!

        // Every view's visibility and text are set on each bind because holders are reused: a row
        // that showed a picture must hide it when it is rebound to a text.
        fun bind(item: Message) {
            (itemView as LinearLayout).gravity = if (item.writer == WRITER.RIDER) Gravity.END else Gravity.START
            val isImage = item.type == Type.IMAGE
            message.visibility = if (isImage) View.GONE else View.VISIBLE
            message.text = item.contents.original?.text
            val translated = item.contents.translation?.text
            // Shown only for a text message whose translation is non-empty; a null or ""
            // translation hides it.
            translation.visibility = if (!isImage && !translated.isNullOrEmpty()) View.VISIBLE else View.GONE
            translation.text = translated
            image.visibility = if (isImage) View.VISIBLE else View.GONE
            if (isImage) Picasso.get().load(item.contents.url).into(image)
        }
    }
}
