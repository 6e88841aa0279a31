/*
 * Copies display fields from an Ad, requiring non-null title and subtitle2 and rewriting .webp
 * image paths to .jpg.
 */
package co.vellezo.offerwall.data

class NativeAd(ad: Ad) {
    var id: Int = ad.id
    var title: String = ad.title!!
    var subtitle: String = ad.subtitle2!!
    var thumbImage: String? = ad.thumbImage?.replace(".webp", ".jpg")
    var iconImage: String? = ad.iconImage?.replace(".webp", ".jpg")
    var reward: Int = ad.reward
    var rewardText: String? = ad.rewardText
    var inventory: String? = null
}
