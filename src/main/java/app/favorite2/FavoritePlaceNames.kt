package app.favorite2

/** The place's own POI name (not the nickname the user gave it). */
fun FavoritePlace.getPoiName(): String = name

/** The place's address, without the detail the user added. */
fun FavoritePlace.getRealAddress(): String? = address
