package app.core.bike.util.rx

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

/** Runs the call for its effect only: completion and errors are both dropped. */
fun Completable.subscribeSilently(): Disposable = subscribe({}, {})
