/*
 * Keeps the checked agreement codes in a set apart from the list, so checks survive rebinding and
 * a new list. setAgreements, checkAll and each check-box tap change that set and then call
 * publishState, which pushes the three-way state into a BehaviorRelay. A new subscriber to
 * checkedChanges therefore gets the latest state at once. Detail taps go through a PublishRelay,
 * so only subscribers present at the tap see the url.
 */
package ui.feature.common.agreement.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.library.user.data.model.remote.Agreement
import com.kakao.taxi.R
import io.reactivex.Observable

/**
 * The sign-up agreement list: one check box per agreement and a detail link for those with a
 * url. [checkedChanges] reports after each change whether all, all required, or not all
 * required agreements are checked; [detail] emits the url of a tapped detail link.
 */
class AgreementsAdapter : RecyclerView.Adapter<AgreementsAdapter.ViewHolder>() {

    enum class CheckState {
        ALL_CHECKED,
        REQUIRED_CHECKED,
        REQUIRED_UNCHECKED
    }

    private var agreements: List<Agreement> = emptyList()
    /**
     * Holds codes, not positions, so agreements sharing a code share one check.
     */
    private val checked = mutableSetOf<String>()
    /**
     * Starts as REQUIRED_UNCHECKED, which is what a subscriber sees before any list is set.
     */
    private val checkStateRelay = BehaviorRelay.createDefault(CheckState.REQUIRED_UNCHECKED)
    private val detailRelay = PublishRelay.create<String>()

    fun setAgreements(agreements: List<Agreement>) {
        this.agreements = agreements
        // Drops the codes that are missing from the new list and keeps the rest. For example,
        // checked {a, b} with new codes [b, c] leaves {b}.
        checked.retainAll(agreements.map { it.code }.toSet())
        notifyDataSetChanged()
        publishState()
    }

    fun getAgreed(): List<Agreement> = agreements.filter { it.code in checked }

    /**
     * An empty list never counts as all checked.
     */
    fun areAllChecked(): Boolean = agreements.isNotEmpty() && agreements.all { it.code in checked }

    fun checkAll(check: Boolean) {
        if (check) checked.addAll(agreements.map { it.code }) else checked.clear()
        notifyDataSetChanged()
        publishState()
    }

    fun checkedChanges(): Observable<CheckState> = checkStateRelay.hide()

    fun detail(): Observable<String> = detailRelay.hide()

    private fun publishState() {
        checkStateRelay.accept(
            when {
                areAllChecked() -> CheckState.ALL_CHECKED
                // With no required agreements, all over the empty filter is true, so a non-empty
                // list goes to REQUIRED_CHECKED. For example, with required a and optional b,
                // checking only a gives REQUIRED_CHECKED, and an empty list gives
                // REQUIRED_UNCHECKED.
                agreements.filter { it.required }.all { it.code in checked } && agreements.isNotEmpty() ->
                    CheckState.REQUIRED_CHECKED
                else -> CheckState.REQUIRED_UNCHECKED
            }
        )
    }

    override fun getItemCount(): Int = agreements.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.home_agreement_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val agreement = agreements[position]
        // The old listener of the recycled holder is removed first, or setting isChecked would
        // fire it and change the previous agreement's code.
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.text = agreement.title
        holder.checkbox.isChecked = agreement.code in checked
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) checked.add(agreement.code) else checked.remove(agreement.code)
            publishState()
        }
        val url = agreement.url
        holder.detail.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The url is captured at bind time, and the link is hidden when the url is null or empty.
        holder.detail.setOnClickListener { url?.let(detailRelay::accept) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkbox: CheckBox = view.findViewById<CheckBox>(R.id.checkbox)!!
        val detail: TextView = view.findViewById<TextView>(R.id.detail)!!
    }
}
