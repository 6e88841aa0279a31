/*
 * Groups the current grade and score with a guide message, previous grade and beta flag.
 */
package app.badge

data class GradeState(
  val expiresThisMonthScore: Int?,
  val gradeGuideMessage: String,
  val gradeScore: Int,
  val grade: Grade,
  val previousGrade: Grade?,
  val beta: Boolean,
)
