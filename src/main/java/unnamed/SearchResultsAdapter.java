/*
 * RecyclerView adapter for search results: onCreateViewHolder inflates item_search_result into a
 * SearchResultViewHolder, and onBindViewHolder styles each row from its category, channel and tag,
 * loads the logo with Coil and wires focus, click and long-click listeners. items is a public
 * field holding the current List; the constructor sets it to an empty list and nothing here
 * reassigns it. cleanCategory turns raw category strings into display text, with "" meaning
 * nothing worth showing.
 */
package unnamed;

import coil.transition.Transition;
import coil.request.ImageRequest;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.List;
import java.util.Locale;

public final class SearchResultsAdapter extends RecyclerView.Adapter {
    public final ClosureFunction itemListener;
    public final ReducerFunction navigator;
    /**
     * Read at bind time, so rows bound before a change keep their previous filter until they are
     * bound again.
     */
    public boolean grayscaleEnabled;
    /**
     * Built once with saturation 0, turning each logo gray; one instance is shared by all rows.
     */
    public final ColorMatrixColorFilter grayscaleFilter;
    /**
     * Typed Object but cast to List at each use; the empty list lets counting and binding work
     * before any results arrive.
     */
    public Object items;

    public SearchResultsAdapter(ClosureFunction onItemClick, ReducerFunction navigateToDetail) {
        this.items = java.util.Collections.emptyList();
        this.itemListener = onItemClick;
        this.navigator = navigateToDetail;
        ColorMatrix grayscaleMatrix = new ColorMatrix();
        grayscaleMatrix.setSaturation(0f);
        this.grayscaleFilter = new ColorMatrixColorFilter(grayscaleMatrix);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
        SearchResult item = (SearchResult) ((List) this.items).get(position);
        Context context = holder.itemView.getContext();
        // isLive covers both LIVE and EPG_CURRENT; isEpgUpcoming dims the title, subtitle, logo
        // and tag below.
        boolean isEpgUpcoming = item.category == SearchCategory.EPG_UPCOMING;
        boolean isLive = item.category == SearchCategory.LIVE
                || item.category == SearchCategory.EPG_CURRENT;
        Channel channel = item.channel;
        holder.titleView.setText(channel.name);
        // The cleaned subtitle falls back to the cleaned channel group; when both are blank the
        // subtitle view is hidden.
        String subtitle = cleanCategory(item.subtitle);
        if (StringUtils2.isBlank(subtitle)) {
            subtitle = cleanCategory(channel.group);
        }
        holder.subtitleView.setText(subtitle);
        holder.subtitleView.setVisibility(StringUtils2.isBlank(subtitle) ? View.GONE : View.VISIBLE);
        String epgInfo = item.timeInfo;
        TextView badge = holder.timeView;
        // The time badge shows only for non-empty timeInfo, in color_success for live rows and
        // text_dimmed otherwise.
        if (epgInfo != null && epgInfo.length() != 0) {
            badge.setText(epgInfo);
            badge.setVisibility(View.VISIBLE);
            badge.setTextColor(context.getColor(isLive ? R.color.color_success : R.color.text_dimmed));
        } else {
            badge.setVisibility(View.GONE);
        }
        holder.titleView.setTextColor(context.getColor(isEpgUpcoming ? R.color.text_disabled : R.color.text_primary));
        holder.subtitleView.setTextColor(context.getColor(isEpgUpcoming ? R.color.text_dimmed : R.color.text_secondary));
        String logoUrl = channel.logoUrl;
        ImageView logo = holder.logoView;
        // Logos load only for a non-blank URL; upcoming rows get 0.4 alpha, memory and disk
        // caching are on, and the transition is disabled.
        if (logoUrl != null && !StringUtils2.isBlank(logoUrl)) {
            logo.setVisibility(View.VISIBLE);
            logo.setAlpha(isEpgUpcoming ? 0.4f : 1.0f);
            coil.ImageLoader loader = StreamManager.getImageLoader(logo.getContext());
            ImageRequest.Builder b = new ImageRequest.Builder(logo.getContext());
            b.data(logoUrl);
            b.target(logo);
            b.memoryCachePolicy(coil.request.CachePolicy.ENABLED).diskCachePolicy(coil.request.CachePolicy.ENABLED);
            b.transitionFactory(Transition.Factory.NONE);
            b.placeholder(0);
            ImageRequest request = b.build();
            loader.enqueue(request);
            // The filter is set on every bind, so a recycled ImageView never keeps a filter from
            // an earlier row.
            logo.setColorFilter(grayscaleEnabled ? grayscaleFilter : null);
        } else {
            logo.setVisibility(View.GONE);
        }
        SearchCategory category = item.category;
        TextView badge2 = holder.tagView;
        String tag = item.tag;
        if (tag != null && tag.length() != 0) {
            badge2.setVisibility(View.VISIBLE);
            int badgeColorRes;
            // An EPG_CURRENT row always shows "LIVE" in color_success whatever the tag text; other
            // tags pick a color by matching the localized tag strings, with text_dimmed for
            // upcoming rows and text_disabled for unknown tags.
            if (category == SearchCategory.EPG_CURRENT) {
                badge2.setText("LIVE");
                badgeColorRes = R.color.color_success;
            } else {
                badge2.setText(tag);
                if (isEpgUpcoming) {
                    badgeColorRes = R.color.text_dimmed;
                } else if (tag.equals(context.getString(R.string.search_tag_live))) {
                    badgeColorRes = R.color.color_live;
                } else if (tag.equals(context.getString(R.string.search_tag_epg))) {
                    badgeColorRes = R.color.color_epg;
                } else if (tag.equals(context.getString(R.string.search_tag_vod))) {
                    badgeColorRes = R.color.color_vod;
                } else if (tag.equals(context.getString(R.string.search_tag_series))) {
                    badgeColorRes = R.color.color_series;
                } else {
                    badgeColorRes = R.color.text_disabled;
                }
            }
            GradientDrawable drawable;
            // Reuses the badge's GradientDrawable when it already has one, so rebinding a recycled
            // view only recolors it; any other background is replaced.
            Drawable existingBackground = badge2.getBackground();
            if (existingBackground instanceof GradientDrawable) {
                drawable = (GradientDrawable) existingBackground;
            } else {
                drawable = null;
            }

            if (drawable == null) {
                drawable = new GradientDrawable();
                badge2.setBackground(drawable);
            }
            drawable.setColor(context.getColor(badgeColorRes));
            // 4 dp is converted to pixels and truncated: density 2.0 gives 8, density 1.5 gives 6.
            drawable.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.getResources().getDisplayMetrics()));
        } else {
            badge2.setVisibility(View.GONE);
        }

        int bgRes;
        // Live takes precedence over upcoming; every other category gets the plain card.
        if (isLive) {
            bgRes = R.drawable.bg_search_card_live;
        } else if (isEpgUpcoming) {
            bgRes = R.drawable.bg_search_card_upcoming;
        } else {
            bgRes = R.drawable.bg_search_card;
        }
        holder.itemView.setBackgroundResource(bgRes);
        // Clears a selected state left over from a recycled view.
        holder.itemView.setSelected(false);
        holder.itemView.setOnFocusChangeListener(new FocusChangeHandler(1, holder, context, isEpgUpcoming));

        // Navigable rows are VOD, SERIES, LIVE and EPG_CURRENT; they get ResultClickListener with
        // 0 and a ResultLongClickListener told whether the row is VOD or series, while the rest
        // get ResultClickListener with 1 and LongClickListener with 2.
        boolean isVodOrSeries = category == SearchCategory.VOD
                || category == SearchCategory.SERIES;
        boolean isNavigable = isVodOrSeries || isLive;

        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);
        if (isNavigable) {
            holder.itemView.setOnClickListener(new ResultClickListener(this, item, 0));
            holder.itemView.setOnLongClickListener(new ResultLongClickListener(isVodOrSeries, this, item));
        } else {
            holder.itemView.setOnClickListener(new ResultClickListener(this, item, 1));
            holder.itemView.setOnLongClickListener(new LongClickListener(this, item, 2));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return ((List) this.items).size();
    }

    /**
     * Blank input gives "". Categories starting with the stalker or xtream marker yield the
     * trimmed piece at index 2 of their ':' split, or "" when there is none.
     */
    public static final String cleanCategory(String raw) {
        if (StringUtils2.isBlank(raw)) {
            return "";
        }

        if (StringMatcher.startsWith(false, raw, "__stalker_cat__:") || StringMatcher.startsWith(false, raw, "__xtream_cat__:")) {
            String encoded = (String) CollectionUtils3.getOrNull(2, StringUtils2.split(raw, new String[]{":"}, 3, 2));
            if (encoded != null) {
                encoded = StringUtils2.trim(encoded).toString();
            }
            return encoded != null ? encoded : "";
        }

        // When either prefix was removed, cleaned differs from raw and the trimmed remainder is
        // returned, e.g. "Movies: Action" gives "Action".
        String cleaned = StringUtils2.removePrefix(raw, "Movies: ");
        cleaned = StringUtils2.removePrefix(cleaned, "Series: ");
        if (!cleaned.equals(raw)) {
            return StringUtils2.trim(cleaned).toString();
        }

        // Otherwise the text after the last ':' is trimmed and lowercased: "VOD: Filme" becomes
        // "filme" and gives ""; any other segment returns raw unchanged, not the segment.
        String lastSegment = StringUtils2.substringAfterLast(StringUtils2.trim(raw).toString(), ':');
        String normalized = StringUtils2.trim(lastSegment).toString().toLowerCase(Locale.ROOT);
        return switch (normalized) {
            case "movies", "serien", "series", "filme", "movie", "filme & serien" -> "";
            default -> raw;
        };
    }
}
