/*
 * Nudge message with its link and link type, each nullable.
 */
package app.biz2

data class ZenriRaNudgeModel(val nudgeMsg: String?, val nudgeUrl: String?, val nudgeUrlType: String?)
