/*
 * Holds a policy's fees, cancel reasons and rules, claims, popups, chat templates and status guide
 * sentences as one immutable value. It implements Serializable, so every property type must also
 * be serializable when an instance is serialized.
 */
package app.model

import app.chat.ChatTemplate
import java.io.Serializable

data class Policy2(
    val roamingFee: Long,
    val cancelFee: Long,
    val cancelReason: List<CancelReason2>,
    val gates: List<Gate>?,
    val discountAmount: Long,
    val cancelSec: Long,
    val currency: Currency,
    val claims: List<Claim>,
    val duringRequestImageInfo: Rolling?,
    val noshowClaim: Claim?,
    val cancelGuide: List<String>?,
    val agreePopup: AgreePopup?,
    val chatTemplates: List<ChatTemplate>,
    val tipPopup: TipPopup?,
    val statusGuideSentences: List<StatusGuideSentence>
) : Serializable {
    /**
     * Lists every constructor property in declaration order, but the label at the front reads
     * "Policy", not the class name.
     */
    override fun toString(): String {
        return "Policy(roamingFee=$roamingFee, cancelFee=$cancelFee, cancelReason=$cancelReason, gates=$gates" +
                ", discountAmount=$discountAmount, cancelSec=$cancelSec, currency=$currency, claims=$claims" +
                ", duringRequestImageInfo=$duringRequestImageInfo, noshowClaim=$noshowClaim, cancelGuide=$cancelGuide, agreePopup=$agreePopup" +
                ", chatTemplates=$chatTemplates, tipPopup=$tipPopup, statusGuideSentences=$statusGuideSentences)"
    }
}
