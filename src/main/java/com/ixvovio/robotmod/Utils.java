/*
 * Picks the content language: it walks the device locales in preference order and returns the
 * first code found in LANGUAGES, falling back to "ru". RVAdapter compares the result with "ru" to
 * choose between Russian and default texts.
 */
package com.ixvovio.robotmod;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.util.Arrays;
import java.util.List;

public class Utils {

    private static final String DEFAULT_LANGUAGE = "ru";

    /**
     * The supported codes; getLangType only ever returns one of these.
     */
    public static final List<Language> LANGUAGES = Arrays.asList(
            new Language("Русский", "ru"),
            new Language("English", "en")
    );

    public static class Language {
        private final String name;
        private final String languageCode;

        Language(String languageName, String languageCode){
            this.name = languageName;
            this.languageCode = languageCode;
        }

        public String getName() {
            return name;
        }

        public String getLanguageCode() {
            return languageCode;
        }
    }

    public static String getLangType(Context context) {
        // From API 24 the whole locale list is checked. For German then English the first match is
        // "en"; German alone falls through to "ru".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            for (int i = 0; i < locales.size(); i++) {
                for (int j=0; j<LANGUAGES.size(); j++) {
                    if (locales.get(i).getLanguage().equals(LANGUAGES.get(j).getLanguageCode())) {
                        return locales.get(i).getLanguage();
                    }
                }
            }
        } else {
            // Older versions expose a single locale, so only that one is compared.
            String lang = context.getResources().getConfiguration().locale.getLanguage();
            for (int i=0; i<LANGUAGES.size(); i++) {
                if (LANGUAGES.get(i).getLanguageCode().equals(lang)) {
                    return lang;
                }
            }
        }
        return DEFAULT_LANGUAGE;
    }

}
