/*
 * Lists the languages a learner can pick as a target and gives each one an integer code in
 * declaration order. Each constant maps to three things through switch statements: a name from the
 * app's string resources, a language-only Locale, and a hard-coded name written in that language.
 * The static helpers getDisplayName and getCurrentName first read the chosen language from the
 * shared BaseLanguageSettings, then look up its name. matches compares a constant with a Language
 * value, and only some constants have a matching Language.
 */
package com.velvevio.android.choice;

import android.content.Context;
import android.content.res.Resources;

import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.Logger;

import java.util.Locale;

/**
 * Every constant is handled by a case in getName, getLocale and getDisplayName, so a new constant
 * needs a case added to each of those switches, or that method logs and returns null for it.
 */
public enum TargetLanguage {

    /**
     * Codes run from 1 to 34 in the same order as the declarations, so each code equals ordinal()
     * + 1. For example, CANTONESE has ordinal 33 and code 34.
     */
    SPANISH(1),
    PORTUGUESE(2),
    ITALIAN(3),
    FRENCH(4),
    GERMAN(5),
    ENGLISH(6),
    SWEDISH(7),
    RUSSIAN(8),
    ARABIC(9),
    INDONESIAN(10),
    THAI(11),
    MANDARIN(12),
    KOREAN(13),
    JAPANESE(14),
    IRISH(15),
    DUTCH(16),
    NORWEGIAN(17),
    DANISH(18),
    FINNISH(19),
    POLISH(20),
    CZECH(21),
    HUNGARIAN(22),
    CROATIAN(23),
    ROMANIAN(24),
    GREEK(25),
    TURKISH(26),
    HEBREW(27),
    HINDI(28),
    TAMIL(29),
    SINHALA(30),
    VIETNAMESE(31),
    TAGALOG(32),
    MALAY(33),
    CANTONESE(34);

    /**
     * Set once by the constructor and never changed. No method shown here reads it.
     */
    private final int code;

    private TargetLanguage(int code) {
        this.code = code;
    }

    /**
     * @return The name of this language from the app's string resources.
     */
    public String getName(Context context) {
        // Each case reads one string resource, so the returned text is in the app's current UI
        // language, not in the target language itself. Some resource keys differ from the constant
        // name: MANDARIN reads language_chinese and IRISH reads language_irish_gaelic.
        Resources resources = context.getResources();
        String name;
        switch (this) {
            case SPANISH:
                name = resources.getString(R.string.language_spanish);
                break;
            case PORTUGUESE:
                name = resources.getString(R.string.language_portuguese);
                break;
            case ITALIAN:
                name = resources.getString(R.string.language_italian);
                break;
            case FRENCH:
                name = resources.getString(R.string.language_french);
                break;
            case GERMAN:
                name = resources.getString(R.string.language_german);
                break;
            case ENGLISH:
                name = resources.getString(R.string.language_english);
                break;
            case SWEDISH:
                name = resources.getString(R.string.language_swedish);
                break;
            case RUSSIAN:
                name = resources.getString(R.string.language_russian);
                break;
            case ARABIC:
                name = resources.getString(R.string.language_arabic);
                break;
            case INDONESIAN:
                name = resources.getString(R.string.language_indonesian);
                break;
            case THAI:
                name = resources.getString(R.string.language_thai);
                break;
            case MANDARIN:
                // MANDARIN uses the generic Chinese string, while CANTONESE below has its own
                // resource.
                name = resources.getString(R.string.language_chinese);
                break;
            case KOREAN:
                name = resources.getString(R.string.language_korean);
                break;
            case JAPANESE:
                name = resources.getString(R.string.language_japanese);
                break;
            case IRISH:
                name = resources.getString(R.string.language_irish_gaelic);
                break;
            case DUTCH:
                name = resources.getString(R.string.language_dutch);
                break;
            case NORWEGIAN:
                name = resources.getString(R.string.language_norwegian);
                break;
            case DANISH:
                name = resources.getString(R.string.language_danish);
                break;
            case FINNISH:
                name = resources.getString(R.string.language_finnish);
                break;
            case POLISH:
                name = resources.getString(R.string.language_polish);
                break;
            case CZECH:
                name = resources.getString(R.string.language_czech);
                break;
            case HUNGARIAN:
                name = resources.getString(R.string.language_hungarian);
                break;
            case CROATIAN:
                name = resources.getString(R.string.language_croatian);
                break;
            case ROMANIAN:
                name = resources.getString(R.string.language_romanian);
                break;
            case GREEK:
                name = resources.getString(R.string.language_greek);
                break;
            case TURKISH:
                name = resources.getString(R.string.language_turkish);
                break;
            case HEBREW:
                name = resources.getString(R.string.language_hebrew);
                break;
            case HINDI:
                name = resources.getString(R.string.language_hindi);
                break;
            case TAMIL:
                name = resources.getString(R.string.language_tamil);
                break;
            case SINHALA:
                name = resources.getString(R.string.language_sinhala);
                break;
            case VIETNAMESE:
                name = resources.getString(R.string.language_vietnamese);
                break;
            case TAGALOG:
                name = resources.getString(R.string.language_tagalog);
                break;
            case MALAY:
                name = resources.getString(R.string.language_malay);
                break;
            case CANTONESE:
                name = resources.getString(R.string.language_cantonese);
                break;
            // No current constant reaches this branch, because each of the 34 has a case above. It
            // runs only for a constant added without a case, and then it logs and returns null.
            default:
                Logger.log("Unrecognized Target Language");
                name = null;
        }
        return name;
    }

