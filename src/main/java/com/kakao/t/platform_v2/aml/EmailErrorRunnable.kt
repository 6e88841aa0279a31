/*
 * Deferred task that puts the email error message onto the fragment's email input layout.
 */
package com.kakao.t.platform_v2.aml

import app.resources8.StringIds

class EmailErrorRunnable(private val fragment: AmlCddFragment) : Runnable {
    override fun run() {
        this.fragment.binding.tilEmail.setError(this.fragment.getString(StringIds.aml_cdd_email_error))
    }
}
