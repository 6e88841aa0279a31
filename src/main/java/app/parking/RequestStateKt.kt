/*
 * Groups request states into waiting, completed and cancelled categories through extension
 * properties; no state falls in two groups, and ENTERED and EXITED fall in none.
 */
package app.parking

val RequestState.isWaited: Boolean
   get() = when(this) {
      RequestState.READY, RequestState.SERVICE_IN_USE, RequestState.PICKED -> true
      else -> false
   }

// No state is currently treated as in use.
val RequestState.isUsing: Boolean
   get() = false

val RequestState.isCompleted: Boolean
   get() = when(this) {
      // Season and additional picks count as completed, unlike a plain PICKED.
      RequestState.COMPLETED, RequestState.SEASON_PICKED, RequestState.ADDITIONAL_PICKED -> true
      else -> false
   }

val RequestState.isCancelled: Boolean
   get() = when(this) {
      RequestState.CANCELLED, RequestState.FAILED -> true
      else -> false
   }
