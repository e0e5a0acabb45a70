/*
 * Base fragment for one card page. The factory methods pack the card and its optional position
 * into the arguments bundle, and onCreate unpacks them. Each subclass calls bindViews from its own
 * view creation to wire the shared chrome: side tap zones that move the pager through
 * getPagerController, an "x of y" counter, a favorite star backed by CardManager, and a gender
 * label driven by language settings and preferences. When setUserVisibleHint reports the page
 * visible, the card is marked seen and the star is refreshed; when hidden, the onCardHidden hook
 * runs. Empty PlaybackListener methods let subclasses override only the audio callbacks they need.
 */
package com.velvevio.android.cards;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.velvevio.android.ActivitySimpleCards;
import com.velvevio.android.BaseCardActivity;
import com.velvevio.android.audio.AudioPlayer;
import com.velvevio.android.audio.PlaybackListener;
import com.velvevio.android.choice.CardType;
import com.velvevio.android.model.AppPreferences;
import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.NemoCard;
import com.velvevio.android.language.BaseLanguageSettings;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AutoResizeTextView;

/**
 * Abstract class; each concrete card kind supplies onCreateView and must call bindViews on the
 * inflated root before the view fields below can be used.
 */
public abstract class CardFragment extends Fragment implements PlaybackListener

{
	/**
	 * The card shown by this page; it stays null when the arguments held none, and several methods
	 * check for that before using it.
	 */
	protected NemoCard card;
	protected ImageButton favoriteButton;
	protected View leftSide;
	protected View rightSide;
	protected AutoResizeTextView lexicalLabel;
	protected CardPaperView paperView;
	protected CardLexicalView lexicalView;
	/**
	 * Zero means not set: newInstance omits the key for zero, onCreate reads it back with default
	 * 0, and bindViews hides the counter unless both values are non-zero.
	 */
	protected int totalInOrder, positionInOrder;

	/**
	 * Picks the subclass from the card type. The card always goes into the arguments, while
	 * position and total are stored only when non-zero.
	 */
	static CardFragment newInstance(CardType cardType, NemoCard card,
			int positionInOrder, int totalInOrder) {

		CardFragment result = null;
		if (cardType == CardType.SIMPLE_CARD)
			result = new SimpleCardFragment();
		else if (cardType == CardType.FLASH_CARD)
			result = new FlashCardFragment();
		else if (cardType == CardType.SPEECH_CARD)
			result = new SpeechCardFragment();
		Bundle args = new Bundle();

		args.putParcelable("com.velvevio.android.extrakey.NemoCard", card);
		if (positionInOrder != 0)
			args.putInt("com.velvevio.android.extrakey.PositionInOrder", positionInOrder);
		if (totalInOrder != 0)
			args.putInt("com.velvevio.android.extrakey.TotalInOrder", totalInOrder);

		result.setArguments(args);
		return result;
	}

