/*
 * Binds a list of PlaylistEntity rows into RecyclerView items that show an EPG source, its URL and
 * a tinted status dot with sync and count details. Per-row status comes from three maps keyed by
 * entity id, which callers replace as whole objects. The overlay look is read from AppSettings on
 * the first bind and then kept in fields. Each bind attaches fresh click and key listeners that
 * carry the adapter and entity. moveFocusToNextItem lets D-pad navigation leave a row for the next
 * row or for controls outside the list.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class EpgAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by bind position and sized by getItemCount, so any change must be followed by a
     * RecyclerView notify call.
     */
    public ArrayList items;
    public final PlaylistActionHandler onItemClick;
    public final PlaylistActionHandler onDeleteClick;
    public final PlaylistActionHandler onSyncClick;
    public Map dbCounts = MapsKt.emptyMap(); // Eintragsanzahl in der DB pro EPG
    public Map syncStates = MapsKt.emptyMap(); // Sync läuft pro EPG
    public Map cacheSizes = MapsKt.emptyMap(); // Cache-Eintragsanzahl pro EPG
    /**
     * -1 marks the theme values as not loaded yet; the first onBindViewHolder fills themeAlpha,
     * themeSize, scrimAlpha and cornerRadius together and later binds do not reload them.
     */
    public int themeAlpha = -1;
    public int themeSize = -1;
    public int scrimAlpha = 0;
    public float cornerRadius = 0f;

    public EpgAdapter(ArrayList items,
                           PlaylistActionHandler onItemClick,
                           PlaylistActionHandler onDeleteClick,
                           PlaylistActionHandler onSync) {
        this.items = items;
        this.onItemClick = onItemClick;
        this.onDeleteClick = onDeleteClick;
        this.onSyncClick = onSync;

    }
    public final boolean moveFocusToNextItem(PlaylistViewHolder2 holder) {
        int pos = holder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned while the holder has no bound position, for
        // example during removal.
        if (pos == -1) return false;

        ViewParent viewParent = holder.itemView.getParent();
        androidx.recyclerview.widget.RecyclerView parent = (viewParent instanceof androidx.recyclerview.widget.RecyclerView ? (androidx.recyclerview.widget.RecyclerView) viewParent : null);
        if (parent == null) return false;

        // On any row but the last, scrolling first lets the next row get a view, and the focus
        // task is posted so it runs after that request is handled instead of finding no child yet.
        if (pos < items.size() - 1) {
            int nextPos = pos + 1;
            parent.scrollToPosition(nextPos);
            parent.post(new FocusItemTask(parent, nextPos, 4));
            return true;
        } else {
            View root = parent.getRootView();
            // Fallback targets in priority order: the first one that is visible and focusable
            // takes focus, and false is returned when none qualifies.
            int[] ids = {R.id.cb_epg_deep_matching, R.id.spinner_epg_retention, R.id.btn_add_epg, R.id.btn_refresh_epg};
            for (int id : ids) {
                View v = root.findViewById(id);
                if (v != null && v.getVisibility() == View.VISIBLE && v.isFocusable()) {
                    v.requestFocus();
                    v.post(new ViewActionRunnable(v, 1)); 
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playlist, parent, false);
        return new PlaylistViewHolder2(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean item;
        String epgUrl;
        int retentionDays;
        PlaylistViewHolder2 pvh = (PlaylistViewHolder2) holder;
        PlaylistEntity entity = (PlaylistEntity) items.get(position);
        pvh.nameView.setText(entity.name);
        pvh.nameView.setMaxLines(1); 
        Context context = pvh.itemView.getContext();
        ThemeManager themeManager = ThemeManager.themeLock.getInstance(context);

        if (themeAlpha == -1) {
            AppSettings settings = new AppSettings(context);
            themeAlpha = settings.getOverlayTransparency();
            themeSize = settings.getOverlayRounding();
            scrimAlpha = AppSettings.alphaFromPercent(themeAlpha);
            // Corner radius in pixels: themeSize 50 gives 50 * 0.16 = 8 dp, which becomes 16 px at
            // a density of 2.0; a result of 0 leaves square corners.
            cornerRadius = (themeSize * 0.16f) * context.getResources().getDisplayMetrics().density;
        }
        // A new drawable on every bind, so rows never share one background instance.
        GradientDrawable itemBackground = new GradientDrawable();
        itemBackground.setShape(GradientDrawable.RECTANGLE);
        itemBackground.setColor(Color.argb(scrimAlpha, 0, 0, 0));
        if (cornerRadius > 0f) {
            itemBackground.setCornerRadius(cornerRadius);
        }
        // Dünner heller Rand, je transparenter desto deutlicher
        if (themeAlpha < 100) {
            // The stroke gets stronger as transparency grows. themeAlpha 60 gives (100 - 60) *
            // 38.25 / 100 = 15.3, cast to 15. At 0 the alpha reaches 38, and at 100 or more no
            // stroke is drawn.
            itemBackground.setStroke(1, Color.argb((int) ((100 - themeAlpha) * 38.25 / 100.0), 255, 255, 255));
        }
        pvh.itemView.setBackground(itemBackground);
        TextView textView = pvh.urlView;
        String str = entity.epgUrl;
        // Null and empty URLs both become the empty string, so a single length check picks the
        // error text.
        if (str == null || str.length() == 0) {
            epgUrl = "";
        } else {
            epgUrl = str;
        }
        if (epgUrl.length() != 0) {
            if (entity.isEpgFromM3u) {
                epgUrl = "[M3U] " + epgUrl;
            }
            textView.setText(epgUrl);
            textView.setTextColor(context.getColor(R.color.text_tertiary));
        } else {
            textView.setText(context.getString(R.string.keine_epg_url));
            textView.setTextColor(context.getColor(R.color.color_error_soft));
        }
        textView.setMaxLines(1);
        textView.setVisibility(View.VISIBLE);
        Map map = dbCounts;
        long j = entity.id;
        // The long id is boxed to Long for all three lookups, so the maps must use Long keys; an
        // Integer key for the same id never matches. A missing count becomes -1, which keeps it
        // apart from a stored 0.
        Integer count = (Integer) map.get(j);
        if (count == null) {
            retentionDays = -1;
        } else {
            retentionDays = count;
        }
        Map map2 = syncStates;
        Long l = j;
        Boolean valueOf = (Boolean) map2.get(l);
        if (valueOf == null) {
            item = false;
        } else {
            item = valueOf;
        }
        Map map3 = cacheSizes;
        Long l2 = j;
        Integer valueOf2 = (Integer) map3.get(l2);
        int cacheCount = valueOf2 == null ? 0 : valueOf2;

        View statusDot = pvh.epgStatusDot;
        if (statusDot != null) {
            statusDot.setVisibility(View.VISIBLE);
        }
        Drawable dotBg = null;
        if (statusDot != null) {
            Drawable bgDrawable = statusDot.getBackground();
            // mutate gives this dot its own drawable state, so the tint below does not leak to
            // other views that share the same background resource.
            dotBg = bgDrawable != null ? bgDrawable.mutate() : null;
        }

        // An interval of 12 and an offset of 1 give "EPG: 12h | Offset: 1h". The cache part is
        // added only for a positive cache count.
        String str2 = new StringBuilder("EPG: ").append(entity.epgSyncIntervalHours).append("h | Offset: ").append(entity.epgOffsetHours).append("h").toString();
        String str3 = cacheCount > 0 ? HashUtils.withPrefix(cacheCount, " | Cache: ") : "";

        TextView epgInfo = pvh.syncInfoView;

        // A running sync wins over any count, then a positive DB count, then a stored 0. With no
        // count at all, only the interval text is shown.
        if (item) {
            if (dotBg != null) dotBg.setTint(0xFFFF9800);
            if (epgInfo != null) {
                epgInfo.setText(str2 + " | \u27f3 Sync\u2026" + str3);
            }
        } else if (retentionDays > 0) {
            if (dotBg != null) dotBg.setTint(0xFF4CAF50);
            if (epgInfo != null) {
                epgInfo.setText(str2 + " | DB: " + retentionDays + str3);
            }
        } else if (retentionDays == 0) {
            if (dotBg != null) dotBg.setTint(0xFFF44336);
            if (epgInfo != null) {
                epgInfo.setText(str2 + " | DB: 0" + str3);
            }
        } else {
            if (dotBg != null) dotBg.setTint(0xFF888888);
            if (epgInfo != null) {
                epgInfo.setText(str2);
            }
        }
        SwitchCompat combineSwitch = pvh.combineSwitch;
        combineSwitch.setVisibility(View.GONE);   
        View combineLabelEpg = pvh.combineLabel;
        if (combineLabelEpg != null) {
            combineLabelEpg.setVisibility(8);
        }
        ImageView btnKidsEpg_unused = pvh.kidsButton;
        if (btnKidsEpg_unused != null) {
            btnKidsEpg_unused.setVisibility(8);
        }

        // Clears any listener left on the switch, which stays hidden for EPG rows.
        combineSwitch.setOnCheckedChangeListener(null);

        // Zeilen-Container
        View infoContainer = pvh.infoContainer;
        // The row container takes focus itself, so D-pad navigation can land on it and reach its
        // click and key listeners.
        infoContainer.setFocusable(true);
        infoContainer.setOnFocusChangeListener(new FocusBackgroundListener2(2));

        // One focus listener instance is shared by the three buttons.
        View.OnFocusChangeListener buttonFocusListener = new FocusBackgroundListener2(3);

        ImageView refreshBtn = pvh.refreshButton;
        refreshBtn.setOnFocusChangeListener(buttonFocusListener);
        ImageView editBtn = pvh.editButton;
        editBtn.setOnFocusChangeListener(buttonFocusListener);
        ImageView delBtn = pvh.deleteButton;
        delBtn.setOnFocusChangeListener(buttonFocusListener);

        int themeSecondary = themeManager.getCurrentTheme().secondaryColor;

        delBtn.setImageTintList(ColorStateList.valueOf(themeSecondary));
        refreshBtn.setImageTintList(ColorStateList.valueOf(themeSecondary));
        editBtn.setImageTintList(ColorStateList.valueOf(themeSecondary));

        // Löschen-Button
        delBtn.setOnClickListener(new InvokingClickListener(this, entity, 0));

        // Refresh-Button
        refreshBtn.setOnClickListener(new InvokingClickListener(this, entity, 1));
        editBtn.setOnClickListener(new InvokingClickListener(this, entity, 2));
        // Listeners are replaced on every bind, so a recycled holder acts on the entity bound last
        // and never on an earlier one.
        infoContainer.setOnClickListener(new InvokingClickListener(this, entity, 3));

        infoContainer.setOnKeyListener(new FocusKeyListener2(pvh, this, 1));

        // Key listener for delete button
        delBtn.setOnKeyListener(new FocusKeyListener2(pvh, this, 2));

        // Key listener for edit button
        editBtn.setOnKeyListener(new FocusKeyListener2(pvh, this, 3));

        // Key listener for refresh button
        refreshBtn.setOnKeyListener(new FocusKeyListener2(pvh, this, 0));
    }
}
