/*
 * True when a favorite place has a non-blank nickname, contact, address detail or memo text.
 */
package app.taxi.call

import app.favorite2.FavoritePlaceDetail

val FavoritePlaceDetail.needAgreement: Boolean
    get() = !nickname.isNullOrBlank()
        || !contact.isNullOrBlank()
        || !addressDetail.isNullOrBlank()
        || memoList?.any { it.contents.isNotEmpty() } == true
