/*
 * Holds a single Transaction, which may be null, so callers must handle its absence.
 */
package com.kakao.navi.data.remote.model

import com.kakao.navi.model.Transaction

data class TransactionResponse(
    val transaction: Transaction?
)