    /**
     * @return The Locale object associated with this language.
     */
    public Locale getLocale() {
        // Every Locale built here has a language only, with no country or variant, so
        // region-specific resources or formats are not selected through it.
        Locale locale;
        switch (this) {
            case SPANISH:
                // The new Locale(...) branches build a fresh object on each call, while FRENCH,
                // GERMAN, ENGLISH, MANDARIN, KOREAN and JAPANESE return shared Locale constants.
                // Callers should therefore compare results with equals, not ==.
                locale = new Locale("es");
                break;
            case PORTUGUESE:
                locale = new Locale("pt");
                break;
            case ITALIAN:
                locale = new Locale("it");
                break;
            case FRENCH:
                locale = Locale.FRENCH;
                break;
            case GERMAN:
                locale = Locale.GERMAN;
                break;
            case ENGLISH:
                locale = Locale.ENGLISH;
                break;
            case SWEDISH:
                locale = new Locale("sv");
                break;
            case RUSSIAN:
                locale = new Locale("ru");
                break;
            case ARABIC:
                locale = new Locale("ar");
                break;
            case INDONESIAN:
                locale = new Locale("id");
                break;
            case THAI:
                locale = new Locale("th");
                break;
            case MANDARIN:
                // MANDARIN and CANTONESE both return Locale.CHINESE. The Locale alone cannot tell
                // these two constants apart, so callers that need the difference must keep the
                // enum value.
                locale = Locale.CHINESE;
                break;
            case KOREAN:
                locale = Locale.KOREAN;
                break;
            case JAPANESE:
                locale = Locale.JAPANESE;
                break;
            case IRISH:
                locale = new Locale("ga");
                break;
            case DUTCH:
                locale = new Locale("nl");
                break;
            case NORWEGIAN:
                locale = new Locale("no");
                break;
            case DANISH:
                locale = new Locale("da");
                break;
            case FINNISH:
                locale = new Locale("fi");
                break;
            case POLISH:
                locale = new Locale("pl");
                break;
            case CZECH:
                locale = new Locale("cs");
                break;
            case HUNGARIAN:
                locale = new Locale("hu");
                break;
            case CROATIAN:
                locale = new Locale("hr");
                break;
            case ROMANIAN:
                locale = new Locale("ro");
                break;
            case GREEK:
                locale = new Locale("el");
                break;
            case TURKISH:
                locale = new Locale("tr");
                break;
            case HEBREW:
                locale = new Locale("he");
                break;
            case HINDI:
                locale = new Locale("hi");
                break;
            case TAMIL:
                locale = new Locale("ta");
                break;
            case SINHALA:
                locale = new Locale("si");
                break;
            case VIETNAMESE:
                locale = new Locale("vi");
                break;
            case TAGALOG:
                locale = new Locale("tl");
                break;
            case MALAY:
                locale = new Locale("ms");
                break;
            case CANTONESE:
                // This gives the same Locale as MANDARIN. Text localized through it will use the
                // generic Chinese resources.
                locale = Locale.CHINESE;
                break;
            // This is reached only by a constant without a case above. The method then logs and
            // returns null, so callers would get a null Locale.
            default:
                Logger.log("Unrecognized Localization Language");
                locale = null;
        }
        return locale;
    }

