/*
 * Holds one channel as an immutable value with 43 public final fields, so any change means
 * building a new instance. The full constructor assigns every field as given. The mask constructor
 * and copy$default both end in that constructor: the first swaps flagged arguments for defaults,
 * and the second takes flagged fields from an existing channel. equals, hashCode and toString each
 * cover every field, contentHash included.
 */
package unnamed;

import java.util.Objects;

public final class Channel {
   /**
    * Set to 0 by the mask constructor when bit 0 of mask1 is set; otherwise stored as given, with
    * no check on sign or uniqueness.
    */
   public final long id;
   /**
    * This field and name, group and url have no default in the mask constructor: bits 1 to 4 of
    * mask1 are never tested there, so they always keep the caller's value, which may be null.
    */
   public final long playlistId;
   public final String name;
   public final String group;
   public final String url;
   public final String logoUrl;
   public final String epgId;
   public final String tvgName;
   public final String drmLicenseUrl;
   public final String drmLicenseType;
   public final String manifestBaseUrl;
   public final String customHeaders;
   public final String manifestHeaders;
   public final String licenseHeaders;
   public final String drmLicenseFlags;
   public final String drmLicenseData;
   public final String manifestType;
   /**
    * Defaults to false through mask1 bit 17 (131072); the other two booleans, isHidden and
    * isFavorite, use bits 20 and 27.
    */
   public final boolean forceL1;
   public final String clearKeyJson;
   public final String xvipToken;
   public final boolean isHidden;
   public final String customEpgId;
   public final String catchupType;
   /**
    * Boxed, so null is a separate state from 0; the mask default is null, and equals compares it
    * with Objects.equals.
    */
   public final Integer catchupDays;
   public final String catchupSource;
   public final String selectedAudioTrack;
   public final String selectedVideoTrack;
   public final boolean isFavorite;
   public final String plot;
   /**
    * The three long fields use the top three bits of mask1 (536870912, 1073741824 and 0x80000000);
    * the last is the sign bit, so any negative mask1 defaults totalDurationMs to 0.
    */
   public final long lastPlayedMs;
   public final long savedPositionMs;
   public final long totalDurationMs;
   public final String customName;
   public final Integer channelNumber;
   public final Float epgTimeShift;
   public final String tvgCountry;
   public final String tvgLanguage;
   public final String tvgType;
   public final String tvgEpgId;
   public final String customLogoUrl;
   /**
    * A primitive that defaults to 0 through mask2 bit 8 (256), so a defaulted value can't be told
    * apart from a passed 0.
    */
   public final int m3uIndex;
   public final String m3uLogoUrl;
   /**
    * Always 0 from the mask constructor; only the full constructor and copy$default can store
    * another value.
    */
   public final long contentHash;

