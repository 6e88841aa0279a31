/*
 * Pairs a required id with a nullable token as one immutable value.
 */
package parking7

data class CallInfo(
  val id: String,
  val token: String?
)
