package unnamed;

/**
 * The content hash of a channel entry as read from an M3U file (stored in Channel.contentHash): a
 * 64-bit FNV-1a hash over the fields the file sets, so an entry whose line changes gets a new hash.
 * User state (custom name, favourite, hidden, positions) and the row ids are not part of it.
 */
public final class ChannelKeys {
    private ChannelKeys() {
    }

    public static long computeKeyHash(Channel channel) {
        Object[] fields = {
                channel.name, channel.group, channel.url, channel.logoUrl, channel.epgId, channel.tvgName,
                channel.drmLicenseUrl, channel.drmLicenseType, channel.manifestBaseUrl, channel.customHeaders,
                channel.manifestHeaders, channel.licenseHeaders, channel.drmLicenseFlags, channel.drmLicenseData,
                channel.manifestType, channel.forceL1, channel.clearKeyJson, channel.xvipToken, channel.catchupType,
                channel.catchupDays, channel.catchupSource, channel.plot, channel.channelNumber, channel.epgTimeShift,
                channel.tvgCountry, channel.tvgLanguage, channel.tvgType, channel.tvgEpgId, channel.m3uLogoUrl
        };
        long hash = 0xcbf29ce484222325L;
        for (Object field : fields) {
            String text = field == null ? "\u0000" : field.toString();
            for (int i = 0; i < text.length(); i++) {
                hash ^= text.charAt(i);
                hash *= 0x100000001b3L;
            }
            // Field separator, so ("ab", "c") and ("a", "bc") differ.
            hash ^= 0x1f;
            hash *= 0x100000001b3L;
        }
        return hash;
    }
}
