/*
 * One question with its answers, order and selection mode, Serializable.
 */
package app.model

data class Claim(
    val questionId: Long,
    val answers: List<Answer>,
    val txt: String,
    val order: Long,
    val questionType: SelectionMode,
    val title: String
): java.io.Serializable
