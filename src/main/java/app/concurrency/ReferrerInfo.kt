/*
 * Parcelable referrer data: the referring home section and app scheme.
 */
package app.concurrency

import android.os.Parcelable
import app.sharing.tiara.TiaraTracker

interface ReferrerInfo : Parcelable {
  val referrerPage: TiaraTracker.HomeSection?
  val referrerAppScheme: String?
}
