/*
 * Keeps the app's settings in the default SharedPreferences of the first Context it is given,
 * behind one lazily created shared instance. Each setting has a fixed string key. Enums are stored
 * as their integer value and rebuilt with fromValue or fromCode, and two settings are stored as
 * decimal text. The instance registers itself as a change listener when it is built, so later
 * writes to the dual-scripts choice rewrite both card prompts, and writes to the analytics flag
 * reach Google Analytics. Some getters also check stored values against the current language
 * settings and write back a corrected value.
 */
package com.velvevio.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.velvevio.android.choice.CardFilterType;
import com.velvevio.android.choice.PromptType;
import com.velvevio.android.choice.SortOrder;
import com.velvevio.android.filters.types.LanguageFilter;
import com.velvevio.android.filters.types.TransliterationStyle;
import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.utils.Logger;

/*
 * Wrapper for all preferences as a convenience.
 */

public class AppPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Created on the first getInstance call and kept for the life of the process; every later
     * caller shares it.
     */
    private static AppPreferences instance;
    
    /**
     * The context argument only matters on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }
    
    private Context context;

    /**
     * Private so getInstance is the only way to build one, which means the listener is registered
     * exactly once.
     */
    private AppPreferences(Context context) {
        this.context = context;
        
        // Whenever a preference changes, reconcile the preferences that
        // depend on it.
        //
        prefs().registerOnSharedPreferenceChangeListener(this);
    }

    // ===== Wrappers around getting and setting prefs.
    
    private SharedPreferences prefs() {
        // The preferences object is looked up on every access instead of being cached in a field.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    /**
     * A missing key and a stored 0 both come back as 0, so the two cases can't be told apart; the
     * log line is the only trace of it.
     */
    private int getIntPref(String key) {
        int ret = prefs().getInt(key, 0);
        if (ret == 0) {
            Logger.log("Unspecified value for key: " + key);
        }
        return ret;
    }
    
    /**
     * Every put commits on its own, synchronously, so each write is saved and announced to
     * listeners before the method returns.
     */
    private void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    // -----

    private boolean getBoolean(String key) {
        // An unset boolean reads as false, so the settings described below as on by default only
        // read true after resetDefaults has stored true.
        return prefs().getBoolean(key, false);
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    // -----
    
    private long getLong(String key) {
        return prefs().getLong(key, 0);
    }
    
    private void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putLong(key, value);
        editor.commit();
    }
    
    // -----

    private int getIntFromString(String key) {
        // Text values are parsed back into ints. A missing key gives 0, and text that is not a
        // number makes Integer.parseInt throw NumberFormatException.
        String value = prefs().getString(key, null);
        if (value == null) {
            Logger.log("Unspecified value for key: " + key);
            return 0;
        }
        return Integer.parseInt(value);
    }

    private void putIntAsString(String key, int value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Writes the int as decimal text, so 3 is stored as "3", which getIntFromString parses
        // back to 3.
        editor.putString(key, ""+value);
        editor.commit();
    }
    
    // -----
    // General
    // -----
    
    /**
     * Stores the default values for the app state.
     */
    public void resetDefaults() {
        // Writes each default in turn. Storing the analytics flag can also reach
        // onSharedPreferenceChanged, which updates the Google Analytics opt-out.
        setInstallDate();
        setRecordingSampleRate(BaseLanguageSettings.getSharedSettings(context).getRecordingSampleRate());
        setSpeechcardPrompt(PromptType.PROMPT_WITH_ALL_SCRIPTS);
        setIndexSort(SortOrder.BY_TARGET);

        // Both decks start as a filter on tag id 1; they are separate objects, and each is stored
        // under its own pair of keys.
        CardFilter flashcardFilter = new CardFilter(context, CardFilterType.CARDS_WITH_TAG, 1);
        CardFilter speechcardFilter = new CardFilter(context, CardFilterType.CARDS_WITH_TAG, 1);
        
        setFlashcardsDeck(flashcardFilter);
        setSpeechcardsDeck(speechcardFilter);
        setSoundEffectsOn(true);
        setAnalyticsOn(true);
        setShuffleOn(false);
        setDontNagMe(false);
        updateLastNagTime();
        
        // The language settings are reset after this class's own values have been written.
        BaseLanguageSettings.getSharedSettings(context).resetSettings();
    }

    public void setInstallDate() {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putLong("KEY_INSTALL_DATE3", System.currentTimeMillis());
        editor.commit();
    }

    // ===== track number of runs
    public long getRunCount() {
        // Reads 0 when the count has never been stored.
        return prefs().getLong("KEY_RUN_COUNT", 0);
    }
    
    public void incrementRunCount() {
        SharedPreferences.Editor editor = prefs().edit();
        // Reads the current count and commits that count plus one, so a stored 4 becomes 5, and an
        // unset count becomes 1.
        editor.putLong("KEY_RUN_COUNT", getRunCount() + 1);
        editor.commit();
    }
    
    // ===== remember the recording sample rate
    public int getRecordingSampleRate() {
        // Reads 0 until resetDefaults or setRecordingSampleRate has stored a rate.
        return getIntPref("KEY_RECORDING_SAMPLE_RATE");
    }

    public void setRecordingSampleRate(int sampleRate) {
        putInt("KEY_RECORDING_SAMPLE_RATE", sampleRate);
    }
    
    // =====
    // Choices
    // =====

    // ===== Flashcards: Card type to display to prompt for the expected answer
    public PromptType getFlashcardPrompt() {
        // The prompt is stored as the enum's integer value, so an unset key reaches fromValue as
        // 0.
        return PromptType.fromValue(getIntPref("KEY_FLASHCARD_PROMPT"));
    }

    public void setFlashcardPrompt(PromptType value) {
        putInt("KEY_FLASHCARD_PROMPT", value.getValue());
    }

    // ===== Speechcards: Card type to display to prompt for the expected answer
    public PromptType getSpeechcardPrompt() {
        return PromptType.fromValue(getIntPref("KEY_SPEECHCARD_PROMPT"));
    }

    public void setSpeechcardPrompt(PromptType value) {
        putInt("KEY_SPEECHCARD_PROMPT", value.getValue());
    }

    // ===== Sort in use for the index.
    public SortOrder getIndexSort() {
        // Matches the stored sort against the current language. With several prompt sides,
        // BY_TARGET becomes BY_TARGET_NONNATIVE; with one side, either split sort becomes
        // BY_TARGET. UNSPECIFIED is only logged and returned as it is.
        SortOrder ret = SortOrder.fromValue(getIntPref("KEY_INDEX_SORT"));
        boolean hasNative = BaseLanguageSettings.getSharedSettings(context).hasMultiplePrompts();
        if (ret == SortOrder.UNSPECIFIED) {
            Logger.log("indexSort is not specifed");
        }
        else if (hasNative && ret == SortOrder.BY_TARGET) {
            ret = SortOrder.BY_TARGET_NONNATIVE;
            // The corrected sort is saved, so the next read finds it already matching and writes
            // nothing.
            setIndexSort(ret);
        }
        else if (!hasNative && (ret == SortOrder.BY_TARGET_NATIVE ||
                ret == SortOrder.BY_TARGET_NONNATIVE)) {
            ret = SortOrder.BY_TARGET;
            setIndexSort(ret);
        }
        return ret;
    }

    public void setIndexSort(SortOrder value) {
        putInt("KEY_INDEX_SORT", value.getValue());
    }
    
    // ===== Flashcards and speechcards decks
    public CardFilter getFlashcardsDeck() {
        return getDeckForKeys("KEY_FLASHCARDS_DECK_TYPE", "KEY_FLASHCARDS_DECK_TAG");
    }
    
    public CardFilter getSpeechcardsDeck() {
        return getDeckForKeys("KEY_SPEECHCARDS_DECK_TYPE", "KEY_SPEECHCARDS_DECK_TAG");
    }
    
    public void setFlashcardsDeck(CardFilter deck) {
        setDeckForKeys(deck, "KEY_FLASHCARDS_DECK_TYPE", "KEY_FLASHCARDS_DECK_TAG");
    }
    
    public void setSpeechcardsDeck(CardFilter deck) {
        setDeckForKeys(deck, "KEY_SPEECHCARDS_DECK_TYPE", "KEY_SPEECHCARDS_DECK_TAG");
    }
    
    /**
     * Returns null when the stored type is NONE_SPECIFIED, so callers must handle a missing deck.
     * The tag id is read for every type, and an unset tag key reads as 0.
     */
    public CardFilter getDeckForKeys(String typeKey, String tagKey) {
        CardFilterType type = CardFilterType.fromValue(getIntPref(typeKey));
        int tagId = getIntPref(tagKey);
        CardFilter ret = null;
        if (type == CardFilterType.NONE_SPECIFIED) {
            Logger.log("deckForKeys is not specifed");
        } else {
            ret = new CardFilter(context, type, tagId);
        }
        return ret;  
    }
    
    public void setDeckForKeys(CardFilter deck, String typeKey, String tagKey) {
        // Only tag decks write a tag id. For any other type the tag key keeps its earlier value,
        // and getDeckForKeys passes that value back to CardFilter.
        putInt(typeKey, deck.getType().getValue());
        if (deck.getType() == CardFilterType.CARDS_WITH_TAG) {
            putInt(tagKey, deck.getTag().getTagId());
        }
    }
    
    // ===== Are sound effects on? Default is on.
    public boolean isSoundEffectsOn() {
        // Reads false when unset; the on-by-default behaviour depends on resetDefaults.
        return getBoolean("KEY_SOUND_EFFECTS_ON");
    }
    
    public void setSoundEffectsOn(boolean value) {
        putBoolean("KEY_SOUND_EFFECTS_ON", value);
    }

    // ===== Is analytics on? Default is on.
    public boolean isAnalyticsOn() {
        return getBoolean("KEY_ANALYTICS_ON");
    }

    public void setAnalyticsOn(boolean value) {
        putBoolean("KEY_ANALYTICS_ON", value);
    }
    
    // ===== Is shuffling on? Default is off.
    public boolean isShuffleOn() {
        return getBoolean("KEY_SHUFFLE_ON");
    }
    
    public void setShuffleOn(boolean value) {
        putBoolean("KEY_SHUFFLE_ON", value);
    }
    
    // ===== Has the FND deck been set to the default yet?
    public boolean isFndDeckDefault() {
        return getBoolean("KEY_FND_DECK_DEFAULT");
    }
    
    public void setFndDeckDefault(boolean value) {
        putBoolean("KEY_FND_DECK_DEFAULT", value);
    }
    
    // ===== Don't nag track
    // Is permanent opt-out on for prompting to rate the app?
    public boolean isDontNagMe() {
        return getBoolean("KEY_APPIRATER_DONT_NAG_ME");
    }
    
    public void setDontNagMe(boolean value) {
        putBoolean("KEY_APPIRATER_DONT_NAG_ME", value);
    }
    
    // ===== Note the time
    public long getLastNagTime() {
        return getLong("KEY_APPIRATER_LAST_NAG");
    }
    
    public void updateLastNagTime() {
        // Stores the current time in milliseconds since the epoch.
        putLong("KEY_APPIRATER_LAST_NAG", System.currentTimeMillis());
    }
    
    // ===== Thai choices
    public TransliterationStyle getThaiTransliteration() {
        // Reads the stored code from text; an unset key reaches fromCode as 0.
        return TransliterationStyle.fromCode(getIntFromString("KEY_THAI_TRANSLITERATION_CHOICE"));
    }
    
    public void resetThaiTransliteration() {
        // Stores the code as text so that getIntFromString can parse it back.
        putIntAsString("KEY_THAI_TRANSLITERATION_CHOICE", TransliterationStyle.NEMO_TRANSLITERATION.getCode());
    }
    
    public LanguageFilter getDualScriptsChoice() {
        return LanguageFilter.fromCode(getIntFromString("KEY_DUAL_SCRIPTS_CHOICE"));
    }
    
    public void resetDualScriptsChoice() {
        // Writing this key also fires onSharedPreferenceChanged, so resetting to BOTH sets both
        // card prompts to PROMPT_WITH_NATIVE_TARGET.
        putIntAsString("KEY_DUAL_SCRIPTS_CHOICE", LanguageFilter.BOTH.getCode());
    }
    
    public boolean isSpacesInTarget() {
        return getBoolean("KEY_SPACES_IN_TARGET");
        
    }
    
    /**
     * Can only be turned on here; nothing in this class sets it back to false.
     */
    public void enableSpacesInTarget() {
        putBoolean("KEY_SPACES_IN_TARGET", true);
    }
    
    public boolean isGenderInfo() {
        return getBoolean("KEY_GENDER_INFO");
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        
        // Called after each committed change. The setters used inside write other keys, so the
        // nested calls to this method take neither branch and no loop forms.
        if (key.equals("KEY_DUAL_SCRIPTS_CHOICE")) {
            
            // Forbid prompts routed to non-selected scripts
            LanguageFilter choice = getDualScriptsChoice();
            PromptType existingFlashcardPrompt = getFlashcardPrompt();
            PromptType existingSpeechcardPrompt = getSpeechcardPrompt();
            
            // Selecting both scripts sets both prompts to the native-script prompt, whatever they
            // held before.
            if (choice == LanguageFilter.BOTH) {
                setFlashcardPrompt(PromptType.PROMPT_WITH_NATIVE_TARGET);
                setSpeechcardPrompt(PromptType.PROMPT_WITH_NATIVE_TARGET);
            }
            else if (choice == LanguageFilter.NATIVE_ONLY || choice == LanguageFilter.NON_NATIVE_ONLY) {
                // With a single script selected, only the script-specific prompts are replaced by
                // PROMPT_WITH_TARGET. A flashcard prompt of PROMPT_WITH_AUDIO, for example, is
                // left as it is.
                if (existingFlashcardPrompt == PromptType.PROMPT_WITH_NATIVE_TARGET || 
                        existingFlashcardPrompt == PromptType.PROMPT_WITH_NON_NATIVE_TARGET) {
                    setFlashcardPrompt(PromptType.PROMPT_WITH_TARGET);
                }
                if (existingSpeechcardPrompt == PromptType.PROMPT_WITH_NATIVE_TARGET ||
                        existingSpeechcardPrompt == PromptType.PROMPT_WITH_NON_NATIVE_TARGET) {
                    setSpeechcardPrompt(PromptType.PROMPT_WITH_TARGET);
                }
            }
            
        } else if (key.equals("KEY_ANALYTICS_ON")) {
            // Turning analytics off sets opt-out to true, and turning it on sets opt-out to false.
            boolean optedOutGAP = !isAnalyticsOn();
            GoogleAnalytics.getInstance(context).setAppOptOut(optedOutGAP);
        }  
    }
}
