/*
 * Lists CarType agreements, each row with a checkbox, the agreement name and a more link. Rows are
 * diffed by url, and every tap only reports that row's agreement to the owner, which must submit a
 * new list for the tick to change.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InbookingTermItemBinding
import app.ui.util.setThrottledOnClickListener

/**
 * The agreement rows of the older payment screen's agreement dialog. [onClickMore] opens an
 * agreement's terms (with its position), [onClickAgreement] ticks or unticks it.
 */
class PaymentAgreementAdapter(
    private val onClickMore: (CarType, Int) -> Unit,
    private val onClickAgreement: (CarType) -> Unit,
) : ListAdapter<CarType, PaymentAgreementAdapter.AgreementViewHolder>(AgreementDiffCallback) {

    /**
     * Declared inner so the row's listeners can call the adapter's callbacks.
     */
    inner class AgreementViewHolder(binding: InbookingTermItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val termText = binding.textTerm
        private val checkBox = binding.checkbox
        private val moreText = binding.textMore

        fun bind(agreement: CarType, position: Int) {
            termText.text = agreement.name
            checkBox.isChecked = agreement.isSelected
            // The checkbox and the name report the same agreement, so a tap on either one toggles
            // it.
            checkBox.setThrottledOnClickListener { onClickAgreement(agreement) }
            termText.setThrottledOnClickListener { onClickAgreement(agreement) }
            // The position passed is the adapter position at bind time.
            moreText.setThrottledOnClickListener { onClickMore(agreement, position) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgreementViewHolder =
        AgreementViewHolder(InbookingTermItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AgreementViewHolder, position: Int) {
        // Listeners are set again on every bind, so a recycled holder never keeps an earlier
        // agreement.
        holder.bind(getItem(position), position)
    }

    /** An agreement is the same row by its url; its content also by the tick. */
    private object AgreementDiffCallback : DiffUtil.ItemCallback<CarType>() {
        /**
         * Two agreements with the same url count as one row.
         */
        override fun areItemsTheSame(oldItem: CarType, newItem: CarType): Boolean = oldItem.url == newItem.url

        override fun areContentsTheSame(oldItem: CarType, newItem: CarType): Boolean = oldItem == newItem
    }
}
