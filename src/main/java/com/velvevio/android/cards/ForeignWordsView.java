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
    private final float scale = 0.86f;
    private float sideMargin;
    private int bottomMargin;
    private boolean showCover;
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
        container.removeAllViews();
        ArrayList<ForeignWord> words = buildWords();
        boolean dualScripts = BaseLanguageSettings.getSharedSettings(context)
                .hasMultiplePrompts();
        Resources res = context.getResources();
        int topSpacing = res.getDimensionPixelSize(R.dimen.card_foreignwords_spacing_between_top_two);
        int middleSpacing = res.getDimensionPixelSize(R.dimen.card_foreignwords_spacing_between_bottom_two);
        int mSideMargin = Logger.dpToPx(context, sideMargin);

        // Compute the layout weights of the second and third text boxes
        float box1, box2;
        if (promptType == PromptType.PROMPT_WITH_TRANSLATION) {
            box1 = 1f;
        } else {
            box1 = scale;
        }

        box2 = dualScripts ? (promptType == PromptType.PROMPT_WITH_TRANSLATION ? 1f
                : .7396f)
                : 0f;

        // Compute the text size values
        float textsize = 6f + 0.092f * Logger.getScreenWidthDp(context);
        float textsize1 = textsize * (float) words.get(0).size;
        float textsize2 = textsize * (float) words.get(1).size;
        float textsize3 = dualScripts ? textsize * (float) words.get(2).size
                : 1;

        // The lower container's fixed height holds the bottom margin, plus the
        // middle spacing when a third text box is shown
        int lowerHeight = bottomMargin;
        float lowerWeight;
        if (dualScripts) {
            lowerHeight += middleSpacing;
            lowerWeight = box1 + box2;
        } else {
            lowerWeight = box1;
        }

        // Create the group container that fills the root
        LinearLayout controlView0 = new LinearLayout(context);
        controlView0.setOrientation(LinearLayout.VERTICAL);
        controlView0.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(controlView0);

        // Create the first text element and add it immediately to the
        // container
        AutoResizeTextView controlView1 = new AutoResizeTextView(context);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                topSpacing,
                1f);
        llp1.setMargins(mSideMargin, 0, mSideMargin, topSpacing);
        String fontPath = words.get(0).fontPath == null ? "fonts/Roboto-Regular.ttf"
                : words.get(0).fontPath;
        controlView1.setTypeface(FontManager.getInstance(context).getTypeface(fontPath));
        controlView1.setLayoutParams(llp1);
        controlView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize1);
        controlView1.setText(words.get(0).text);
        controlView1.setTextColor(words.get(0).color);
        controlView1.setGravity(Gravity.CENTER);
        controlView0.addView(controlView1);

        // Create a container inside the parent container, that will serve as
        // the rest of the parent container's weight
        FrameLayout controlView3 = new FrameLayout(context);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                lowerHeight, lowerWeight);

        controlView3.setLayoutParams(llp3);
        // Add the child container
        ViewGroup vg = controlView3;
        controlView0.addView(controlView3);

        // Inner column holding the second and, with dual scripts, third text
        // boxes
        LinearLayout controlView4 = new LinearLayout(context);
        controlView4.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL);
        lp4.setMargins(mSideMargin, 0, mSideMargin, bottomMargin);
        controlView4.setLayoutParams(lp4);
        vg.addView(controlView4);

        AutoResizeTextView controlView5 = new AutoResizeTextView(context);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, box1);
        lp5.setMargins(0, 0, 0, dualScripts ? middleSpacing : 0);
        controlView5.setLayoutParams(lp5);

        fontPath = words.get(1).fontPath == null ? "fonts/Roboto-Regular.ttf"
                : words.get(1).fontPath;
        controlView5.setTypeface(FontManager.getInstance(context).getTypeface(fontPath));
        controlView5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize2);
        controlView5.setText(words.get(1).text);
        controlView5.setTextColor(words.get(1).color);
        controlView5.setGravity(Gravity.CENTER);
        controlView4.addView(controlView5);

        if (dualScripts) {

            AutoResizeTextView controlView6 = new AutoResizeTextView(context);
            LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    promptType == PromptType.PROMPT_WITH_TRANSLATION ? 1f
                            : .7396f);
            lp6.setMargins(0, 0, 0, 0);
            controlView6.setLayoutParams(lp6);
            fontPath = words.get(2).fontPath == null ? "fonts/Roboto-Regular.ttf"
                    : words.get(2).fontPath;
            controlView6.setTypeface(FontManager.getInstance(context).getTypeface(fontPath));
            controlView6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize3);
            controlView6.setText(words.get(2).text);
            controlView6.setTextColor(words.get(2).color);
            controlView6.setGravity(Gravity.CENTER);
            controlView4.addView(controlView6);
        }
        if (showCover) {
            coverView = new CardCoverView(context, true);
            coverView.setId(R.id.card_cover);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            coverView.setLayoutParams(params1);
            vg.addView(coverView);
        }
    }

    public CardCoverView getCoverView() {
        return coverView;
    }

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
                result.add(createNativeWord(0.94600004f));
                result.add(createStaticWord(0.81356007f));
            } else {
                result.add(createWord(1.3f));
                result.add(createStaticWord(1.118f));
            }
        } else if (promptType == PromptType.PROMPT_WITH_TRANSLATION) {
            if (dualScripts) {
                result.add(createStaticWord(.9f));
                result.add(createTargetWord(.9f));
                result.add(createNativeWord(.9f));
            } else {
                result.add(createStaticWord(1.2f));
                result.add(createWord(1.2f));
            }
        } else if (promptType == PromptType.PROMPT_WITH_NATIVE_TARGET) {
            result.add(createTargetWord(1.1f));
            result.add(createNativeWord(0.94600004f));
            result.add(createStaticWord(0.81356007f));
        } else if (promptType == PromptType.PROMPT_WITH_NON_NATIVE_TARGET) {
            result.add(createNativeWord(1.1f));
            result.add(createTargetWord(0.94600004f));
            result.add(createStaticWord(0.81356007f));
        } else {
            try {
                throw new RuntimeException();
            } catch (Exception e) {
                Logger.error("Unrecognized PromptType", e);
            }
        }
        return result;
    }

    protected ForeignWord createTargetWord(float factor) {
        String text = BaseLanguageSettings.getSharedSettings(context).getTargetText(card);
        float textSize = BaseLanguageSettings.getSharedSettings(context).getFontScale();
        String fontPath =
                BaseLanguageSettings.getSharedSettings(context).getFontPath();
        return new ForeignWord(this, text, textSize * factor, blackColor,
                fontPath);
    }

    protected ForeignWord createNativeWord(float factor) {
        String text = BaseLanguageSettings.getSharedSettings(context).getRomanText(card);
        return new ForeignWord(this, text, 1f * factor, navyColor, null);
    }

    protected ForeignWord createStaticWord(float factor) {
        return new ForeignWord(this, card.getTranslation(), 1f * factor,
                brownColor,
                null);
    }

    protected ForeignWord createBlankWord(float factor) {
        return new ForeignWord(this, "", 1f * factor, brownColor, null);
    }

    protected ForeignWord createWord(float factor) {
        Context appcontext = context.getApplicationContext();
        return BaseLanguageSettings.getSharedSettings(appcontext).isFirstPromptTarget() ?
                createTargetWord(
                        factor) : createNativeWord(factor);
    }
}
