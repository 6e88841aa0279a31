package com.kakao.japantaxi.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * What a screen does with each state of a request it observes: [success] with the result,
 * [error] with the failure, [loading] while it runs. A state without a block is ignored.
 */
class ResultObserver<T> {
    private var onSuccess: (T) -> Unit = {}
    private var onError: (Throwable) -> Unit = {}
    private var onLoading: () -> Unit = {}

    fun success(block: (T) -> Unit) {
        onSuccess = block
    }

    fun error(block: (Throwable) -> Unit) {
        onError = block
    }

    fun loading(block: () -> Unit) {
        onLoading = block
    }

    internal fun on(resource: Resource<T>) {
        when (resource) {
            is Resource.Success -> onSuccess(resource.data)
            is Resource.Error -> onError(resource.throwable)
            Resource.Loading -> onLoading()
        }
    }
}

fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) =
    data.observe(owner) { block(it) }

/** Each value [data] takes while the screen observes it, as a one-off event. */
fun <T> observeEvent(data: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) =
    data.observe(owner) { block(it) }

fun <T> LiveData<Resource<T>>.observeResult(owner: LifecycleOwner, block: ResultObserver<T>.() -> Unit) {
    val observer = ResultObserver<T>().apply(block)
    observe(owner) { observer.on(it) }
}

@JvmName("observeEventOf")
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, block: (T) -> Unit) =
    observe(owner) { block(it) }

@JvmName("observeResultOf")
fun <T> observeResult(data: LiveData<Resource<T>>, owner: LifecycleOwner, block: ResultObserver<T>.() -> Unit) =
    data.observeResult(owner, block)

/** The first state of a request that isn't loading, then no more. */
fun <T> LiveData<Resource<T>>.observeOnce(owner: LifecycleOwner, block: ResultObserver<T>.() -> Unit) {
    val observer = ResultObserver<T>().apply(block)
    observe(owner, object : Observer<Resource<T>> {
        override fun onChanged(value: Resource<T>) {
            observer.on(value)
            if (value !is Resource.Loading) removeObserver(this)
        }
    })
}

/** The data of the request's result, if it succeeded. */
val <T> LiveData<Resource<T>>.rawValue: T?
    get() = (value as? Resource.Success)?.data
