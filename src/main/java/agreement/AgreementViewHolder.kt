/*
 * Base holder whose bind receives the row model that matches the holder's view type.
 */
package agreement

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class AgreementViewHolder<T: AgreementVo>(view: View): RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}
