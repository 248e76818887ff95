package unnamed

class PlayFirstChannelTask(
    val prewarmer: StreamPrewarmer,
    val firstGroup: String,
    val firstChannel: Channel?,
    val channels: List<Channel>,
    completion: g10
) : a13(2, completion), uq0 {

    companion object {
        private const val TAG = "DASH_DEBUG_HISTORY"
    }

    var label = 0

    override fun create(value: Any?, completion: g10): g10 =
        PlayFirstChannelTask(prewarmer, firstGroup, firstChannel, channels, completion)

    /**
     * The body has no suspension point, so invoke always returns the unit value, whatever
     * invokeSuspend yields.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val task = create(scope as d20, completion as g10) as PlayFirstChannelTask
        task.invokeSuspend(e73.a0)
        return e73.a0
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Only label 0 is valid because this task never suspends and so is never resumed.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        bx1.f1(result)
        // The group is set and its channels loaded before playback, so the list shown matches the
        // channel that starts.
        prewarmer.activity.setCurrentGroup(firstGroup)
        prewarmer.activity.loadChannels()
        val channel = firstChannel
        if (channel != null) {
            if (SupportLogger.isEnabled()) {
                SupportLogger.log('D', TAG, "[playFirstChannelSilently] \u25b6\ufe0f spiele ersten Kanal '" + channel.name + "' (group='" + firstGroup + "', playlistId=" + channel.playlistId + ")")
            }
            prewarmer.playbackController.play(channel, true, false, false)
        } else {
            if (SupportLogger.isEnabled()) {
                SupportLogger.log('W', TAG, "[playFirstChannelSilently] ABBRUCH \u2014 Gruppe '" + firstGroup + "' hat " + channels.size + " Kanaele, aber keinen abspielbaren (alle RADAR_HEADER/category_trigger)")
            }
        }
        return e73.a0
    }
}
