/*
 * Flags a favorite place as needing agreement when any nickname, contact, address detail or memo
 * text is present.
 */
package app.favoriteplace

import app.favorite2.FavoritePlaceDetail

val FavoritePlaceDetail.needAgreement: Boolean
    get() {
        return !nickname.isNullOrBlank() ||
            !contact.isNullOrBlank() ||
            !addressDetail.isNullOrBlank() ||
            memoList?.any { it.contents.isNotEmpty() } == true
    }
