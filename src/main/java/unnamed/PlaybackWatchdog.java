/*
 * Runs as a self-rescheduling one-second poll on the owner's handler, judging from the current
 * media URL and manifest type whether playback needs stall handling. Streams that are VOD, or
 * neither dynamic nor matched by a portal URL marker, are only passed to the owner's checkState.
 * All others are checked tick by tick: long buffering runs or a frozen position lead to a small
 * seek or a forced reload, unless a backoff deadline is still pending. All counters, timestamps
 * and the backoff live in the owner, which this class reads and writes on every tick.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

/** Polls the player every second and forces a reload, with backoff, when playback stays stuck. */
public final class PlaybackWatchdog implements Runnable {
   /**
    * Supplies the player and handler and stores every counter and timestamp, so this runnable
    * keeps no state of its own.
    */
   public final PlayerHost owner;

   public PlaybackWatchdog(PlayerHost owner) {
      this.owner = owner;
   }

   /** Clears the owner's stall counters and backoff, e.g. before another stream starts. */
   public final void reset() {
      this.owner.reset();
   }

   @Override
   public final void run() {
      ExoPlayer p = this.owner.player;
      // Returning here skips the re-post, so polling stops until something posts this runnable
      // again.
      if (p == null) {
         return;
      }
      boolean isDynamicManifest = p.isCurrentMediaItemDynamic();
      MediaItem item = p.getCurrentMediaItem();
      MediaItem.LocalConfiguration localConfiguration;
      Uri uri;
      String url;
      if (item == null || (localConfiguration = item.localConfiguration) == null
              || (uri = localConfiguration.uri) == null || (url = uri.toString()) == null) {
         // A missing item, configuration or URI leaves the URL empty, so the marker checks below
         // need no null handling.
         url = "";
      }

      // Portal detection: a match on any one of the five markers is enough.
      boolean isStalker = StringUtils2.contains(url, "/stalker_portal/", false)
              ? true
              : (StringUtils2.contains(url, "/get.php?username=", false)
              ? true
              : (StringUtils2.contains(url, "/play/movie.php", false)
              ? true
              : (StringUtils2.contains(url, "/play/live.php", false)
              ? true
              : StringUtils2.contains(url, "|||", false))));
      boolean isVod;
      // A movie.php URL sets both flags, and the VOD flag takes precedence in the branch below.
      if (!StringUtils2.contains(url, "/play/movie.php", false)
              && !StringUtils2.contains(url, "/movie/", false)
              && !StringUtils2.contains(url, "stalker_vod", false)
              && !StringUtils2.contains(url, "stalker_series", false)) {
         isVod = false;
      } else {
         isVod = true;
      }

      Handler handler = this.owner.handler;
      // Only dynamic or portal streams that are not VOD get stall handling; for example, a
      // live.php URL does, but a /movie/ URL is only passed to checkState.
      if (!isDynamicManifest && !isStalker || isVod) {
         this.owner.checkState();
         handler.postDelayed(this, 1000L);
      } else {
         int pos = p.getPlaybackState();
         boolean playWhenReady = p.getPlayWhenReady();
         long currentPos = p.getCurrentPosition();
         long now = System.currentTimeMillis();
         // State 2 is buffering in Media3; with one tick per second, the threshold is about 20 s
         // for portal streams and 15 s otherwise.
         if (pos == 2) {
            ++this.owner.loadingTicks;
            int threshold = isStalker ? 20 : 15;
            if (this.owner.loadingTicks >= threshold) {
               if (now < this.owner.backoffUntil) {
                  // Rounds up to whole seconds, so 1500 ms remaining is reported as (1500 + 999) /
                  // 1000 = 2 s.
                  long remainingSec = (this.owner.backoffUntil - now + 999L) / 1000;
                  if (SupportLogger.isActive()) {
                     SupportLogger.log(
                             'D',
                             "DASH_DEBUG_PLAYBACK",
                             TextAndLayoutHelper.buildMixedString(threshold, remainingSec, "Watchdog: Ladekreis hängt (", "s) — Backoff aktiv (noch ")
                                     .append("s, ")
                                     .append(this.owner.reloadCount)
                                     .append(" konsekutive Reloads)")
                                     .toString()
                     );
                  }

                  // Clearing the counter makes the next check wait a full threshold again instead
                  // of firing every second.
                  this.owner.loadingTicks = 0;
               } else {
                  if (SupportLogger.isActive()) {
                     String streamType = isStalker ? "Stalker/Xtream" : "HLS/DASH";
                     SupportLogger.log(
                             'W',
                             "DASH_DEBUG_PLAYBACK",
                             TextAndLayoutHelper.buildIntString(threshold, "Watchdog: Ladekreis hängt (", "s)! ", streamType, " — Erzwinge Reload (Backoff #")
                                     .append(this.owner.reloadCount + 1)
                                     .append(")...")
                                     .toString()
                     );
                  }

                  this.owner.reload(p);
               }
            }
         } else if (pos == 3 && playWhenReady) {
            // An unchanged, nonzero position on a playing tick counts as one frozen tick.
            if (currentPos == this.owner.lastPosition && currentPos > 0L) {
               this.owner.stutterCount++;
               // At exactly five frozen ticks, non-portal streams get a 10 ms forward seek; portal
               // streams just keep counting toward ten.
               if (this.owner.stutterCount == 5) {
                  if (!isStalker) {
                     if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "Watchdog: Micro-Stuttering erkannt, kleiner Seek vorwärts...");
                     }

                     p.seekTo(currentPos + 10);
                  }
               } else if (this.owner.stutterCount >= 10) {
                  if (now < this.owner.backoffUntil) {
                     long remainingSec = (this.owner.backoffUntil - now + 999L) / 1000;
                     if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_PLAYBACK",
                                "Watchdog: Bild hängt — Backoff aktiv (noch " + remainingSec + "s, " + this.owner.reloadCount + " konsekutive Reloads)");
                     }

                     // Pinning the counter at ten re-checks the backoff on each later frozen tick
                     // without letting the count grow or repeating the five-tick seek.
                     this.owner.stutterCount = 10;
                  } else {
                     if (SupportLogger.isActive()) {
                        String streamType = isStalker ? "Stalker/Xtream" : "HLS/DASH";
                        SupportLogger.log(
                                'W',
                                "DASH_DEBUG_PLAYBACK",
                                "Watchdog: Bild hängt hartnäckig! " + streamType + " — Erzwinge Reload (Backoff #" + (this.owner.reloadCount + 1) + ")..."
                        );
                     }

                     this.owner.reload(p);
                  }
               }
            } else {
               // The position moved or is zero, so the frozen run ends and this position becomes
               // the new baseline.
               this.owner.stutterCount = 0;
               this.owner.lastPosition = currentPos;
               if (this.owner.stableSince == 0L) {
                  this.owner.stableSince = now;
               } else if (this.owner.reloadCount > 0 && now - this.owner.stableSince > 30000L) {
                  if (SupportLogger.isActive()) {
                     SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", TextAndLayoutHelper.concatWithLong((now - this.owner.stableSince) / 1000L, "Watchdog: Stream stabil seit ", "s → Backoff-Reset"));
                  }

                  this.owner.reloadCount = 0;
                  this.owner.backoffUntil = 0L;
               }
            }

            // Any ready, playing tick ends a buffering run.
            this.owner.loadingTicks = 0;
         } else {
            // Paused, idle or ended ticks clear both counters, so only consecutive stalled ticks
            // count.
            this.owner.stutterCount = 0;
            this.owner.loadingTicks = 0;
         }

         handler.postDelayed(this, 1000L);
      }
   }
}
