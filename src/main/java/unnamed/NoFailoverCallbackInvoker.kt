package unnamed

/** Ruft den Callback auf, wenn kein Failover möglich ist */
internal fun invokeNoFailover(onNoFailover: () -> Unit) { onNoFailover.invoke() }
