package com.velvevio.android.model;

import android.content.Context;

import com.velvevio.android.choice.CardType2;
import com.velvevio.android.choice.Language;
import com.velvevio.android.choice.Language2;
import com.velvevio.android.language.AppSettings2;
import com.velvevio.android.language.DatabaseHelper;
import com.velvevio.android.language.PromptSide;
import com.velvevio.android.thai.R;

import java.util.ArrayList;

public class PromptChoices {
    
    public String header = "";
    public ArrayList<String> labels = new ArrayList<String>();
    public ArrayList<CardType2> prompts = new ArrayList<CardType2>();
    
    public void setHeader(String header) {
        this.header = header;
    }
    
    public void addOption(String label, CardType2 prompt) {
        this.labels.add(label);
        this.prompts.add(prompt);
    }
    
    public static PromptChoices createFlashcardOptions(Context context) {
        PromptChoices ret = new PromptChoices();
        
        ret.setHeader(context.getResources().getString(R.string.start_each_nemo_card_with));
        
        DatabaseHelper appSettings = AppSettings2.getSharedSettings(context);
        PromptSide[] scripts = appSettings.getPromptSides();
        if (scripts.length < 2) {
            // Name the card choices based on the name of the language, not the
            // script since there's only one script.
            String nonNativeLanguage = Language2.getCurrentName(context);
            String nativeLanguage = Language.getDisplayName(context);
            String nativeHeader = context.getResources().getString(R.string.autoplay_audio);
            String audioAndText = context.getResources().getString(R.string.autoplay_audio_and_text);
            
            ret.addOption(nonNativeLanguage, CardType2.PROMPT_WITH_TARGET);
            ret.addOption(nativeLanguage, CardType2.PROMPT_WITH_TRANSLATION);
            ret.addOption(nativeHeader, CardType2.PROMPT_WITH_AUDIO);
            ret.addOption(audioAndText, CardType2.PROMPT_WITH_AUDIO_AND_WORDS);
        } else {
            String nonNativeScript = appSettings.getRomanLabel();
            String nativeScript = appSettings.getScriptLabel();
            String nativeHeader = Language.getDisplayName(context);
            String nonNativeHeader = context.getResources().getString(R.string.autoplay_audio);
            String audioAndText = context.getResources().getString(R.string.autoplay_audio_and_text);
            
            ret.addOption(nonNativeScript, CardType2.PROMPT_WITH_NON_NATIVE_TARGET);
            ret.addOption(nativeScript, CardType2.PROMPT_WITH_NATIVE_TARGET);
            ret.addOption(nativeHeader, CardType2.PROMPT_WITH_TRANSLATION);
            ret.addOption(nonNativeHeader, CardType2.PROMPT_WITH_AUDIO);
            ret.addOption(audioAndText, CardType2.PROMPT_WITH_AUDIO_AND_WORDS);
        }
        return ret;
    }
    
    public static PromptChoices createSpeechcardOptions(Context context) {
        PromptChoices ret = new PromptChoices();
        
        ret.setHeader(context.getResources().getString(R.string.start_each_speech_card_with));
        
        DatabaseHelper dbHelper = AppSettings2.getSharedSettings(context);
        PromptSide[] scripts = dbHelper.getPromptSides();
        if (scripts.length < 2) {
            String xxxOnly = context.getResources().getString(R.string.xxx_only);  
            String everythingScripts = String.format(context.getResources().getString(R.string.xxx1_and_xxx2),
                Language2.getCurrentName(context), Language.getDisplayName(context));
            String nativeScript = String.format(xxxOnly, Language.getDisplayName(context));
            String nonNativeScript = String.format(xxxOnly, Language2.getCurrentName(context));
            
            ret.addOption(everythingScripts, CardType2.PROMPT_WITH_ALL_SCRIPTS);
            ret.addOption(nativeScript, CardType2.PROMPT_WITH_TRANSLATION);
            ret.addOption(nonNativeScript, CardType2.PROMPT_WITH_TARGET);
        } else {
            String everythingScripts = context.getResources().getString(R.string.everything);
            String xxxOnly = context.getResources().getString(R.string.xxx_only);
            String nativeScript = String.format(xxxOnly, Language.getDisplayName(context));
            String nativeAscii = dbHelper.getScriptOnlyLabel();
            String nonNativeAscii = dbHelper.getRomanOnlyLabel();
            
            ret.addOption(everythingScripts, CardType2.PROMPT_WITH_ALL_SCRIPTS);
            ret.addOption(nativeScript, CardType2.PROMPT_WITH_TRANSLATION);
            ret.addOption(nativeAscii, CardType2.PROMPT_WITH_NATIVE_TARGET);
            ret.addOption(nonNativeAscii, CardType2.PROMPT_WITH_NON_NATIVE_TARGET);
        }
        return ret;
    }
    
    
}
