/*
 * Three holder kinds, one per message layout, each keeping its view binding. Because the class is
 * sealed, the adapter can dispatch on holder type without a default case. Each passes its binding
 * root as both itemView and containerView.
 */
package app.wheel.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.wheel.databinding.MeMessageItemBinding
import app.wheel.databinding.OtherMessageItemBinding
import app.wheel.databinding.SystemMessageItemBinding
import layoutcontainer.ContainerViewOwner

sealed class MessageViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), ContainerViewOwner {

    class MeMessageViewHolder(val binding: MeMessageItemBinding) : MessageViewHolder(binding.root)

    class OtherMessageViewHolder(val binding: OtherMessageItemBinding) : MessageViewHolder(binding.root)

    class SystemMessageViewHolder(val binding: SystemMessageItemBinding) : MessageViewHolder(binding.root)
}
