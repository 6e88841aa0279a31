/*
 * Resolves a QR code URI to Auth through its id parameter, returning null when action isn't qrcode
 * or id is missing.
 */
package app.usecase7

import android.net.Uri
import app.booking8.Auth

class ParseQrCodeUriUseCase(private val getAuth: AuthUseCase) {
  suspend operator fun invoke(uriString: String): Auth? = Uri.parse(uriString).let {
    if (it.getQueryParameter("action") == "qrcode") {
      it.getQueryParameter("id")?.let { getAuth(it) }
    } else null
  }
}
