/*
 * Copies a notice response's id, image, title and url one-to-one into the ElectroNotice domain
 * model.
 */
package app.charging.mapper

import app.electro2.ElectroNoticeResp
import app.electro5.ElectroNotice

fun ElectroNoticeResp.toDomain(): ElectroNotice {
    return ElectroNotice(
        id = this.id,
        image = this.image,
        title = this.title,
        url = this.url
    )
}
