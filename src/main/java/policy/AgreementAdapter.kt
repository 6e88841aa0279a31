/*
 * Shows a list of Agreement titles in a RecyclerView and reports a tap on a row to the callback
 * given at construction. Rows are filled from items by position, and each row's click listener is
 * set again on every bind.
 */
package policy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.HomePolicyItemBinding
import app.rx.diffObservable
import com.kakao.t.library.user.data.model.remote.Agreement

class AgreementAdapter(val onItemClickListener: (Agreement) -> Unit) :
    RecyclerView.Adapter<AgreementAdapter.AgreementViewHolder>() {

    class AgreementViewHolder(val binding: HomePolicyItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Starts as an empty list; getItemCount and onBindViewHolder both read this same current
     * value.
     */
    var items: List<Agreement> by diffObservable(emptyList())

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AgreementViewHolder, position: Int) {
        val agreement = items[position]
        holder.binding.content.text = agreement.title

        // Captures the agreement for this bind, so a row that is rebound gets a new listener for
        // its new item.
        holder.itemView.setOnClickListener {
            onItemClickListener(agreement)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgreementViewHolder {
        return AgreementViewHolder(
            HomePolicyItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
