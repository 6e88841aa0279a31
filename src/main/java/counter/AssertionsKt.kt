package counter

// Does not check the condition.
fun assert(condition: Boolean) {}
