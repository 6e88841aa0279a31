/*
 * A sealed holder hierarchy with one subclass for each message layout, each subclass keeping its
 * view binding. Because the hierarchy is sealed, the adapter's when over holder classes covers
 * every case without an else branch.
 */
package app.chat2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.consign.binding.MessageMeBinding
import app.consign.binding.MessageOtherBinding
import app.consign.binding.MessageSystemBinding

internal sealed class MessageViewHolder(
    private val containerView: View
) : RecyclerView.ViewHolder(containerView) {

    fun getContainerView(): View = containerView

    class MeViewHolder(
        val binding: MessageMeBinding
    ) : MessageViewHolder(binding.root)

    class OtherViewHolder(
        val binding: MessageOtherBinding
    ) : MessageViewHolder(binding.root)

    class SystemViewHolder(
        val binding: MessageSystemBinding
    ) : MessageViewHolder(binding.root)
}
