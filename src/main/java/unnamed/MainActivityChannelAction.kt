/*
 * Returns the recording EPG data the activity builds for the given channel.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun MainActivityChannelAction(channel: Channel, activity: MainActivity): Any?
{
    return activity.buildRecordingEpg(channel)
}