    /**
     * @return The native name of the language currently chosen in the settings.
     */
    public static String getDisplayName(Context context) {
        // The language comes from the shared settings, not from this, so the method is static and
        // its result changes whenever the stored choice changes. If getLanguage returned null, the
        // switch below would throw a NullPointerException before reaching default.
        TargetLanguage language = BaseLanguageSettings.getSharedSettings(context).getLanguage();
        String displayName;
        // These names are string literals, not resources, so each language is shown in its own
        // script whatever the device or app locale is. By contrast, getCurrentName returns the
        // resource-based name in the UI language.
        switch (language) {
            case SPANISH:
                displayName = "Español";
                break;
            case PORTUGUESE:
                displayName = "Português";
                break;
            case ITALIAN:
                displayName = "Italiano";
                break;
            case FRENCH:
                displayName = "Français";
                break;
            case GERMAN:
                displayName = "Deutsch";
                break;
            case ENGLISH:
                displayName = "English";
                break;
            case SWEDISH:
                displayName = "Svenska";
                break;
            case RUSSIAN:
                displayName = "Русский";
                break;
            case ARABIC:
                displayName = "العربية";
                break;
            case INDONESIAN:
                displayName = "Indonesia";
                break;
            case THAI:
                displayName = "ภาษาไทย";
                break;
            case MANDARIN:
                displayName = "中文";
                break;
            case KOREAN:
                displayName = "한국어";
                break;
            case JAPANESE:
                displayName = "日本語";
                break;
            case IRISH:
                displayName = "Gaeilge";
                break;
            case DUTCH:
                displayName = "Nederlands";
                break;
            case NORWEGIAN:
                displayName = "Norsk";
                break;
            case DANISH:
                displayName = "Dansk";
                break;
            case FINNISH:
                displayName = "Suomi";
                break;
            case POLISH:
                displayName = "Polski";
                break;
            case CZECH:
                displayName = "Čeština";
                break;
            case HUNGARIAN:
                displayName = "Magyar";
                break;
            case CROATIAN:
                displayName = "Hrvatski";
                break;
            case ROMANIAN:
                displayName = "Română";
                break;
            case GREEK:
                displayName = "Ελληνικός";
                break;
            case TURKISH:
                displayName = "Türkçe";
                break;
            case HEBREW:
                displayName = "עברית";
                break;
            case HINDI:
                displayName = "हिंदी";
                break;
            case TAMIL:
                displayName = "தமிழ்";
                break;
            case SINHALA:
                displayName = "සිංහල";
                break;
            case VIETNAMESE:
                displayName = "Tiếng việt";
                break;
            case TAGALOG:
                displayName = "Tagalog";
                break;
            case MALAY:
                displayName = "Melayu";
                break;
            case CANTONESE:
                displayName = "廣東話";
                break;
            // Like the other defaults, this is reached only by a constant without a case. It logs
            // and returns null.
            default:
                Logger.log("Unrecognized Target Language");
                displayName = null;
        }
        return displayName;
    }

    /**
     * Uses the same settings lookup as getDisplayName but delegates to getName. For a chosen
     * SPANISH, the result is the language_spanish resource string rather than the literal native
     * name.
     */
    public static String getCurrentName(Context context) {
        return BaseLanguageSettings.getSharedSettings(context).getLanguage().getName(context);
    }

    /**
     * result starts as true, and each case only clears it when the argument differs from the
     * expected Language. Only 12 constants have a case: SPANISH, PORTUGUESE, ITALIAN, FRENCH,
     * GERMAN, ENGLISH, RUSSIAN, INDONESIAN, THAI, MANDARIN, KOREAN and JAPANESE. Every other
     * constant falls to default and gets false whatever targetLanguage is; for example,
     * matches(SWEDISH, x) is false for every x. A null language throws a NullPointerException at
     * the switch. A null targetLanguage gives false for the 12 listed cases, because null never
     * equals a Language constant.
     */
    public static boolean matches(TargetLanguage language, Language targetLanguage) {
        boolean result = true;
        switch (language) {
            case SPANISH:
                if (targetLanguage != Language.SPANISH)
                    result = false;
                break;
            case PORTUGUESE:
                if (targetLanguage != Language.PORTUGUESE)
                    result = false;
                break;
            case ITALIAN:
                if (targetLanguage != Language.ITALIAN)
                    result = false;
                break;
            case FRENCH:
                if (targetLanguage != Language.FRENCH)
                    result = false;
                break;
            case GERMAN:
                if (targetLanguage != Language.GERMAN)
                    result = false;
                break;
            case ENGLISH:
                if (targetLanguage != Language.ENGLISH)
                    result = false;
                break;
            case RUSSIAN:
                if (targetLanguage != Language.RUSSIAN)
                    result = false;
                break;
            case INDONESIAN:
                if (targetLanguage != Language.INDONESIAN)
                    result = false;
                break;
            case THAI:
                if (targetLanguage != Language.THAI)
                    result = false;
                break;
            case MANDARIN:
                // MANDARIN is the only constant that accepts two values. matches(MANDARIN,
                // CHINESE_SIMPLIFIED) and matches(MANDARIN, CHINESE_TRADITIONAL) are both true.
                if (targetLanguage != Language.CHINESE_SIMPLIFIED && targetLanguage != Language.CHINESE_TRADITIONAL)
                    result = false;
                break;
            case KOREAN:
                if (targetLanguage != Language.KOREAN)
                    result = false;
                break;
            case JAPANESE:
                if (targetLanguage != Language.JAPANESE)
                    result = false;
                break;
            // CANTONESE also lands here, so matches(CANTONESE, CHINESE_TRADITIONAL) is false even
            // though MANDARIN accepts that value.
            default:
                result = false;
        }
        return result;
    }
}
