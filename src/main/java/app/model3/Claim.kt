/*
 * Parcelable claim question with its answer choices, so instances can pass between Android
 * components. Each enum carries the exact string that the mapper matches against incoming codes.
 */
package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Claim (
    val srl: Long,
    val order: Int,
    val code: ClaimCode,
    val questionType: QuestionType,
    val title: String,
    val txt: String,
    val answers: List<Answer>,
) : Parcelable {
    @Parcelize
    data class Answer (
        val srl: Long,
        val order: Int,
        val txt: String,
        val code: AnswerCode,
    ) : Parcelable {
        enum class AnswerCode (val value: String) {
            NORMAL("NORMAL"),
            WRONG_CAR_NUMBER("WRONG_CAR_NUMBER"),
            NO_CAR_SHEET("NO_CAR_SHEET");
        }
    }

    /**
     * Unlike the other enums, these values differ from the constant names in case, so lookups must
     * compare value, not name.
     */
    enum class QuestionType (val value: String) {
        NONE("None"),
        SINGLE("Single"),
        MULTI("Multi");
    }

    enum class ClaimCode (val value: String) {
        EMERGENCY("EMERGENCY"),
        NO_SHOW("NO_SHOW"),
        NORMAL("NORMAL");
    }
}
