package com.kakao.t.plugin.api

import android.content.Intent

/** The terms agreement the host offers a plugin: the screen where the user agrees to the product's terms. */
interface AgreementApi {

    /** Opens the agreement screen; it answers RESULT_OK once the user has agreed. */
    val requestAgreementIntent: Intent
}