   // Fields whose bit is set in the masks get their default value; contentHash is always 0.
   public Channel(long id, long playlistId, String name, String group, String url, String logoUrl, String epgId, String tvgName, String drmLicenseUrl, String drmLicenseType, String manifestBaseUrl, String customHeaders, String manifestHeaders, String licenseHeaders, String drmLicenseFlags, String drmLicenseData, String manifestType, boolean forceL1, String clearKeyJson, String xvipToken, boolean isHidden, String customEpgId, String catchupType, Integer catchupDays, String catchupSource, String selectedAudioTrack, String selectedVideoTrack, boolean isFavorite, String plot, long lastPlayedMs, long savedPositionMs, long totalDurationMs, String customName, Integer channelNumber, Float epgTimeShift, String tvgCountry, String tvgLanguage, String tvgType, String tvgEpgId, String customLogoUrl, int m3uIndex, String m3uLogoUrl, int mask1, int mask2) {
      // Bit k of mask1 matches parameter k counting from 0 (id is bit 0, logoUrl bit 5 = 32), and
      // bit k of mask2 matches parameter 32 + k (customName is bit 0, m3uLogoUrl bit 9 = 512).
      // References default to null, booleans to false, numbers to 0. Example: mask1 = 96 (32 + 64)
      // and mask2 = 0 give a channel with logoUrl and epgId null and every other field as passed.
      // contentHash is not a parameter, so mask2 bit 10 has no effect here.
      this((mask1 & 1) != 0 ? 0L : id,
            playlistId,
            name,
            group,
            url,
            (mask1 & 32) != 0 ? null : logoUrl,
            (mask1 & 64) != 0 ? null : epgId,
            (mask1 & 128) != 0 ? null : tvgName,
            (mask1 & 256) != 0 ? null : drmLicenseUrl,
            (mask1 & 512) != 0 ? null : drmLicenseType,
            (mask1 & 1024) != 0 ? null : manifestBaseUrl,
            (mask1 & 2048) != 0 ? null : customHeaders,
            (mask1 & 4096) != 0 ? null : manifestHeaders,
            (mask1 & 8192) != 0 ? null : licenseHeaders,
            (mask1 & 16384) != 0 ? null : drmLicenseFlags,
            (mask1 & 32768) != 0 ? null : drmLicenseData,
            (mask1 & 65536) != 0 ? null : manifestType,
            (mask1 & 131072) != 0 ? false : forceL1,
            (mask1 & 262144) != 0 ? null : clearKeyJson,
            (mask1 & 524288) != 0 ? null : xvipToken,
            (mask1 & 1048576) != 0 ? false : isHidden,
            (mask1 & 2097152) != 0 ? null : customEpgId,
            (mask1 & 4194304) != 0 ? null : catchupType,
            (mask1 & 8388608) != 0 ? null : catchupDays,
            (mask1 & 16777216) != 0 ? null : catchupSource,
            (mask1 & 33554432) != 0 ? null : selectedAudioTrack,
            (mask1 & 67108864) != 0 ? null : selectedVideoTrack,
            (mask1 & 134217728) != 0 ? false : isFavorite,
            (mask1 & 268435456) != 0 ? null : plot,
            (mask1 & 536870912) != 0 ? 0L : lastPlayedMs,
            (mask1 & 1073741824) != 0 ? 0L : savedPositionMs,
            (mask1 & 0x80000000) != 0 ? 0L : totalDurationMs,
            (mask2 & 1) != 0 ? null : customName,
            (mask2 & 2) != 0 ? null : channelNumber,
            (mask2 & 4) != 0 ? null : epgTimeShift,
            (mask2 & 8) != 0 ? null : tvgCountry,
            (mask2 & 16) != 0 ? null : tvgLanguage,
            (mask2 & 32) != 0 ? null : tvgType,
            (mask2 & 64) != 0 ? null : tvgEpgId,
            (mask2 & 128) != 0 ? null : customLogoUrl,
            (mask2 & 256) != 0 ? 0 : m3uIndex,
            (mask2 & 512) != 0 ? null : m3uLogoUrl,
            0L);
   }

