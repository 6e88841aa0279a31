/*
 * Shows a list of insurance rows, a driver heading and dividers in a RecyclerView. Each
 * InsuranceViewData subtype maps to one view-type constant in getItemViewType, and
 * onCreateViewHolder inflates the matching layout for that constant. onBindViewHolder fills only
 * insurance rows, because the heading and divider layouts carry no data. The list arrives through
 * ListAdapter.submitList, and DiffUtil compares old and new entries.
 */
package com.kakao.rentcar.rental.presentation.insurance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DividerInsuranceDialogItemBinding
import app.databinding.HeaderInsuranceDialogItemBinding
import app.databinding.InsuranceDialogItemBinding
import com.kakao.rentcar.rental.domain.entity.Insurance

internal class InsuranceAdapter : ListAdapter<InsuranceViewData, RecyclerView.ViewHolder>(
    object: DiffUtil.ItemCallback<InsuranceViewData>() {
        /**
         * Identity is plain equality, so an insurance whose fields change counts as one row
         * removed and another inserted, not as a row updated in place; Divider and DriverTitle are
         * singletons and always match themselves.
         */
        override fun areItemsTheSame(oldItem: InsuranceViewData, newItem: InsuranceViewData): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: InsuranceViewData, newItem: InsuranceViewData): Boolean = oldItem == newItem
    }
) {
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is InsuranceViewData.DriverTitle -> VIEW_TYPE_DRIVER_TITLE
            is InsuranceViewData.Divider -> VIEW_TYPE_DIVIDER
            is InsuranceViewData.InsuranceItem -> VIEW_TYPE_ITEM
        }
    }

    // A view type outside the three constants throws here, so any new InsuranceViewData subtype
    // needs a branch both here and in getItemViewType.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_ITEM ->
                InsuranceViewHolder(
                    InsuranceDialogItemBinding.inflate(inflater, parent, false)
                )
            VIEW_TYPE_DIVIDER ->
                DividerViewHolder(
                    DividerInsuranceDialogItemBinding.inflate(inflater, parent, false)
                )
            VIEW_TYPE_DRIVER_TITLE ->
                HeadingViewHolder(
                    HeaderInsuranceDialogItemBinding.inflate(inflater, parent, false)
                )
            else ->
                error("viewType: $viewType is not support")
        }
    }

    // The cast holds because getItemViewType gives InsuranceItem the item type, which
    // onCreateViewHolder pairs with InsuranceViewHolder; other rows are static layouts.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is InsuranceViewData.InsuranceItem ->
                (holder as InsuranceViewHolder).bind(item.insurance)
            else -> {}
        }
    }

    private inner class HeadingViewHolder(binding: HeaderInsuranceDialogItemBinding) : RecyclerView.ViewHolder(binding.root)
    private inner class DividerViewHolder(binding: DividerInsuranceDialogItemBinding) : RecyclerView.ViewHolder(binding.root)
    private inner class InsuranceViewHolder(private val binding: InsuranceDialogItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(insurance: Insurance) {
            with (binding) {
                textName.text = insurance.name
                textSub.text = insurance.subText
                textCoverageFare.text = insurance.coverageFare
                textIndemnificationFee.text = insurance.indemnificationFee
            }
        }
    }

    // The values only need to be distinct, since they are the keys shared by getItemViewType and
    // onCreateViewHolder.
    companion object {
        private const val VIEW_TYPE_ITEM = 2
        private const val VIEW_TYPE_DIVIDER = 1
        private const val VIEW_TYPE_DRIVER_TITLE = 0
    }
}
