/*
 * Supplies the verify skip setting as a fixed false, so verification is never skipped.
 */
package sharing.repository

import app.sharing.repository.SkipVerifySetting

class DefaultVerifySkipPolicy: SkipVerifySetting {
    override fun isSkipVerify(): Boolean = false
}
