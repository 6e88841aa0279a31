/*
 * Carries one user pass ID as a Parcelable, so it fits in a Bundle.
 */
package app.galleno.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class GalleNoDetailArgs(val userPassId: String) : Parcelable
