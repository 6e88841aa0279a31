/*
 * Declares a single parameterless hook, postProcess, visible only inside this module.
 */
package app.tiara.abtest

internal interface PostProcessor {
    fun postProcess()
}
