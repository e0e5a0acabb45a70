/*
 * Builds the word area of a card page in code. buildWords picks two or three words and their
 * styles from the prompt type and the language settings, and populate turns them into text views
 * inside the given container. The first word sits on top with weight 1. A lower frame holds the
 * second word and, when the language has multiple prompts, a third, with weights that give the
 * lower words a smaller share. An optional cover is laid over the lower frame and exposed through
 * getCoverView. Margins must be set before populate, because it reads them while building.
 */
package com.velvevio.android.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvevio.android.choice.PromptType;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AutoResizeTextView;
import com.velvevio.android.utils.FontManager;
import com.velvevio.android.utils.Logger;

import java.util.ArrayList;

public class ForeignWordsView {
    private Context context;
    private ViewGroup container;
    private PromptType promptType;
    private NemoCard card;
    private final int blackColor = Color.argb(192, 0, 0, 0);
    private final int navyColor = Color.argb(210, 10, 22, 81);
    private final int brownColor = Color.argb(184, 72, 55, 38);
    /**
     * Shrink factor for the second box weight. The values 0.94600004 and 0.81356007 in buildWords
     * equal 1.1 times scale and 1.1 times scale squared.
     */
    private final float scale = 0.86f;
    private float sideMargin;
    private int bottomMargin;
    private boolean showCover;
    /**
     * Set only by populate, and only when showCover is true; otherwise it stays null.
     */
    private CardCoverView coverView;

    public ForeignWordsView(Context context, ViewGroup container,
            PromptType promptType, NemoCard card, boolean showCover) {
        this.context = context;
        this.container = container;
        this.promptType = promptType;
        this.card = card;
        this.showCover = showCover;
    }

    public void setSideMargin(float sideMargin) {
        this.sideMargin = sideMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void populate(boolean forceRebuild) {
        // Clears earlier content, so repeated calls rebuild the views instead of stacking them.
        container.removeAllViews();
        ArrayList<ForeignWord> words = buildWords();
        // Must give the same answer as in buildWords, because it decides whether words.get(2) is
        // read.
        boolean dualScripts = BaseLanguageSettings.getSharedSettings(context)
                .hasMultiplePrompts();
        Resources res = context.getResources();
        int topSpacing = res.getDimensionPixelSize(R.dimen.card_foreignwords_spacing_between_top_two);
        int middleSpacing = res.getDimensionPixelSize(R.dimen.card_foreignwords_spacing_between_bottom_two);
        int sideMarginPx = Logger.dpToPx(context, sideMargin);

        // Compute the layout weights of the second and third text boxes
        float secondBoxWeight, thirdBoxWeight;
        if (promptType == PromptType.PROMPT_WITH_TRANSLATION) {
            secondBoxWeight = 1f;
        } else {
            secondBoxWeight = scale;
        }

        // Example: dual scripts with PROMPT_WITH_TARGET gives weights 0.86 and 0.7396. Without
        // dual scripts the third weight is 0.
        thirdBoxWeight = dualScripts ? (promptType == PromptType.PROMPT_WITH_TRANSLATION ? 1f
                : .7396f)
                : 0f;

        // Compute the text size values
        float textsize = 6f + 0.092f * Logger.getScreenWidthDp(context);
        // The base size grows with screen width. A 360 dp wide screen gives 6 + 0.092 × 360 =
        // 39.12 dp, and a word with multiplier 1.3 then gets about 50.9 dp.
        float textsize1 = textsize * words.get(0).size;
        float textsize2 = textsize * words.get(1).size;
        float textsize3 = dualScripts ? textsize * words.get(2).size
                : 1;

        // The lower container's fixed height holds the bottom margin, plus the
        // middle spacing when a third text box is shown
        int lowerHeight = bottomMargin;
        float lowerWeight;
        // Weights split the space left after the fixed heights. For example, with a target prompt
        // and no dual scripts the top word gets 1/1.86 of that space and the lower frame
        // 0.86/1.86.
        if (dualScripts) {
            lowerHeight += middleSpacing;
            lowerWeight = secondBoxWeight + thirdBoxWeight;
        } else {
            lowerWeight = secondBoxWeight;
        }

        // Create the group container that fills the root
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(column);

        // Create the first text element and add it immediately to the
        // container
        AutoResizeTextView firstWordView = new AutoResizeTextView(context);
        // The height starts at topSpacing and grows by weight; the same value is also its bottom
        // margin, which spaces it from the lower frame.
        LinearLayout.LayoutParams firstWordParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                topSpacing,
                1f);
        firstWordParams.setMargins(sideMarginPx, 0, sideMarginPx, topSpacing);
        // Words without a font path fall back to the bundled Roboto Regular asset.
        String fontPath = words.get(0).fontPath == null ? "fonts/Roboto-Regular.ttf"
                : words.get(0).fontPath;
        firstWordView.setTypeface(FontManager.getInstance(context).getTypeface(fontPath));
        firstWordView.setLayoutParams(firstWordParams);
        // Sizes are given in dp, so they scale with screen density.
        firstWordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize1);
        firstWordView.setText(words.get(0).text);
        firstWordView.setTextColor(words.get(0).color);
        firstWordView.setGravity(Gravity.CENTER);
        column.addView(firstWordView);

