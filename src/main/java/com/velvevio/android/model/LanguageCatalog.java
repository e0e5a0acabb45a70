/*
 * Lists the other language apps: getLanguages, getAppIconResIds and getAppPackageNames return
 * three arrays that line up by position in the same alphabetical order, so index i in one matches
 * index i in the others. getOtherLanguages walks the language list, drops the excluded language,
 * and wraps each remaining position in a LanguageAppInfo. It then sorts the result by the names
 * getName returns for the context, compared through Language.compareLocalized. Each call builds
 * fresh arrays, so changing a returned array affects no other caller.
 */
package com.velvevio.android.model;

import android.content.Context;

import com.velvevio.android.choice.Language;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.thai.R;

import java.util.Arrays;
import java.util.Comparator;

public class LanguageCatalog {

    /**
     * The result has one slot fewer than the full list, so excludeLanguage must appear in
     * getLanguages exactly once. If it is absent or null, every language is written, and the last
     * write runs past the end and throws ArrayIndexOutOfBoundsException.
     */
    public static LanguageAppInfo[] getOtherLanguages(final Context context, TargetLanguage excludeLanguage) {
        TargetLanguage[] languages = getLanguages();
        LanguageAppInfo[] data = new LanguageAppInfo[languages.length - 1];
        int count = 0;
        for (int i = 0; i < languages.length; i++) {
            if (languages[i] == excludeLanguage) {
                continue;
            }
            // i is the position in the full list, not in data, so after the excluded language is
            // skipped i runs one ahead of count. For example, excluding ARABIC (position 0) stores
            // CANTONESE at data[0] with i = 1.
            data[count++] = new LanguageAppInfo(i);
        }
        // The sort runs after the array is filled, so the final order follows the localized names
        // rather than the English alphabetical order of getLanguages. Each comparison calls
        // getName twice.
        Arrays.sort(data, new Comparator<LanguageAppInfo>() {
            @Override
            public int compare(LanguageAppInfo content1, LanguageAppInfo content2) {
                String title1 = content1.getLanguage().getName(context);
                String title2 = content2.getLanguage().getName(context);
                return Language.compareLocalized(context, title1, title2);
            }
        });
        return data;
    }

    /**
     * Entries line up by position with getAppIconResIds and getAppPackageNames; for example, THAI,
     * the thai icon and the thai package name share a position. Adding or moving a language here
     * without doing the same in the other two arrays breaks that alignment.
     */
    public static TargetLanguage[] getLanguages() {
        TargetLanguage[] languages = {
                TargetLanguage.ARABIC,
                TargetLanguage.CANTONESE,
                TargetLanguage.CROATIAN,
                TargetLanguage.CZECH,
                TargetLanguage.DANISH,
                TargetLanguage.DUTCH,
                TargetLanguage.ENGLISH,
                TargetLanguage.FINNISH,
                TargetLanguage.FRENCH,
                TargetLanguage.GERMAN,
                TargetLanguage.GREEK,
                TargetLanguage.HEBREW,
                TargetLanguage.HINDI,
                TargetLanguage.HUNGARIAN,
                TargetLanguage.INDONESIAN,
                TargetLanguage.IRISH,
                TargetLanguage.ITALIAN,
                TargetLanguage.JAPANESE,
                TargetLanguage.KOREAN,
                TargetLanguage.MALAY,
                TargetLanguage.MANDARIN,
                TargetLanguage.NORWEGIAN,
                TargetLanguage.POLISH,
                TargetLanguage.PORTUGUESE,
                TargetLanguage.ROMANIAN,
                TargetLanguage.RUSSIAN,
                TargetLanguage.SPANISH,
                TargetLanguage.SWEDISH,
                TargetLanguage.TAGALOG,
                TargetLanguage.TAMIL,
                TargetLanguage.THAI,
                TargetLanguage.TURKISH,
                TargetLanguage.VIETNAMESE
        };
        return languages;
    }

    /**
     * Same order as getLanguages, with one icon per language.
     */
    public static int[] getAppIconResIds() {
        int[] iconIds = {
                R.drawable.img_app_icon_arabic,
                R.drawable.img_app_icon_cantonese,
                R.drawable.img_app_icon_croatian,
                R.drawable.img_app_icon_czech,
                R.drawable.img_app_icon_danish,
                R.drawable.img_app_icon_dutch,
                R.drawable.img_app_icon_english,
                R.drawable.img_app_icon_finnish,
                R.drawable.img_app_icon_french,
                R.drawable.img_app_icon_german,
                R.drawable.img_app_icon_greek,
                R.drawable.img_app_icon_hebrew,
                R.drawable.img_app_icon_hindi,
                R.drawable.img_app_icon_hungarian,
                R.drawable.img_app_icon_indonesian,
                R.drawable.img_app_icon_irish,
                R.drawable.img_app_icon_italian,
                R.drawable.img_app_icon_japanese,
                R.drawable.img_app_icon_korean,
                R.drawable.img_app_icon_malay,
                R.drawable.img_app_icon_mandarin,
                R.drawable.img_app_icon_norwegian,
                R.drawable.img_app_icon_polish,
                R.drawable.img_app_icon_portuguese,
                R.drawable.img_app_icon_romanian,
                R.drawable.img_app_icon_russian,
                R.drawable.img_app_icon_spanish,
                R.drawable.img_app_icon_swedish,
                R.drawable.img_app_icon_tagalog,
                R.drawable.img_app_icon_tamil,
                R.drawable.img_app_icon_thai,
                R.drawable.img_app_icon_turkish,
                R.drawable.img_app_icon_vietnamese
        };
        return iconIds;
    }

    /**
     * Same order as getLanguages, with one package name per language; a new array is returned on
     * each call.
     */
    public static String[] getAppPackageNames() {
        String[] packageNames = {
                "com.velvevio.android.arabic",
                "com.velvevio.android.cantonese",
                "com.velvevio.android.croatian",
                "com.velvevio.android.czech",
                "com.velvevio.android.danish",
                "com.velvevio.android.dutch",
                "com.velvevio.android.english",
                "com.velvevio.android.finnish",
                "com.velvevio.android.french",
                "com.velvevio.android.german",
                "com.velvevio.android.greek",
                "com.velvevio.android.hebrew",
                "com.velvevio.android.hindi",
                "com.velvevio.android.hungarian",
                "com.velvevio.android.indonesian",
                "com.velvevio.android.irish",
                "com.velvevio.android.italian",
                "com.velvevio.android.japanese",
                "com.velvevio.android.korean",
                "com.velvevio.android.malay",
                "com.velvevio.android.mandarin",
                "com.velvevio.android.norwegian",
                "com.velvevio.android.polish",
                "com.velvevio.android.portuguese",
                "com.velvevio.android.romanian",
                "com.velvevio.android.russian",
                "com.velvevio.android.spanish",
                "com.velvevio.android.swedish",
                "com.velvevio.android.tagalog",
                "com.velvevio.android.tamil",
                "com.velvevio.android.thai",
                "com.velvevio.android.turkish",
                "com.velvevio.android.vietnamese"
        };
        return packageNames;
    }

}
