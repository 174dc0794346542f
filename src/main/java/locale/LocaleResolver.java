/*
 * Connects a LocaleChannel to Android locale resources. The constructor installs a delegate on the
 * channel that looks up a string resource by name, optionally in a requested locale. matchLocale
 * chooses among candidate locales by the device's preferences, using a strategy that depends on
 * the API level. updateLocale flattens a configuration's locales and sends them over the channel,
 * and parseLocale turns a tag string into the Locale the delegate uses.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import channels.LocaleChannel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Resolves string resources and preferred locales for a locale channel.
 */
public final class LocaleResolver {
  public final Context context;
  public final LocaleChannel resolver;

  public LocaleResolver(
      Context context,
      LocaleChannel resolver) {
    this.context = context;
    this.resolver = resolver;

    // Assigning the delegate replaces any earlier one, so the most recent LocaleResolver built for
    // a channel handles lookups.
    resolver.localizationDelegate = new LocaleChannel.LocalizationDelegate() {
      @Override
      public String localize(String key, String locale) {
        Context localeContext = LocaleResolver.this.context;

        if (locale != null) {
          Locale parsedLocale = parseLocale(locale);
          // Copying the configuration leaves the app's own resources unchanged, while the derived
          // context resolves strings in the requested locale.
          Configuration configuration = new Configuration(LocaleResolver.this.context.getResources().getConfiguration());
          configuration.setLocale(parsedLocale);
          localeContext = LocaleResolver.this.context.createConfigurationContext(configuration);
        }

        String packageName = LocaleResolver.this.context.getPackageName();
        int id = localeContext.getResources().getIdentifier(key, "string", packageName);

        // getIdentifier returns 0 when no string resource has that name, and that case is reported
        // as null.
        return (id != 0) ? localeContext.getResources().getString(id) : null;
      }
    };
  }

  public static Locale parseLocale(String locale) {
    // A script part, if present, is kept as the locale's variant
    String[] parts = locale.replace('_', '-').split("-", -1);
    String language = parts[0];
    String region = "";
    String script = "";

    // A four-letter second part is a script, and the region then comes from the third part. For
    // example zh_Hant_TW splits into zh, Hant, TW and yields language zh, country TW and variant
    // Hant, while en-419 takes 419 as the region.
    if (parts.length > 1 && parts[1].length() == 4) {
      script = parts[1];

      if (parts.length > 2 && parts[2].length() >= 2 && parts[2].length() <= 3) {
        region = parts[2];
      }
    } else if (parts.length > 1 && parts[1].length() >= 2 && parts[1].length() <= 3) {
      region = parts[1];
    }

    return new Locale(language, region, script);
  }

  public Locale matchLocale(ArrayList<Locale> localeCandidates) {
    // Every later path relies on this check to have at least one candidate for the final fallback.
    if (localeCandidates.isEmpty()) {
      return null;
    }

    if (Build.VERSION.SDK_INT >= 26) {
      ArrayList<Locale.LanguageRange> preferences = new ArrayList<>();
      LocaleList localeList = context.getResources().getConfiguration().getLocales();

      // Each device locale adds three ranges in device preference order; for example sr-Latn-RS
      // gives sr-Latn-RS, sr and sr-*.
      for (int i = 0, size = localeList.size(); i < size; i++) {
        Locale locale = localeList.get(i);

        String tag = locale.getLanguage();
        if (!locale.getScript().isEmpty()) {
          tag = tag + "-" + locale.getScript();
        }
        if (!locale.getCountry().isEmpty()) {
          tag = tag + "-" + locale.getCountry();
        }

        preferences.add(new Locale.LanguageRange(tag));
        preferences.add(new Locale.LanguageRange(locale.getLanguage()));
        preferences.add(new Locale.LanguageRange(locale.getLanguage() + "-*"));
      }

      Locale match = Locale.lookup(preferences, localeCandidates);

      if (match != null) {
        return match;
      }
    } else if (Build.VERSION.SDK_INT >= 24) {
      LocaleList localeList = context.getResources().getConfiguration().getLocales();

      // All three passes run for one device locale before the next is tried, so device preference
      // order outranks match quality.
      for (int i = 0, size = localeList.size(); i < size; i++) {
        Locale locale = localeList.get(i);

        // Search for exact match
        for (Locale match : localeCandidates) {
          if (locale.equals(match)) {
            return match;
          }
        }

        // Search for close match (e.g. scripts: ur, ur-PK, ur-Arab-PK)
        for (Locale match : localeCandidates) {
          // Comparing against the full tag only matches a candidate that is a bare language; for
          // example device ur-PK matches candidate ur but not ur-Arab.
          if (locale.getLanguage().equals(match.toLanguageTag())) {
            return match;
          }
        }

        // Search for mismatch in country (e.g. en-US, en-GB)
        for (Locale match : localeCandidates) {
          if (locale.getLanguage().equals(match.getLanguage())) {
            return match;
          }
        }
      }
    } else {
      // Pre-Android 7
      Locale locale = context.getResources().getConfiguration().locale;

      if (locale != null) {
        for (Locale match : localeCandidates) {
          if (locale.equals(match)) {
            return match;
          }
        }

        for (Locale match : localeCandidates) {
          // toString of a bare-language Locale is just the language, so device en_US matches
          // candidate en but not en_GB.
          if (locale.getLanguage().equals(match.toString())) {
            return match;
          }
        }
      }
    }

    // Use first locale as default
    return localeCandidates.get(0);
  }

  public void updateLocale(Configuration config) {
    ArrayList<Locale> locales = new ArrayList<>();

    if (Build.VERSION.SDK_INT >= 24) {
      LocaleList localeList = config.getLocales();
      for (int i = 0, size = localeList.size(); i < size; i++) {
        locales.add(localeList.get(i));
      }
    } else {
      locales.add(config.locale);
    }

    // Each locale is sent as language, country, script and variant
    ArrayList<String> data = new ArrayList<>();
    // Four strings per locale, empty where a part is absent; for example en-US sends en, US and
    // two empty strings.
    for (Locale locale : locales) {
      data.add(locale.getLanguage());
      data.add(locale.getCountry());
      data.add(locale.getScript());
      data.add(locale.getVariant());
    }

    resolver.channel.send("setLocale", data, null);
  }
}
