package unnamed;

import java.util.ArrayList;

/** Text formatting of EPG entries for the detail pane. */
public final class EpgFormat {
    private EpgFormat() {
    }

    /**
     * The meta line under the title: year, country, categories, episode, rating and star rating
     * of the entry, each only when present, joined with " · ". Empty when the entry has none.
     */
    public static String buildMetaLine(EpgEntry entry) {
        ArrayList<String> parts = new ArrayList<>();
        if (entry.year != null && entry.year > 0) {
            parts.add(String.valueOf(entry.year));
        }
        addIfPresent(parts, entry.country);
        addIfPresent(parts, entry.categories);
        addIfPresent(parts, entry.episodeNum);
        addIfPresent(parts, entry.rating);
        addIfPresent(parts, entry.starRating);
        return String.join(" \u00b7 ", parts);
    }

    private static void addIfPresent(ArrayList<String> parts, String value) {
        if (value != null && !value.trim().isEmpty()) {
            parts.add(value.trim());
        }
    }
}
