/*
 * Binds a description row's message into an inflated text layout.
 */
package agreement

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HomeAgreementDescriptionBinding

class DescriptionViewHolder(private val binding: HomeAgreementDescriptionBinding): AgreementViewHolder<AgreementDescriptionVo>(binding.root) {

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the view to the parent itself.
         */
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ) = DescriptionViewHolder(HomeAgreementDescriptionBinding.inflate(layoutInflater, parent, false))
    }

    override fun bind(item: AgreementDescriptionVo) {
        // A null message shows as empty text.
        binding.tvMessage.text = item.message
    }
}
