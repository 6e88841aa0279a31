package com.kakao.t

import com.kakao.taxi.R

/**
 * View ids of the passcode settings screen, read from R.
 */
object ViewIds {
    val toolbar = R.id.toolbar
    val change = R.id.change
    val reset = R.id.reset
    val set = R.id.set
    val tv_retry = R.id.tv_retry
    val unregistered_group = R.id.unregistered_group
    val registered_group = R.id.registered_group
    val error = R.id.error
    val agreement_checkbox = R.id.agreement_checkbox
    val agreement_detail = R.id.agreement_detail
}
