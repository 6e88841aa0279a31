package payment2

// Written for the build: the three function types the payment page's reducer and action classes
// implement, which stood nowhere. A StateReducer goes to setState, a FutureStateReducer to
// withState, an Action is the suspend call that execute runs.

interface StateReducer<S> : (S) -> S

interface FutureStateReducer<S> : (S) -> Unit

interface Action<T> : suspend () -> T
