/*
 * Holds an id, an ordering value and text, none of them nullable.
 */
package app.model

data class Answer(
    val answerId: Long,
    val order: Long,
    val txt: String
)