   /**
    * The only constructor that assigns fields; it does no null checks or validation, so any
    * reference field, name and url included, may end up null.
    */
   public Channel(long id, long playlistId, String name, String group, String url, String logoUrl, String epgId, String tvgName, String drmLicenseUrl, String drmLicenseType, String manifestBaseUrl, String customHeaders, String manifestHeaders, String licenseHeaders, String drmLicenseFlags, String drmLicenseData, String manifestType, boolean forceL1, String clearKeyJson, String xvipToken, boolean isHidden, String customEpgId, String catchupType, Integer catchupDays, String catchupSource, String selectedAudioTrack, String selectedVideoTrack, boolean isFavorite, String plot, long lastPlayedMs, long savedPositionMs, long totalDurationMs, String customName, Integer channelNumber, Float epgTimeShift, String tvgCountry, String tvgLanguage, String tvgType, String tvgEpgId, String customLogoUrl, int m3uIndex, String m3uLogoUrl, long contentHash) {
      this.id = id;
      this.playlistId = playlistId;
      this.name = name;
      this.group = group;
      this.url = url;
      this.logoUrl = logoUrl;
      this.epgId = epgId;
      this.tvgName = tvgName;
      this.drmLicenseUrl = drmLicenseUrl;
      this.drmLicenseType = drmLicenseType;
      this.manifestBaseUrl = manifestBaseUrl;
      this.customHeaders = customHeaders;
      this.manifestHeaders = manifestHeaders;
      this.licenseHeaders = licenseHeaders;
      this.drmLicenseFlags = drmLicenseFlags;
      this.drmLicenseData = drmLicenseData;
      this.manifestType = manifestType;
      this.forceL1 = forceL1;
      this.clearKeyJson = clearKeyJson;
      this.xvipToken = xvipToken;
      this.isHidden = isHidden;
      this.customEpgId = customEpgId;
      this.catchupType = catchupType;
      this.catchupDays = catchupDays;
      this.catchupSource = catchupSource;
      this.selectedAudioTrack = selectedAudioTrack;
      this.selectedVideoTrack = selectedVideoTrack;
      this.isFavorite = isFavorite;
      this.plot = plot;
      this.lastPlayedMs = lastPlayedMs;
      this.savedPositionMs = savedPositionMs;
      this.totalDurationMs = totalDurationMs;
      this.customName = customName;
      this.channelNumber = channelNumber;
      this.epgTimeShift = epgTimeShift;
      this.tvgCountry = tvgCountry;
      this.tvgLanguage = tvgLanguage;
      this.tvgType = tvgType;
      this.tvgEpgId = tvgEpgId;
      this.customLogoUrl = customLogoUrl;
      this.m3uIndex = m3uIndex;
      this.m3uLogoUrl = m3uLogoUrl;
      this.contentHash = contentHash;
   }

   /**
    * Only some fields have getters; forceL1, tvgName, catchupType and the other fields without one
    * are read from their public fields.
    */
   public final long getId() {
      return this.id;
   }

   public final long getPlaylistId() {
      return this.playlistId;
   }

   public final String getName() {
      return this.name;
   }

   public final String getGroup() {
      return this.group;
   }

   public final String getUrl() {
      return this.url;
   }

   public final String getLogoUrl() {
      return this.logoUrl;
   }

   public final String getEpgId() {
      return this.epgId;
   }

   public final String getDrmLicenseUrl() {
      return this.drmLicenseUrl;
   }

   public final String getDrmLicenseType() {
      return this.drmLicenseType;
   }

   public final String getCustomHeaders() {
      return this.customHeaders;
   }

   public final String getManifestType() {
      return this.manifestType;
   }

   /**
    * Shares its name with the field, so channel.isHidden() and channel.isHidden both compile and
    * give the same value.
    */
   public final boolean isHidden() {
      return this.isHidden;
   }

   public final String getCustomEpgId() {
      return this.customEpgId;
   }

   public final String getSelectedAudioTrack() {
      return this.selectedAudioTrack;
   }

   public final String getSelectedVideoTrack() {
      return this.selectedVideoTrack;
   }

   /**
    * Returns 0 when the mask constructor defaulted it through mask1 bit 29.
    */
   public final long getLastPlayedMs() {
      return this.lastPlayedMs;
   }

   public final long getSavedPositionMs() {
      return this.savedPositionMs;
   }

   public final long getTotalDurationMs() {
      return this.totalDurationMs;
   }

   public final String getCustomName() {
      return this.customName;
   }

   /**
    * May return null, since channelNumber is boxed and its mask default is null.
    */
   public final Integer getChannelNumber() {
      return this.channelNumber;
   }

   public final Float getEpgTimeShift() {
      return this.epgTimeShift;
   }

   public final String getCustomLogoUrl() {
      return this.customLogoUrl;
   }

