/*
 * Holds config strings stored as hex and decoded by StringCodec when the object is initialised.
 */
package app.config2

object ConfigValues {
    val BKS: String =
        StringCodec.unobfuscate("5f5645")

    val am_i_safe_now_kakaoteam: String =
        StringCodec.unobfuscate("7c7049485677626e7154737b4741734d767c79556c656e")
}
