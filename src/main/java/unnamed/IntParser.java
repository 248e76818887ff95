/*
 * Parses a base-10 string with an optional leading '+' or '-' into an Integer or a Long. It
 * returns null instead of throwing for empty text, a lone sign, any non-digit, or a value outside
 * the type's range. Each method walks the characters once and builds the value as a negative
 * number against a negative limit, checking for overflow before each multiply and add. For
 * positive input it flips the sign at the end.
 */
package unnamed;

public abstract class IntParser extends NumberParsing {
    public static Integer parseIntOrNull(String str) {
        StringUtils.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int index = 0;
        char charAt = str.charAt(0);
        int negative = 0;
        // A first character below '0' can only be a sign; characters above '0' that are not digits
        // are rejected later by Character.digit.
        int compareChars = StringUtils.compareChars(charAt, 48);
        int initialLimit = -2147483647;
        // Digits are accumulated as a negative value so that Integer.MIN_VALUE fits
        int result = 0;
        if (compareChars < 0) {
            if (length == 1) {
                return null;
            }
            if (charAt != '+') {
                if (charAt != '-') {
                    return null;
                }
                initialLimit = -2147483648;
                negative = 1;
            }
            index = 1;
        }
        // Coarse threshold checked before each multiply. Once the running value drops below it,
        // the threshold is replaced by limit / 10 (-214748364 for either sign), and dropping below
        // that returns null because the next multiply would overflow.
        int limitBeforeMultiply = -59652323;
        int limit = initialLimit;
        while (index < length) {
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -59652323) {
                    return null;
                }
                limitBeforeMultiply = limit / 10;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            int multiplied = result * 10;
            // The added digit must not pass the limit. For "2147483648" the value is -2147483640
            // before the last digit, and -2147483640 < -2147483647 + 8, so null is returned. With
            // a leading '-' the limit is -2147483648, and the result is exactly Integer.MIN_VALUE.
            if (multiplied < limit + digit) {
                return null;
            }
            result = multiplied - digit;
            index++;
        }
        return negative != 0 ? Integer.valueOf(result) : Integer.valueOf(-result);
    }

    public static Long parseLongOrNull(String str) {
        StringUtils.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int index = 0;
        char charAt = str.charAt(0);
        int compareChars = StringUtils.compareChars(charAt, 48);
        long limit = -9223372036854775807L;
        int negative = 0;
        if (compareChars < 0) {
            if (length == 1) {
                return null;
            }
            if (charAt != '+') {
                if (charAt != '-') {
                    return null;
                }
                limit = -9223372036854775808L;
                negative = 1;
            }
            index = 1;
        }
        // Digits are accumulated as a negative value so that Long.MIN_VALUE fits
        long result = 0;
        // Same two-stage overflow guard as in parseIntOrNull, with limit / 10 computed from the
        // long limit.
        long limitBeforeMultiply = -256204778801521550L;
        while (index < length) {
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) {
                    return null;
                }
                limitBeforeMultiply = limit / 10;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            long multiplied = result * 10;
            long digitValue = digit;
            if (multiplied < limit + digitValue) {
                return null;
            }
            result = multiplied - digitValue;
            index++;
        }
        return negative != 0 ? Long.valueOf(result) : Long.valueOf(-result);
    }
}