   // Fields whose bit is set in the masks are taken from the given channel; the others come from the arguments.
   public static Channel copy$default(Channel channel, long id, long playlistId, String name, String group, String url, String logoUrl, String drmLicenseUrl, String drmLicenseType, String customHeaders, String manifestHeaders, String manifestType, boolean isHidden, String customEpgId, String selectedAudioTrack, String selectedVideoTrack, boolean isFavorite, String plot, long lastPlayedMs, long savedPositionMs, long totalDurationMs, String customName, String tvgType, String customLogoUrl, int m3uIndex, String m3uLogoUrl, long contentHash, int mask1, int mask2) {
      // Bits keep the positions of the mask constructor, one per field in declaration order, so
      // some bits are never tested because their field has no parameter here: bits 6, 7, 10, 13 to
      // 15, 17 to 19 and 22 to 24 of mask1, and bits 1 to 4 and 6 of mask2. Example: to change
      // only isFavorite, pass isFavorite = true, mask1 with every bit set except 134217728, and
      // mask2 = 1953 (1 + 32 + 128 + 256 + 512 + 1024). Every other field then comes from channel.
      if ((mask1 & 1) != 0) {
         id = channel.id;
      }

      if ((mask1 & 2) != 0) {
         playlistId = channel.playlistId;
      }

      if ((mask1 & 4) != 0) {
         name = channel.name;
      }

      if ((mask1 & 8) != 0) {
         group = channel.group;
      }

      if ((mask1 & 16) != 0) {
         url = channel.url;
      }

      if ((mask1 & 32) != 0) {
         logoUrl = channel.logoUrl;
      }

      if ((mask1 & 256) != 0) {
         drmLicenseUrl = channel.drmLicenseUrl;
      }

      if ((mask1 & 512) != 0) {
         drmLicenseType = channel.drmLicenseType;
      }

      if ((mask1 & 2048) != 0) {
         customHeaders = channel.customHeaders;
      }

      if ((mask1 & 4096) != 0) {
         manifestHeaders = channel.manifestHeaders;
      }

      if ((mask1 & 65536) != 0) {
         manifestType = channel.manifestType;
      }

      if ((mask1 & 1048576) != 0) {
         isHidden = channel.isHidden;
      }

      if ((mask1 & 2097152) != 0) {
         customEpgId = channel.customEpgId;
      }

      if ((mask1 & 33554432) != 0) {
         selectedAudioTrack = channel.selectedAudioTrack;
      }

      if ((mask1 & 67108864) != 0) {
         selectedVideoTrack = channel.selectedVideoTrack;
      }

      if ((mask1 & 134217728) != 0) {
         isFavorite = channel.isFavorite;
      }

      if ((mask1 & 268435456) != 0) {
         plot = channel.plot;
      }

      if ((mask1 & 536870912) != 0) {
         lastPlayedMs = channel.lastPlayedMs;
      }

      if ((mask1 & 1073741824) != 0) {
         savedPositionMs = channel.savedPositionMs;
      }

      if ((mask1 & 0x80000000) != 0) {
         totalDurationMs = channel.totalDurationMs;
      }

      if ((mask2 & 1) != 0) {
         customName = channel.customName;
      }

      if ((mask2 & 32) != 0) {
         tvgType = channel.tvgType;
      }

      if ((mask2 & 128) != 0) {
         customLogoUrl = channel.customLogoUrl;
      }

      if ((mask2 & 256) != 0) {
         m3uIndex = channel.m3uIndex;
      }

      if ((mask2 & 512) != 0) {
         m3uLogoUrl = channel.m3uLogoUrl;
      }

      // Bit 10 of mask2 has no counterpart in the mask constructor: set, it keeps the source's
      // contentHash; clear, it stores the contentHash argument.
      if ((mask2 & 1024) != 0) {
         contentHash = channel.contentHash;
      }

      // Fields with no parameter are always read from channel, so channel must be non-null even
      // when both masks are zero. Because the result goes through the full constructor, it can
      // carry a nonzero contentHash, unlike the mask constructor.
      return new Channel(id, playlistId, name, group, url, logoUrl, channel.epgId, channel.tvgName, drmLicenseUrl, drmLicenseType, channel.manifestBaseUrl, customHeaders, manifestHeaders, channel.licenseHeaders, channel.drmLicenseFlags, channel.drmLicenseData, manifestType, channel.forceL1, channel.clearKeyJson, channel.xvipToken, isHidden, customEpgId, channel.catchupType, channel.catchupDays, channel.catchupSource, selectedAudioTrack, selectedVideoTrack, isFavorite, plot, lastPlayedMs, savedPositionMs, totalDurationMs, customName, channel.channelNumber, channel.epgTimeShift, channel.tvgCountry, channel.tvgLanguage, tvgType, channel.tvgEpgId, customLogoUrl, m3uIndex, m3uLogoUrl, contentHash);
   }

