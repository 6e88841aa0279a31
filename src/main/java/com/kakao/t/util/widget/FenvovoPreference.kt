package com.kakao.t.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import ads.fenvovo.FenvoVoController
import com.kakao.taxi.R

/**
 * Settings row holding one native ad. The row stays hidden until an ad has loaded into it.
 */
class FenvovoPreference : Preference {
    private var fenvovoHelper: FenvoVoController? = null
    private var adContainer: ViewGroup? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int) : super(context, attrs, defStyle)

    fun setFenvovoHelper(helper: FenvoVoController) {
        fenvovoHelper = helper
    }

    /**
     * Requests one ad into the bound row; nothing happens before the row is bound or the helper set.
     */
    fun loadAd() {
        val container = adContainer ?: return
        val helper = fenvovoHelper ?: return
        helper.loadFenvoVoMediaView(
            1,
            container,
            { container.visibility = View.VISIBLE },
            { container.visibility = View.GONE },
            null
        )
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val container = holder.findViewById(R.id.ad_container) as? ViewGroup
        val firstBind = adContainer !== container
        adContainer = container
        if (firstBind) loadAd()
    }
}
