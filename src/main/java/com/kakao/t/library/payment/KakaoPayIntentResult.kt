/*
 * Carries the result of producing a payment Intent: either the Intent or the Throwable.
 */
package com.kakao.t.library.payment

import android.content.Intent

sealed class KakaoPayIntentResult {
    class Success(val intent: Intent) : KakaoPayIntentResult()

    class Failure(val exception: Throwable) : KakaoPayIntentResult()
}