   public String toString() {
      // Lists all 43 fields in declaration order as name=value pairs inside Channel(...); string
      // concatenation prints null fields as the text null, so a partly defaulted channel still
      // prints without throwing.
      return "Channel(id=" + this.id + ", playlistId=" + this.playlistId + ", name=" + this.name + ", group=" + this.group + ", url=" + this.url + ", logoUrl=" + this.logoUrl + ", epgId=" + this.epgId + ", tvgName=" + this.tvgName + ", drmLicenseUrl=" + this.drmLicenseUrl + ", drmLicenseType=" + this.drmLicenseType + ", manifestBaseUrl=" + this.manifestBaseUrl + ", customHeaders=" + this.customHeaders + ", manifestHeaders=" + this.manifestHeaders + ", licenseHeaders=" + this.licenseHeaders + ", drmLicenseFlags=" + this.drmLicenseFlags + ", drmLicenseData=" + this.drmLicenseData + ", manifestType=" + this.manifestType + ", forceL1=" + this.forceL1 + ", clearKeyJson=" + this.clearKeyJson + ", xvipToken=" + this.xvipToken + ", isHidden=" + this.isHidden + ", customEpgId=" + this.customEpgId + ", catchupType=" + this.catchupType + ", catchupDays=" + this.catchupDays + ", catchupSource=" + this.catchupSource + ", selectedAudioTrack=" + this.selectedAudioTrack + ", selectedVideoTrack=" + this.selectedVideoTrack + ", isFavorite=" + this.isFavorite + ", plot=" + this.plot + ", lastPlayedMs=" + this.lastPlayedMs + ", savedPositionMs=" + this.savedPositionMs + ", totalDurationMs=" + this.totalDurationMs + ", customName=" + this.customName + ", channelNumber=" + this.channelNumber + ", epgTimeShift=" + this.epgTimeShift + ", tvgCountry=" + this.tvgCountry + ", tvgLanguage=" + this.tvgLanguage + ", tvgType=" + this.tvgType + ", tvgEpgId=" + this.tvgEpgId + ", customLogoUrl=" + this.customLogoUrl + ", m3uIndex=" + this.m3uIndex + ", m3uLogoUrl=" + this.m3uLogoUrl + ", contentHash=" + this.contentHash + ")";
   }

