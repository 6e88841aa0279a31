/*
 * Keeps two click callbacks for a settings footer row and attaches them to the row's two buttons
 * on every bind. Setting a callback calls notifyChanged so that a row already on screen is bound
 * again and picks up the new callback.
 */
package com.kakao.t.util.widget

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.kakao.taxi.R

/**
 * Footer row of the settings list with the company information and business registration links.
 */
class CompanyInfoPreference : Preference {
    private var companyInfoClickListener: () -> Unit = {}
    private var companyRegistInfoClickListener: () -> Unit = {}

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int) : super(context, attrs, defStyle)

    fun setCompanyInfoClickListener(listener: () -> Unit) {
        companyInfoClickListener = listener
        notifyChanged()
    }

    fun setCompanyRegistInfoClickListener(listener: () -> Unit) {
        companyRegistInfoClickListener = listener
        notifyChanged()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The lambda reads the field when the button is clicked, so it runs whichever callback is
        // set at that moment. If the layout lacks the button, the safe call leaves it without a
        // listener.
        holder.findViewById(R.id.btn_company_info)?.setOnClickListener { companyInfoClickListener() }
        holder.findViewById(R.id.btn_company_regist_info)?.setOnClickListener { companyRegistInfoClickListener() }
    }
}
