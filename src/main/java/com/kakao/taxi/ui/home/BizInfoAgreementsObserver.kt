package com.kakao.taxi.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * One-shot observer of the business agreements: once they are known, the business group selector
 * opens, so a group of the new profile can be chosen.
 */
class BizInfoAgreementsObserver(
    private val data: LiveData<List<String>?>,
    private val fragment: SearchFragment,
) : Observer<List<String>?> {
    override fun onChanged(value: List<String>?) {
        if (value == null) return
        data.removeObserver(this)
        fragment.showBizGroupSelector()
    }
}