   public int hashCode() {
      // Builds the hash as a multiply-by-31 chain: each step adds a field's hash to the running
      // value and multiplies by 31. Example: id = 1 gives Long.hashCode(1) = 1, times 31 = 31,
      // before playlistId is mixed in.
      int hash = Long.hashCode(this.id) * 31;
      // playlistId goes to HashUtils.combineLong, then name, group and url each go in turn to
      // LogUtils.hashIntString with the running value and 31.
      hash = LogUtils.hashIntString(LogUtils.hashIntString(LogUtils.hashIntString(HashUtils.combineLong(this.playlistId, hash, 31), 31, this.name), 31, this.group), 31, this.url);
      // A null reference adds 0 but still costs one multiply by 31, so field order alone shapes
      // the result; reordering these lines changes every hash.
      hash = (hash + (this.logoUrl == null ? 0 : this.logoUrl.hashCode())) * 31;
      hash = (hash + (this.epgId == null ? 0 : this.epgId.hashCode())) * 31;
      hash = (hash + (this.tvgName == null ? 0 : this.tvgName.hashCode())) * 31;
      hash = (hash + (this.drmLicenseUrl == null ? 0 : this.drmLicenseUrl.hashCode())) * 31;
      hash = (hash + (this.drmLicenseType == null ? 0 : this.drmLicenseType.hashCode())) * 31;
      hash = (hash + (this.manifestBaseUrl == null ? 0 : this.manifestBaseUrl.hashCode())) * 31;
      hash = (hash + (this.customHeaders == null ? 0 : this.customHeaders.hashCode())) * 31;
      hash = (hash + (this.manifestHeaders == null ? 0 : this.manifestHeaders.hashCode())) * 31;
      hash = (hash + (this.licenseHeaders == null ? 0 : this.licenseHeaders.hashCode())) * 31;
      hash = (hash + (this.drmLicenseFlags == null ? 0 : this.drmLicenseFlags.hashCode())) * 31;
      hash = (hash + (this.drmLicenseData == null ? 0 : this.drmLicenseData.hashCode())) * 31;
      // Each boolean goes to LogUtils.hashIntBool right after the string step before it, which
      // keeps the chain in declaration order.
      hash = LogUtils.hashIntBool((hash + (this.manifestType == null ? 0 : this.manifestType.hashCode())) * 31, 31, this.forceL1);
      hash = (hash + (this.clearKeyJson == null ? 0 : this.clearKeyJson.hashCode())) * 31;
      hash = LogUtils.hashIntBool((hash + (this.xvipToken == null ? 0 : this.xvipToken.hashCode())) * 31, 31, this.isHidden);
      hash = (hash + (this.customEpgId == null ? 0 : this.customEpgId.hashCode())) * 31;
      hash = (hash + (this.catchupType == null ? 0 : this.catchupType.hashCode())) * 31;
      hash = (hash + (this.catchupDays == null ? 0 : this.catchupDays.hashCode())) * 31;
      hash = (hash + (this.catchupSource == null ? 0 : this.catchupSource.hashCode())) * 31;
      hash = (hash + (this.selectedAudioTrack == null ? 0 : this.selectedAudioTrack.hashCode())) * 31;
      hash = LogUtils.hashIntBool((hash + (this.selectedVideoTrack == null ? 0 : this.selectedVideoTrack.hashCode())) * 31, 31, this.isFavorite);
      hash = (hash + (this.plot == null ? 0 : this.plot.hashCode())) * 31;
      // The long fields go through HashUtils.combineLong with the running value and 31, in the
      // same way as playlistId earlier.
      hash = HashUtils.combineLong(this.lastPlayedMs, hash, 31);
      hash = HashUtils.combineLong(this.savedPositionMs, hash, 31);
      hash = HashUtils.combineLong(this.totalDurationMs, hash, 31);
      hash = (hash + (this.customName == null ? 0 : this.customName.hashCode())) * 31;
      hash = (hash + (this.channelNumber == null ? 0 : this.channelNumber.hashCode())) * 31;
      hash = (hash + (this.epgTimeShift == null ? 0 : this.epgTimeShift.hashCode())) * 31;
      hash = (hash + (this.tvgCountry == null ? 0 : this.tvgCountry.hashCode())) * 31;
      hash = (hash + (this.tvgLanguage == null ? 0 : this.tvgLanguage.hashCode())) * 31;
      hash = (hash + (this.tvgType == null ? 0 : this.tvgType.hashCode())) * 31;
      hash = (hash + (this.tvgEpgId == null ? 0 : this.tvgEpgId.hashCode())) * 31;
      hash = (hash + (this.customLogoUrl == null ? 0 : this.customLogoUrl.hashCode())) * 31;
      // m3uIndex, the only int field, goes through HashUtils.combineHash.
      hash = HashUtils.combineHash(this.m3uIndex, hash, 31);
      hash = (hash + (this.m3uLogoUrl == null ? 0 : this.m3uLogoUrl.hashCode())) * 31;
      // contentHash is added last with no further multiply by 31. Every field that equals compares
      // also feeds this hash, so a field added to one method must be added to the other.
      return Long.hashCode(this.contentHash) + hash;
   }

