package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orderings used for episode, season and title lists and for the voice-command tables.
 * Kinds 5 and 7 put longer strings first (voice prefixes: "schalte um auf" before "schalte"), kind 6
 * does the same by the key of a map entry (number words: "zwei stunden" before "zwei"). Every other
 * kind, and the no-argument form, is a natural order: runs of digits compare by their value, so
 * "Episode 2" comes before "Episode 10" and season "9" before "10"; text compares ignoring case.
 * Channels compare by name.
 */
public final class EpisodeComparator implements Comparator<Object> {
    public final int kind;

    public EpisodeComparator() {
        this(0);
    }

    public EpisodeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 5:
            case 7:
                return Integer.compare(text(b).length(), text(a).length());
            case 6:
                return Integer.compare(text(((Map.Entry) b).getKey()).length(), text(((Map.Entry) a).getKey()).length());
            default:
                return naturalCompare(text(a), text(b));
        }
    }

    private static String text(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Channel) {
            String name = ((Channel) o).name;
            return name != null ? name : "";
        }
        return o.toString();
    }

    static int naturalCompare(String a, String b) {
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int si = i;
                int sj = j;
                while (i < a.length() && Character.isDigit(a.charAt(i))) {
                    i++;
                }
                while (j < b.length() && Character.isDigit(b.charAt(j))) {
                    j++;
                }
                String na = stripZeros(a.substring(si, i));
                String nb = stripZeros(b.substring(sj, j));
                if (na.length() != nb.length()) {
                    return Integer.compare(na.length(), nb.length());
                }
                int c = na.compareTo(nb);
                if (c != 0) {
                    return c;
                }
            } else {
                int c = Character.compare(Character.toLowerCase(ca), Character.toLowerCase(cb));
                if (c != 0) {
                    return c;
                }
                i++;
                j++;
            }
        }
        return Integer.compare(a.length() - i, b.length() - j);
    }

    private static String stripZeros(String digits) {
        int k = 0;
        while (k < digits.length() - 1 && digits.charAt(k) == '0') {
            k++;
        }
        return digits.substring(k);
    }
}