        // Create a container inside the parent container, that will serve as
        // the rest of the parent container's weight
        FrameLayout lowerFrame = new FrameLayout(context);
        LinearLayout.LayoutParams lowerFrameParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                lowerHeight, lowerWeight);

        lowerFrame.setLayoutParams(lowerFrameParams);
        column.addView(lowerFrame);

        // Inner column holding the second and, with dual scripts, third text
        // boxes
        LinearLayout lowerColumn = new LinearLayout(context);
        lowerColumn.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams lowerColumnParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL);
        // lowerHeight already reserves bottomMargin, so this margin uses up that reserve instead
        // of shrinking the weighted share.
        lowerColumnParams.setMargins(sideMarginPx, 0, sideMarginPx, bottomMargin);
        lowerColumn.setLayoutParams(lowerColumnParams);
        lowerFrame.addView(lowerColumn);

        AutoResizeTextView secondWordView = new AutoResizeTextView(context);
        LinearLayout.LayoutParams secondWordParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, secondBoxWeight);
        // With dual scripts, the middleSpacing also reserved in lowerHeight becomes this bottom
        // margin, so the two word boxes split exactly the weighted share.
        secondWordParams.setMargins(0, 0, 0, dualScripts ? middleSpacing : 0);
        secondWordView.setLayoutParams(secondWordParams);

        fontPath = words.get(1).fontPath == null ? "fonts/Roboto-Regular.ttf"
                : words.get(1).fontPath;
        secondWordView.setTypeface(FontManager.getInstance(context).getTypeface(fontPath));
        secondWordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize2);
        secondWordView.setText(words.get(1).text);
        secondWordView.setTextColor(words.get(1).color);
        secondWordView.setGravity(Gravity.CENTER);
        lowerColumn.addView(secondWordView);

        if (dualScripts) {

            AutoResizeTextView thirdWordView = new AutoResizeTextView(context);
            LinearLayout.LayoutParams thirdWordParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    promptType == PromptType.PROMPT_WITH_TRANSLATION ? 1f
                            : .7396f);
            thirdWordParams.setMargins(0, 0, 0, 0);
            thirdWordView.setLayoutParams(thirdWordParams);
            fontPath = words.get(2).fontPath == null ? "fonts/Roboto-Regular.ttf"
                    : words.get(2).fontPath;
            thirdWordView.setTypeface(FontManager.getInstance(context).getTypeface(fontPath));
            thirdWordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize3);
            thirdWordView.setText(words.get(2).text);
            thirdWordView.setTextColor(words.get(2).color);
            thirdWordView.setGravity(Gravity.CENTER);
            lowerColumn.addView(thirdWordView);
        }
        // The cover is added after the words, so the frame draws it on top of them.
        if (showCover) {
            coverView = new CardCoverView(context, true);
            // Uses the same id as the cover in the audio-prompt layout.
            coverView.setId(R.id.card_cover);
            FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            coverView.setLayoutParams(coverParams);
            lowerFrame.addView(coverView);
        }
    }

    public CardCoverView getCoverView() {
        return coverView;
    }

    /**
     * Returns words in display order: index 0 is the top word, and indexes 1 and 2 are the lower
     * ones. With no card it returns blank entries in the matching count. An unrecognized prompt
     * type is logged and yields an empty list.
     */
    protected ArrayList<ForeignWord> buildWords() {
        ArrayList<ForeignWord> result = new ArrayList<ForeignWord>();
        boolean dualScripts = BaseLanguageSettings.getSharedSettings(context).hasMultiplePrompts();
        if (card == null) {
            result.add(createBlankWord(1f));
            result.add(createBlankWord(1f));
            if (dualScripts)
                result.add(createBlankWord(1f));
        } else if (promptType == PromptType.PROMPT_WITH_TARGET) {
            if (dualScripts) {
                result.add(createTargetWord(1.1f));
                result.add(createRomanWord(0.94600004f));
                result.add(createTranslationWord(0.81356007f));
            } else {
                result.add(createFirstPromptWord(1.3f));
                result.add(createTranslationWord(1.118f));
            }
        } else if (promptType == PromptType.PROMPT_WITH_TRANSLATION) {
            if (dualScripts) {
                result.add(createTranslationWord(.9f));
                result.add(createTargetWord(.9f));
                result.add(createRomanWord(.9f));
            } else {
                result.add(createTranslationWord(1.2f));
                result.add(createFirstPromptWord(1.2f));
            }
        } else if (promptType == PromptType.PROMPT_WITH_NATIVE_TARGET) {
            // The native and non-native target types always give three words regardless of dual
            // scripts, and they swap which script goes on top.
            result.add(createTargetWord(1.1f));
            result.add(createRomanWord(0.94600004f));
            result.add(createTranslationWord(0.81356007f));
        } else if (promptType == PromptType.PROMPT_WITH_NON_NATIVE_TARGET) {
            result.add(createRomanWord(1.1f));
            result.add(createTargetWord(0.94600004f));
            result.add(createTranslationWord(0.81356007f));
        } else {
            try {
                // The exception is thrown and caught only to give the logger a stack trace.
                throw new RuntimeException();
            } catch (Exception e) {
                Logger.error("Unrecognized PromptType", e);
            }
        }
        return result;
    }

    protected ForeignWord createTargetWord(float factor) {
        // Only target words use the language's font scale and font path; the other word kinds use
        // the factor alone and the default font.
        String text = BaseLanguageSettings.getSharedSettings(context).getTargetText(card);
        float textSize = BaseLanguageSettings.getSharedSettings(context).getFontScale();
        String fontPath =
                BaseLanguageSettings.getSharedSettings(context).getFontPath();
        return new ForeignWord(this, text, textSize * factor, blackColor,
                fontPath);
    }

    protected ForeignWord createRomanWord(float factor) {
        String text = BaseLanguageSettings.getSharedSettings(context).getRomanText(card);
        return new ForeignWord(this, text, 1f * factor, navyColor, null);
    }

    protected ForeignWord createTranslationWord(float factor) {
        return new ForeignWord(this, card.getTranslation(), 1f * factor,
                brownColor,
                null);
    }

    protected ForeignWord createBlankWord(float factor) {
        return new ForeignWord(this, "", 1f * factor, brownColor, null);
    }

    protected ForeignWord createFirstPromptWord(float factor) {
        Context appcontext = context.getApplicationContext();
        // Chooses target or romanized text from the same flag that CardFragment reads for its
        // gender label.
        return BaseLanguageSettings.getSharedSettings(appcontext).isFirstPromptTarget() ?
                createTargetWord(
                        factor) : createRomanWord(factor);
    }
}
