/*
 * Turns a list of InsuranceViewData rows into RecyclerView rows. getItemViewType maps each row
 * kind to one of three view type numbers, onCreateViewHolder inflates the layout for that number,
 * and onBindViewHolder fills only insurance rows, since the header and divider carry no data. The
 * adapter keeps no state beyond the list ListAdapter holds, and the DiffUtil callback decides
 * which rows changed between lists.
 */
package com.kakao.rentcar.presentation.insurance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DividerInsuranceDialogItemBinding
import app.databinding.HeaderInsuranceDialogItemBinding
import app.databinding.InsuranceDialogItemBinding
import com.kakao.rentcar.domain.entity.Insurance

/**
 * The rows of the older insurance dialog, drawn with the same item layouts as the current one:
 * header, insurance rows (name, sub text, coverage, indemnification fee) and divider.
 */
internal class InsuranceAdapter : ListAdapter<InsuranceViewData, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<InsuranceViewData>() {
        /**
         * Rows count as the same item only when they are equal. Header and Divider are single
         * objects, and Item compares by data class equality, which includes its insurance.
         */
        override fun areItemsTheSame(oldItem: InsuranceViewData, newItem: InsuranceViewData): Boolean = oldItem == newItem

        /**
         * Any pair that passes areItemsTheSame is already equal, so this check always agrees with
         * it.
         */
        override fun areContentsTheSame(oldItem: InsuranceViewData, newItem: InsuranceViewData): Boolean = oldItem == newItem
    }
) {
    // The when is exhaustive over the sealed interface, so a new row kind must be added both here
    // and in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        InsuranceViewData.Header -> VIEW_TYPE_HEADER
        InsuranceViewData.Divider -> VIEW_TYPE_DIVIDER
        is InsuranceViewData.Item -> VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than item or divider gets the header layout.
        return when (viewType) {
            VIEW_TYPE_ITEM -> ItemViewHolder(InsuranceDialogItemBinding.inflate(inflater, parent, false))
            VIEW_TYPE_DIVIDER -> PlainViewHolder(DividerInsuranceDialogItemBinding.inflate(inflater, parent, false).root)
            else -> PlainViewHolder(HeaderInsuranceDialogItemBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds because an Item row always gets VIEW_TYPE_ITEM, which creates an
        // ItemViewHolder. Header and divider holders stay as inflated.
        if (item is InsuranceViewData.Item) (holder as ItemViewHolder).bind(item.insurance)
    }

    // Holder for static rows that have nothing to bind.
    private class PlainViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    private class ItemViewHolder(private val binding: InsuranceDialogItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(insurance: Insurance) {
            binding.textName.text = insurance.name
            binding.textSub.text = insurance.subText
            binding.textCoverageFare.text = insurance.coverageFare
            binding.textIndemnificationFee.text = insurance.indemnificationFee
        }
    }

    private companion object {
        /**
         * These numbers only need to differ from each other within this adapter.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_DIVIDER = 1
        const val VIEW_TYPE_ITEM = 2
    }
}
