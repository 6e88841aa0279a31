package app.network2

import auth2.Deobfuscator

object KeyConstants {
    /**
     * Both values are decoded once, when the object is first accessed.
     */
    val BKS: String = Deobfuscator.unobfuscate("5f5645")
    val am_i_safe_now_kakaoteam: String = Deobfuscator.unobfuscate("7c7049485677626e7154737b4741734d767c79556c656e")
}
