/*
 * Keeps the view model's email in step with the email field, and clears any shown email error on
 * every edit.
 */
package com.kakao.t.platform_v2.aml

import android.text.Editable
import android.text.TextWatcher
import app.databinding2.SelectDateAction

class EmailTextWatcher(
    private val binding: SelectDateAction,
    private val fragment: AmlCddFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        binding.tilEmail.setError(null)
        // A null Editable is sent as an empty string, so the view model never receives null.
        fragment.vm.setEmail(s?.toString() ?: "")
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
}
