/*
 * Keeps one checked flag for each agreement, held in a list parallel to agreements. Setting new
 * agreements resets every flag to unchecked. onAllCheckChange sets every flag to one value and
 * redraws the rows without reporting them through the check box listener. A user toggle on a row
 * stores the new flag and reports that row's position. Tapping a row's link passes the agreement's
 * url, when there is one, to the term listener.
 */
package app.location8

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.taxi.binding.RobotTaxiAgreementViewHolderBinding
import com.kakao.t.library.user.data.model.remote.Agreement

/**
 * The robot taxi agreements: a check box a row (reported by position) and a link that opens the
 * agreement's terms. The all-agree box checks or unchecks every row.
 */
class RobotTaxiAgreementAdapter : RecyclerView.Adapter<RobotTaxiAgreementAdapter.ViewHolder>() {

    class ViewHolder(val binding: RobotTaxiAgreementViewHolderBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A new list resets the flags to match its size, all unchecked; for example, 3 agreements give
     * [false, false, false].
     */
    var agreements: List<Agreement> = emptyList()
        set(value) {
            field = value
            checked = MutableList(value.size) { false }
            notifyDataSetChanged()
        }

    /**
     * Must stay the same size as agreements, because onBindViewHolder indexes both lists by
     * position.
     */
    private var checked: MutableList<Boolean> = mutableListOf()
    private var termClickListener: (String) -> Unit = {}
    private var checkBoxClickListener: (Int, Boolean) -> Unit = { _, _ -> }

    fun setTermClickListener(listener: (String) -> Unit) {
        termClickListener = listener
    }

    fun setCheckBoxClickListener(listener: (Int, Boolean) -> Unit) {
        checkBoxClickListener = listener
    }

    /**
     * Replaces every flag but does not call checkBoxClickListener, since rows are only redrawn.
     */
    fun onAllCheckChange(isChecked: Boolean) {
        checked = MutableList(agreements.size) { isChecked }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = agreements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RobotTaxiAgreementViewHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val agreement = agreements[position]
        with(holder.binding) {
            robotTaxiAgreementText.text = agreement.title
            // Detaching the listener first stops the programmatic isChecked below from writing
            // back to the flags or reporting a change.
            robotTaxiAgreementChild.setOnCheckedChangeListener(null)
            robotTaxiAgreementChild.isChecked = checked[position]
            robotTaxiAgreementChild.setOnCheckedChangeListener { _, isChecked ->
                checked[holder.bindingAdapterPosition] = isChecked
                checkBoxClickListener(holder.bindingAdapterPosition, isChecked)
            }
            // An agreement with a null url does nothing on tap.
            robotTaxiAgreementShow.setOnClickListener { agreement.url?.let(termClickListener) }
        }
    }
}
