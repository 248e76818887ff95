/*
 * Wraps a family of media conversions behind the ValueFunction interface: the kind fixed at
 * construction picks which cast and conversion apply runs on each input. Most kinds turn a media3
 * object into a Bundle or rebuild one from a Bundle. Case 23 quotes a string, and case 24 builds
 * an immutable collection from a collection. The input must have the type the selected case casts
 * to, or apply throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.MediaExtractorCompatInternal;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.session.CommandButton;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

public final class BundleConverter implements ValueFunction {

  /**
   * Values 0 through 28 each have their own case; any other value takes the default branch.
   */
  public final int kind;

  public BundleConverter(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object input) {
    switch (this.kind) {
      case 0:
        return BundledExtractorsAdapter.a0((Extractor) input);
      case 1:
        return ((CommandButton) input).toBundle();
      case 2:
        return ((Cue) input).toSerializableBundle();
      case 3:
        return CueGroup.a0((Cue) input);
      case 4:
        return Cue.fromBundle((Bundle) input);
      case 5:
        return ((Cue) input).toBinderBasedBundle();
      case 6:
        return DefaultGainProvider.Builder.aO((Pair) input);
      case 7:
        return ((TrackGroupArray) input).toBundle();
      case 8:
        DefaultTrackSelector.SelectionOverride override = (DefaultTrackSelector.SelectionOverride) input;
        return override.toBundle();
      case 9:
        return TrackGroupArray.fromBundle((Bundle) input);
      case 10:
        return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) input);
      case 11:
        return new DefaultAnalyticsCollector((Clock) input);
      case 12:
        return ((Label) input).toBundle();
      case 13:
        return Label.fromBundle((Bundle) input);
      case 14:
        return Format.a0((Label) input);
      case 15:
        return ((MediaItem) input).toBundle();
      case 16:
        return MediaItem.fromBundle((Bundle) input);
      case 17:
        return ((MediaItem) input).toBundleIncludeLocalConfiguration();
      case 18:
        return MediaExtractorCompatInternal.a0((Extractor) input);
      case 19:
        return ((StreamKey) input).toBundle();
      case 20:
        return ((MediaItem.SubtitleConfiguration) input).toBundle();
      case 21:
        return StreamKey.fromBundle((Bundle) input);
      case 22:
        return MediaItem.SubtitleConfiguration.fromBundle((Bundle) input);
      case 23:
        {
          // A non-empty string whose chars are all in SAFE_CHARS is returned unchanged. Otherwise
          // it is wrapped in double quotes, with each carriage return, backslash and quote
          // preceded by a backslash. For example, a"b becomes "a\"b", and the empty string becomes
          // a pair of quotes.
          String stringValue = (String) input;
          CharFilter safeChars = SafeCharsets.SAFE_CHARS;
          // Scan from the end for a character that needs quoting
          boolean allSafe = true;
          for (int index = stringValue.length() - 1; index >= 0; index--) {
            if (!safeChars.matches(stringValue.charAt(index))) {
              allSafe = false;
              break;
            }
          }
          if (allSafe) {
            if (!stringValue.isEmpty()) {
              return stringValue;
            }
          }
          // Sixteen spare chars cover the two quotes and some escapes before the builder must
          // grow.
          int length = stringValue.length() + 16;
          StringBuilder result = new StringBuilder(length);
          result.append('\"');
          for (int i2 = 0; i2 < stringValue.length(); i2++) {
            char current = stringValue.charAt(i2);
            if (current == '\r' || current == '\\' || current == '\"') {
              result.append('\\');
            }
            result.append(current);
          }
          result.append('\"');
          return result.toString();
        }
      case 24:
        {
          // An ImmutableMultiMap comes back as is. A MultiMapSource has its key/value pairs copied
          // into a builder, and any other collection has each element added. The builder's array
          // then becomes an ImmutableLongList.
          Iterable iterable = (Collection) input;
          int c = ImmutableMultiMap.DEFAULT_CAPACITY;
          if (iterable instanceof ImmutableMultiMap) {
            return (ImmutableMultiMap) iterable;
          }
          // Get default capacity of builder
          boolean isMultiMap = iterable instanceof MultiMapSource;
          // A plain collection starts the array at 11 slots; a MultiMapSource starts at the size
          // of its list view.
          int capacity = isMultiMap ? ((SnapshotList) ((ImmutableLongList) (MultiMapSource) iterable).asList()).size() : 11;
          MultiMapBuilder mapBuilder = new MultiMapBuilder();
          boolean isBacking = false;
          // The builder starts with backingOwned false, and it is set true only just before the
          // array is wrapped in the result.
          mapBuilder.backingOwned = isBacking;
          ArrayBacking arrayBacking = new ArrayBacking();
          arrayBacking.allocate(capacity);
          mapBuilder.backing = arrayBacking;
          Objects.requireNonNull(arrayBacking);
          if (isMultiMap) {
            MultiMapSource source = (MultiMapSource) iterable;
            ArrayBacking backing = null;
            if (source instanceof ImmutableLongList) {
              backing = ((ImmutableLongList) source).backing;
            }
            // With an array backing, pairs are copied index by index; otherwise they come from the
            // entry set.
            if (backing != null) {
              ArrayBacking arrayBacking2 = mapBuilder.backing;
              arrayBacking2.ensureCapacity(Math.max(arrayBacking2.size, backing.size));
              // -1 is the stop value: an empty backing starts there and copies nothing, and the
              // index turns to -1 after the last slot.
              for (int i3 = backing.size == 0 ? -1 : 0; i3 >= 0; i3 = i3 + 1 < backing.size ? i3 + 1 : -1) {
                UiUtils.checkElementIndex(i3, backing.size);
                Object obj = backing.values[i3];
                UiUtils.checkElementIndex(i3, backing.size);
                mapBuilder.put(backing.keys[i3], obj);
              }
            } else {
              ImmutableMultiMap entriesSource = (ImmutableMultiMap) source;
              Set entries = entriesSource.entries();
              ArrayBacking arrayBacking3 = mapBuilder.backing;
              arrayBacking3.ensureCapacity(Math.max(arrayBacking3.size, entries.size()));
              for (MapEntry mapEntry : (Iterable<MapEntry>) entriesSource.entries()) {
                Object value = mapEntry.value;
                mapBuilder.put(mapEntry.getKey(), value);
              }
            }
          } else {
            for (Object element : iterable) {
              mapBuilder.add(element);
            }
          }
          Objects.requireNonNull(mapBuilder.backing);
          // An empty builder yields the shared EMPTY list rather than a new one.
          if (mapBuilder.backing.size == 0) {
            int c_2 = ImmutableMultiMap.DEFAULT_CAPACITY;
            return ImmutableLongList.EMPTY;
          }
          mapBuilder.backingOwned = true;
          return new ImmutableLongList(mapBuilder.backing);
        }
      case 25:
        return Mp4Extractor.a0((Track) input);
      case 26:
        return Timeline.Window.fromBundle((Bundle) input);
      case 27:
        return Timeline.Period.fromBundle((Bundle) input);
      case 28:
        return Format.fromBundle((Bundle) input);

      default:
        return TrackGroupArray.a0((TrackGroup) input);
    }
  }
}