	/**
	 * Variant without a position, so the card number label stays hidden.
	 */
	static CardFragment newInstance(CardType cardType, NemoCard nemoCard) {
		return newInstance(cardType, nemoCard, 0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are kept when the fragment is recreated, so state is read back from them here
		// rather than held over from the factory call.
		if (getArguments() != null) {
			card = getArguments().getParcelable("com.velvevio.android.extrakey.NemoCard");
			positionInOrder = getArguments().getInt(
					"com.velvevio.android.extrakey.PositionInOrder", 0);
			totalInOrder = getArguments().getInt("com.velvevio.android.extrakey.TotalInOrder",
					0);
		}
	}

	public void bindViews(View parent) {
		Context appContext = getActivity().getApplicationContext();
		paperView = (CardPaperView) parent.findViewById(R.id.card_paper_view);
		leftSide = parent.findViewById(R.id.card_left_side);
		leftSide.setSoundEffectsEnabled(false);
		leftSide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the left zone moves back and the right zone moves forward, both through
				// the host's pager controller.
				getPagerController().goToPreviousCard();
			}
		});
		rightSide = parent.findViewById(R.id.card_right_side);
		rightSide.setSoundEffectsEnabled(false);
		rightSide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPagerController().goToNextCard();
			}
		});
		lexicalLabel = (AutoResizeTextView) parent
				.findViewById(R.id.card_lexical_label);
		lexicalView = (CardLexicalView) parent.findViewById(R.id.card_lexical_tab);
		// Uses lexicalLabel and lexicalView, so it must come after they are assigned just above.
		updateGenderIndicator();
		
		AutoResizeTextView cardNumberLabel = (AutoResizeTextView) parent
				.findViewById(R.id.label_card_number);
		// Example: position 3 of total 12 formats the string resource with 3 and 12 and shows the
		// top right notch. If either value is 0, the label becomes invisible but still takes up
		// its layout space.
		if (positionInOrder != 0 && totalInOrder != 0) {
			cardNumberLabel.setup(String.format(getActivity()
					.getResources().getString(R.string.xxx1_of_xxx2),
					positionInOrder, totalInOrder),
					R.dimen.textsize_var_small, null, Typeface.BOLD);
			cardNumberLabel.setVisibility(View.VISIBLE);
			paperView.setShowTopRightNotch(true);
		} else {
			cardNumberLabel.setVisibility(View.INVISIBLE);
			paperView.setShowTopRightNotch(false);
		}
		favoriteButton = (ImageButton) parent
				.findViewById(R.id.button_favorite_star);
		// With no card the star keeps the image from the layout, though the click listener below
		// is still attached.
		if (card != null) {
			boolean isFavorite = CardManager.getInstance(appContext).isFavorite(
					card);
			favoriteButton
					.setImageResource(isFavorite ? R.drawable.img_favorite_on
							: R.drawable.img_favorite_off);
		}
		favoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isFavorite = CardManager.getInstance(
						getActivity().getApplicationContext())
						.toggleFavorite(card);
				favoriteButton
						.setImageResource(isFavorite ? R.drawable.img_favorite_on
								: R.drawable.img_favorite_off);
			}
		});

	}

	/**
	 * Shows the label only when the first prompt is not the target script, gender info is enabled
	 * and the card has lexical info. The lowercased info is tested for letters in a fixed order
	 * and the first hit wins, so "mf" shows the masculine indicator and "fn" the feminine one.
	 * Text with none of the letters hides both views and returns before setup.
	 */
	@SuppressLint("DefaultLocale")
	public void updateGenderIndicator() {
		boolean transliterationOn = !BaseLanguageSettings.getSharedSettings(
				getActivity().getApplicationContext()).isFirstPromptTarget();
		boolean genderInfo = AppPreferences.getInstance(
				getActivity().getApplicationContext()).isGenderInfo();
		String suggestedLexical = card != null ? card.getLexicalInfo() : null;
		if (transliterationOn && genderInfo && suggestedLexical != null) {
			this.lexicalLabel.setVisibility(View.VISIBLE);
			this.lexicalView.setVisibility(View.VISIBLE);
			String lexicalLabelText = suggestedLexical.toLowerCase();
			if (lexicalLabelText.contains("m")) {
				lexicalLabelText = getResources().getString(
						R.string.gender_indicator_m);
				// Alpha 204 of 255 gives the text about 80 percent opacity; every branch uses the
				// same alpha.
				lexicalLabel.setTextColor(Color.argb(204, 51, 51, 102));
			} else if (lexicalLabelText.contains("f")) {
				lexicalLabelText = getResources().getString(
						R.string.gender_indicator_f);
				lexicalLabel.setTextColor(Color.argb(204, 102, 51, 51));
			} else if (lexicalLabelText.contains("n")) {
				lexicalLabelText = getResources().getString(
						R.string.gender_indicator_n);
				lexicalLabel.setTextColor(Color.argb(204, 76, 76, 76));
			} else if (lexicalLabelText.contains("b")) {
				lexicalLabelText = getResources().getString(
						R.string.gender_indicator_m_and_f);
				lexicalLabel.setTextColor(Color.argb(204, 76, 76, 76));
			} else if (lexicalLabelText.contains("i")) {
				lexicalLabelText = "In";
				lexicalLabel.setTextColor(Color.argb(204, 51, 51, 102));
			} else if (lexicalLabelText.contains("æ")) {
				lexicalLabelText = "Fæ";
				lexicalLabel.setTextColor(Color.argb(204, 102, 51, 51));
			} else {
				lexicalLabel.setVisibility(View.INVISIBLE);
				lexicalView.setVisibility(View.INVISIBLE);
				return;
			}
			lexicalLabel.setup(lexicalLabelText,
					R.dimen.textsize_var_medium, null, Typeface.BOLD);

		} else {
			lexicalLabel.setVisibility(View.INVISIBLE);
			lexicalView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The page may already be the visible one when its view is built, so the seen mark and the
		// star are refreshed here as well.
		if (getUserVisibleHint()) refreshFavoriteStar();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before the fragment is attached. In that case nothing runs here, and
		// onViewCreated handles the visible case later.
		if (getActivity() != null) {
			if (isVisibleToUser) {
				refreshFavoriteStar();
			} else {
				onCardHidden();
			}
		}
	}

	public CardPagerController getPagerController() {
		// Two host activity types are supported; any other host gives null.
		return getActivity() instanceof BaseCardActivity ? ((BaseCardActivity) getActivity())
				.getCardPagerController()
				: getActivity() instanceof ActivitySimpleCards ? ((ActivitySimpleCards) getActivity())
						.getPagerController()
						: null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches this fragment from the player instance so its callbacks stop after the fragment
		// is destroyed.
		AudioPlayer.getInstance(getActivity().getApplicationContext())
				.releaseListener(this);
	}

	/**
	 * Hook for subclasses, called when the page stops being the visible one; it does nothing by
	 * default.
	 */
	public void onCardHidden() {

	}

	/**
	 * This and the following listener callbacks are empty, so subclasses override only the ones
	 * they use.
	 */
	@Override
	public void onPlayComplete(String cardId) {
	}

	@Override
	public void onRecordingStarted(String recordingPath) {
	}

	@Override
	public void onRecordingStopped(String recordingPath) {
	}

	@Override
	public void onRecordingCancelled(String recordingPath) {
	}

	@Override
	public void onRecordingDone(String recordingPath, boolean success) {
	}

	@Override
	public void onTimeUpdate(String seconds) {
	}

	@Override
	public void onPlaybackStart() {
	}

	@Override
	public void onPlaybackEnd() {
	}

	@Override
	public void onPlaybackStopped() {
	}

	public void refreshFavoriteStar() {
		// The card is marked seen on every refresh, which means each time the page becomes
		// visible, even before the views are bound.
		CardManager.getInstance(getActivity()).markSeen(card);
		// favoriteButton is null until bindViews has run.
		if (favoriteButton != null) {
			boolean isFavorite = CardManager
					.getInstance(getActivity().getApplicationContext())
					.isFavorite(card);
			favoriteButton
					.setImageResource(isFavorite ? R.drawable.img_favorite_on
							: R.drawable.img_favorite_off);
		}
	}

}
