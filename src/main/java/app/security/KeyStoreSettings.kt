package app.security

/**
 * The trust store the gateway client pins (res/raw/kakao_c): its key store type and the password
 * it opens with. The real store and its password are not part of this tree; the bundled store is
 * an empty placeholder, opened with an empty password.
 */
object KeyStoreSettings {
    const val BKS = "BKS"
    const val am_i_safe_now_kakaoteam = ""
}
