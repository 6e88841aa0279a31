/*
 * Serializable bundle of fare, cancellation and display settings; gates, duringRequestImageInfo,
 * noshowClaim, cancelGuide and agreePopup are nullable, while cancelReason and claims are non-null
 * lists.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class Policy(val roamingFee: Long,
                  val cancelFee: Long,
                  val cancelReason: List<CancelReason>,
                  val gates: List<Gate>?,
                  val discountAmount: Long,
                  val cancelSec: Long,
                  val currency: Currency,
                  val claims: List<Claim>,
                  val duringRequestImageInfo: Rolling?,
                  val noshowClaim: Claim?,
                  val cancelGuide: List<String>?,
                  val agreePopup: AgreePopup?) : Serializable
