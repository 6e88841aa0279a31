package app.ui4

// Time of the last click accepted by any DebounceClickListener.
var beforeTime: Long = 0
