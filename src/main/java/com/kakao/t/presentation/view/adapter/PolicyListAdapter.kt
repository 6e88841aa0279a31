/*
 * Setting items rebinds the whole list. Each bind fills the title through the generated view
 * binding and makes the row push its Agreement into a relay that policySelected exposes as an
 * Observable.
 */
package com.kakao.t.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.HomePolicyItemBinding
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.t.library.user.data.model.remote.Agreement
import io.reactivex.Observable

/**
 * Rows of policy titles; [policySelected] emits the policy of each tapped row.
 */
class PolicyListAdapter : RecyclerView.Adapter<PolicyListAdapter.PolicyViewHolder>() {

    class PolicyViewHolder(val binding: HomePolicyItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A PublishRelay keeps nothing, so taps made before anyone subscribes are lost.
     */
    private val selected = PublishRelay.create<Agreement>()

    var items: List<Agreement> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun policySelected(): Observable<Agreement> = selected.hide()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PolicyViewHolder, position: Int) {
        val policy = items[position]
        holder.binding.content.text = policy.title
        // The lambda captures the policy bound at that moment, so the tap emits that row's
        // Agreement.
        holder.itemView.setOnClickListener { selected.accept(policy) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyViewHolder =
        PolicyViewHolder(HomePolicyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
