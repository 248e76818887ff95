package unnamed;

import java.util.regex.Pattern;

/**
 * Tokens of the lenient HTTP/cookie date format: a time, a day of month, a month name and a year,
 * each followed by any non-digit delimiters. MONTH_PATTERN lists the months so that the position of
 * a month's name in the pattern text, divided by 4, is its number (jan = 1 ... dec = 12).
 */
public final class HttpDatePatterns {
    public static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*");
    public static final Pattern DAY_OF_MONTH_PATTERN = Pattern.compile("(\\d{1,2})[^\\d]*");
    public static final Pattern MONTH_PATTERN = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*");
    public static final Pattern YEAR_PATTERN = Pattern.compile("(\\d{2,4})[^\\d]*");

    private HttpDatePatterns() {
    }
}