   /**
    * Compares all 43 fields, contentHash included, so two channels with the same content but
    * different contentHash are unequal. Checks run in declaration order and stop at the first
    * mismatch. Primitives use ==, and references use Objects.equals.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Channel)) {
         return false;
      } else {
         Channel channel = (Channel)other;
         if (this.id != channel.id) {
            return false;
         } else if (this.playlistId != channel.playlistId) {
            return false;
         } else if (!Objects.equals(this.name, channel.name)) {
            return false;
         } else if (!Objects.equals(this.group, channel.group)) {
            return false;
         } else if (!Objects.equals(this.url, channel.url)) {
            return false;
         } else if (!Objects.equals(this.logoUrl, channel.logoUrl)) {
            return false;
         } else if (!Objects.equals(this.epgId, channel.epgId)) {
            return false;
         } else if (!Objects.equals(this.tvgName, channel.tvgName)) {
            return false;
         } else if (!Objects.equals(this.drmLicenseUrl, channel.drmLicenseUrl)) {
            return false;
         } else if (!Objects.equals(this.drmLicenseType, channel.drmLicenseType)) {
            return false;
         } else if (!Objects.equals(this.manifestBaseUrl, channel.manifestBaseUrl)) {
            return false;
         } else if (!Objects.equals(this.customHeaders, channel.customHeaders)) {
            return false;
         } else if (!Objects.equals(this.manifestHeaders, channel.manifestHeaders)) {
            return false;
         } else if (!Objects.equals(this.licenseHeaders, channel.licenseHeaders)) {
            return false;
         } else if (!Objects.equals(this.drmLicenseFlags, channel.drmLicenseFlags)) {
            return false;
         } else if (!Objects.equals(this.drmLicenseData, channel.drmLicenseData)) {
            return false;
         } else if (!Objects.equals(this.manifestType, channel.manifestType)) {
            return false;
         } else if (this.forceL1 != channel.forceL1) {
            return false;
         } else if (!Objects.equals(this.clearKeyJson, channel.clearKeyJson)) {
            return false;
         } else if (!Objects.equals(this.xvipToken, channel.xvipToken)) {
            return false;
         } else if (this.isHidden != channel.isHidden) {
            return false;
         } else if (!Objects.equals(this.customEpgId, channel.customEpgId)) {
            return false;
         } else if (!Objects.equals(this.catchupType, channel.catchupType)) {
            return false;
         } else if (!Objects.equals(this.catchupDays, channel.catchupDays)) {
            return false;
         } else if (!Objects.equals(this.catchupSource, channel.catchupSource)) {
            return false;
         } else if (!Objects.equals(this.selectedAudioTrack, channel.selectedAudioTrack)) {
            return false;
         } else if (!Objects.equals(this.selectedVideoTrack, channel.selectedVideoTrack)) {
            return false;
         } else if (this.isFavorite != channel.isFavorite) {
            return false;
         } else if (!Objects.equals(this.plot, channel.plot)) {
            return false;
         } else if (this.lastPlayedMs != channel.lastPlayedMs) {
            return false;
         } else if (this.savedPositionMs != channel.savedPositionMs) {
            return false;
         } else if (this.totalDurationMs != channel.totalDurationMs) {
            return false;
         } else if (!Objects.equals(this.customName, channel.customName)) {
            return false;
         } else if (!Objects.equals(this.channelNumber, channel.channelNumber)) {
            return false;
         } else if (!Objects.equals(this.epgTimeShift, channel.epgTimeShift)) {
            return false;
         } else if (!Objects.equals(this.tvgCountry, channel.tvgCountry)) {
            return false;
         } else if (!Objects.equals(this.tvgLanguage, channel.tvgLanguage)) {
            return false;
         } else if (!Objects.equals(this.tvgType, channel.tvgType)) {
            return false;
         } else if (!Objects.equals(this.tvgEpgId, channel.tvgEpgId)) {
            return false;
         } else if (!Objects.equals(this.customLogoUrl, channel.customLogoUrl)) {
            return false;
         } else if (this.m3uIndex != channel.m3uIndex) {
            return false;
         } else if (!Objects.equals(this.m3uLogoUrl, channel.m3uLogoUrl)) {
            return false;
         } else {
            // Two channels equal in every other field still differ here when one came from the
            // mask constructor (contentHash 0) and the other carries a nonzero hash.
            return this.contentHash == channel.contentHash;
         }
      }
   }

}
