/*
 * Binds one channel row of a RecyclerView and drives its focus styling. The constructor looks up
 * every child view once. highlight and reset then change the row's selection, background, scale,
 * elevation and ellipsizing. Both cancel any ActionRunnable still queued in pendingHide before
 * going on, so at most one delayed task from this holder is posted at a time.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
   public final TextView nameView;
   public final TextView playlistNameView;
   public final ImageView logoView;
   /**
    * May be null when the inflated layout has no tv_epg view, which is why reset and highlight
    * check it before each use.
    */
   public final TextView epgView;
   public final TextView epgTimeView;
   public final ProgressBar epgProgress;
   public final ImageView visibilityView;
   /**
    * Set by highlight to the task posted on itemView and kept so that reset or a later highlight
    * can remove it before it runs.
    */
   public ActionRunnable pendingHide;

   public ChannelViewHolder(View v) {
      super(v);
      this.nameView = (TextView) v.findViewById(R.id.tv_name);
      this.playlistNameView = (TextView) v.findViewById(R.id.tv_playlist_name);
      this.logoView = (ImageView) v.findViewById(R.id.iv_logo);
      this.epgView = (TextView) v.findViewById(R.id.tv_epg);
      this.epgTimeView = (TextView) v.findViewById(R.id.tv_epg_time);
      this.epgProgress = (ProgressBar) v.findViewById(R.id.epg_progress);
      this.visibilityView = (ImageView) v.findViewById(R.id.iv_visibility);
   }

   /**
    * Returns the row to its resting look. The queued task is cancelled first so it cannot run
    * after the reset. Then selection, background (colour 0, fully transparent), scale 1 and
    * elevation 0 are restored.
    */
   public final void reset() {
      ActionRunnable pending = this.pendingHide;
      if (pending != null) {
         this.itemView.removeCallbacks(pending);
      }

      this.itemView.setSelected(false);
      this.itemView.setBackgroundColor(0);
      this.itemView.setScaleX(1.0F);
      this.itemView.setScaleY(1.0F);
      this.itemView.setTranslationZ(0.0F);
      this.nameView.setSelected(false);
      this.nameView.setEllipsize(TextUtils.TruncateAt.END);
      if (this.epgView != null) {
         this.epgView.setSelected(false);
      }

      if (this.epgView != null) {
         this.epgView.setEllipsize(TextUtils.TruncateAt.END);
      }

   }

   public final void highlight() {
      // Rows that are not focusable are left untouched, with no task posted.
      if (this.itemView.isFocusable()) {
         this.itemView.setSelected(true);
         this.itemView.setBackground(ThemeManager.themeLock.resolveTheme(this.itemView.getContext()).getOverlayBackground(this.itemView.getContext()));
         ActionRunnable pending = this.pendingHide;
         if (pending != null) {
            this.itemView.removeCallbacks(pending);
         }

         this.nameView.setEllipsize(TextUtils.TruncateAt.END);
         this.nameView.setSelected(false);
         if (this.epgView != null) {
            this.epgView.setEllipsize(TextUtils.TruncateAt.END);
         }

         if (this.epgView != null) {
            this.epgView.setSelected(false);
         }

         // Each highlight replaces the previous task with a new one due 1000 ms later, so calling
         // highlight again within that time restarts the delay.
         ActionRunnable hideTask = new ActionRunnable(6, this);
         this.pendingHide = hideTask;
         this.itemView.postDelayed(hideTask, 1000L);
      }
   }

   public final ImageView getVisibilityView() {
      return this.visibilityView;
   }

   public final TextView getNameView() {
      return this.nameView;
   }

   public final ImageView getLogoView() {
      return this.logoView;
   }

   public final TextView getEpgView() {
      return this.epgView;
   }

   public final TextView getEpgTimeView() {
      return this.epgTimeView;
   }

   public final ProgressBar getEpgProgress() {
      return this.epgProgress;
   }
}
