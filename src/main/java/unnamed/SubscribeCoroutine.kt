/*
 * Registers a new subscription for the matcher under the shared settings lock, then collects from
 * the producer. The first subscriber causes a fresh snapshot to be created and published. Each
 * subscription that add accepts gets the current snapshot before collection starts.
 */
package unnamed

class SubscribeCoroutine(private val matcher: Matcher2) {
    suspend fun invoke(producer: DispatcherBridge) {
                val subscription = Subscription(matcher, producer)
                val settings = matcher.settings
                synchronized(settings.lock) {
                    // If add reports no change, nothing is delivered, but collection below still
                    // runs.
                    if (settings.subscriptions.add(subscription)) {
                        // Only the first registration rebuilds and publishes the snapshot. Later
                        // subscribers get the existing one.
                        if (settings.subscriptions.size == 1) {
                            settings.snapshot = settings.createSnapshot()
                            val manager = StreamManager.getInstance()
                            val level = RuleConstants.LOG_LEVEL
                            settings.snapshot.toString()
                            settings.publish()
                        }
                        subscription.deliver(settings.snapshot)
                    }
                }
                val collector = SubscriptionCollector(matcher, subscription)
                HeaderNameUtil.collect(producer, collector)
    }
}
