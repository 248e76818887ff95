/*
 * Static wrappers that parse a comma-separated language-tag list into a LocaleList and apply it to
 * a TextView's text locales.
 */
package unnamed;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class TextLocaleCompat {
  public static LocaleList localeListFromTags(String language) {
    return LocaleList.forLanguageTags(language);
  }

  public static void setTextLocales(TextView textView, LocaleList locales) {
    textView.setTextLocales(locales);
  }
}
