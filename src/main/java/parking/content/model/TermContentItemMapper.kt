/*
 * Maps a VerticalUserAgreement to a TermContentItem that always starts unchecked.
 */
package parking.content.model

import app.parking.model.VerticalUserAgreement

fun VerticalUserAgreement.toTermContentItem(): TermContentItem {
    return TermContentItem(code, title, url, required, false)
}
