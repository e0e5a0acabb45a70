/*
 * Builds the option lists for the prompt choosers: a header and two lists in which labels.get(i)
 * names prompts.get(i). Each factory reads the shared language settings. With fewer than two
 * prompt sides, the options are named after the languages; otherwise they are named after the
 * scripts and include the script-specific prompt types. The order of the addOption calls is the
 * order the options are listed in.
 */
package com.velvevio.android.model;

import android.content.Context;

import com.velvevio.android.choice.PromptType;
import com.velvevio.android.choice.Language;
import com.velvevio.android.choice.TargetLanguage;
import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.language.LanguageSettings;
import com.velvevio.android.language.PromptSide;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

public class PromptChoices {
    
    /**
     * The fields are public, and header stays empty until setHeader is called.
     */
    public String header = "";
    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<PromptType> prompts = new ArrayList<PromptType>();
    
    public void setHeader(String header) {
        this.header = header;
    }
    
    /**
     * Adding to both lists in one call keeps them the same length and lined up; adding to either
     * list directly would break that pairing.
     */
    public void addOption(String label, PromptType prompt) {
        this.labels.add(label);
        this.prompts.add(prompt);
    }
    
    /**
     * Gives four options for a single-sided language (target, translation, audio, audio and text)
     * and five otherwise, with the roman and native-script options coming first.
     */
    public static PromptChoices createFlashcardOptions(Context context) {
        PromptChoices ret = new PromptChoices();
        
        ret.setHeader(context.getResources().getString(R.string.start_each_nemo_card_with));
        
        LanguageSettings settings = BaseLanguageSettings.getSharedSettings(context);
        PromptSide[] scripts = settings.getPromptSides();
        // Fewer than two sides also covers an empty array, which gets the language-named options.
        if (scripts.length < 2) {
            // Name the card choices based on the name of the language, not the
            // script since there's only one script.
            String nonNativeLanguage = TargetLanguage.getCurrentName(context);
            String nativeLanguage = Language.getDisplayName(context);
            String audio = context.getResources().getString(R.string.autoplay_audio);
            String audioAndText = context.getResources().getString(R.string.autoplay_audio_and_text);
            
            ret.addOption(nonNativeLanguage, PromptType.PROMPT_WITH_TARGET);
            ret.addOption(nativeLanguage, PromptType.PROMPT_WITH_TRANSLATION);
            ret.addOption(audio, PromptType.PROMPT_WITH_AUDIO);
            ret.addOption(audioAndText, PromptType.PROMPT_WITH_AUDIO_AND_WORDS);
        } else {
            String nonNativeScript = settings.getRomanLabel();
            String nativeScript = settings.getScriptLabel();
            String nativeLanguage = Language.getDisplayName(context);
            String audio = context.getResources().getString(R.string.autoplay_audio);
            String audioAndText = context.getResources().getString(R.string.autoplay_audio_and_text);
            
            // The script-specific prompt types are offered only in this branch; when a single
            // script is chosen, AppPreferences maps them back to PROMPT_WITH_TARGET.
            ret.addOption(nonNativeScript, PromptType.PROMPT_WITH_NON_NATIVE_TARGET);
            ret.addOption(nativeScript, PromptType.PROMPT_WITH_NATIVE_TARGET);
            ret.addOption(nativeLanguage, PromptType.PROMPT_WITH_TRANSLATION);
            ret.addOption(audio, PromptType.PROMPT_WITH_AUDIO);
            ret.addOption(audioAndText, PromptType.PROMPT_WITH_AUDIO_AND_WORDS);
        }
        return ret;
    }
    
    /**
     * Gives three options for a single-sided language and four otherwise. In both cases the first
     * option is PROMPT_WITH_ALL_SCRIPTS, the speechcard default set by
     * AppPreferences.resetDefaults.
     */
    public static PromptChoices createSpeechcardOptions(Context context) {
        PromptChoices ret = new PromptChoices();
        
        ret.setHeader(context.getResources().getString(R.string.start_each_speech_card_with));
        
        LanguageSettings settings = BaseLanguageSettings.getSharedSettings(context);
        PromptSide[] scripts = settings.getPromptSides();
        if (scripts.length < 2) {
            String xxxOnly = context.getResources().getString(R.string.xxx_only);  
            // The two-name format string is filled with the target language's name first and the
            // native display name second; the one-name string is then filled once for each
            // language.
            String everythingScripts = String.format(context.getResources().getString(R.string.xxx1_and_xxx2),
                TargetLanguage.getCurrentName(context), Language.getDisplayName(context));
            String nativeScript = String.format(xxxOnly, Language.getDisplayName(context));
            String nonNativeScript = String.format(xxxOnly, TargetLanguage.getCurrentName(context));
            
            ret.addOption(everythingScripts, PromptType.PROMPT_WITH_ALL_SCRIPTS);
            ret.addOption(nativeScript, PromptType.PROMPT_WITH_TRANSLATION);
            ret.addOption(nonNativeScript, PromptType.PROMPT_WITH_TARGET);
        } else {
            // With several scripts, the all-scripts option uses a plain label, and the two
            // script-only labels come from the language settings.
            String everythingScripts = context.getResources().getString(R.string.everything);
            String xxxOnly = context.getResources().getString(R.string.xxx_only);
            String nativeScript = String.format(xxxOnly, Language.getDisplayName(context));
            String nativeAscii = settings.getScriptOnlyLabel();
            String nonNativeAscii = settings.getRomanOnlyLabel();
            
            ret.addOption(everythingScripts, PromptType.PROMPT_WITH_ALL_SCRIPTS);
            ret.addOption(nativeScript, PromptType.PROMPT_WITH_TRANSLATION);
            ret.addOption(nativeAscii, PromptType.PROMPT_WITH_NATIVE_TARGET);
            ret.addOption(nonNativeAscii, PromptType.PROMPT_WITH_NON_NATIVE_TARGET);
        }
        return ret;
    }
    
    
}
