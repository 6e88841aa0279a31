/*
 * Inflates the divider row layout, which has no data to show.
 */
package agreement

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HomeAgreementDividerBinding

class DividerViewHolder(binding: HomeAgreementDividerBinding): AgreementViewHolder<AgreementDividerVo>(binding.root) {

    companion object {
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ) = DividerViewHolder(HomeAgreementDividerBinding.inflate(layoutInflater, parent, false))
    }

    /**
     * There is nothing to bind, since the layout is static and data is always null.
     */
    override fun bind(item: AgreementDividerVo) {
    }

}
