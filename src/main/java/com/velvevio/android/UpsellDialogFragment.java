/*
 * Shows a full-screen dialog with a transparent background that offers the full version for one
 * CardTag. setTag also stores the tag's id in the arguments, so onCreate can look the tag up in
 * CardManager again when the fragment is recreated. The panel slides in from below. "Not now" and
 * "Learn more" both slide it out and fade the dim layer, and the dialog closes when the slide-out
 * ends. "Learn more" first starts ActivityUpSell.
 */
package com.velvevio.android;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.velvevio.android.model.CardManager;
import com.velvevio.android.model.CardTag;
import com.velvevio.android.thai.R;
import com.velvevio.android.utils.AutoResizeTextView;

public class UpsellDialogFragment extends DialogFragment {

	/**
	 * Null until setTag runs or onCreate restores it from the arguments.
	 */
	private CardTag _tag;
	private View _dimView;
	private View _visibleView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo);
	    // Restores the tag only when it is not already set and arguments exist, as after
	    // recreation.
	    if (_tag == null && getArguments() != null)
	    	_tag = CardManager.getInstance(getActivity().getApplicationContext()).getTagById(getArguments().getInt("com.velvevio.android.extrakey.TagID"));
	}
	
	/**
	 * Call before showing the dialog so the tag id is saved in the arguments and survives
	 * recreation.
	 */
	public void setTag(CardTag tag) {
		_tag = tag;
		Bundle args = new Bundle();
		args.putInt("com.velvevio.android.extrakey.TagID", tag.getTagId());
		setArguments(args);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_small_upsell_dialog, null); 
		
		_visibleView = view.findViewById(R.id.smallupsell_visible_view);
		_dimView = view.findViewById(R.id.smallupsell_dim_view);
		
		// A full-screen window with a transparent background leaves only the layout's own dim and
		// visible views on screen.
		getDialog().getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		getDialog().setCanceledOnTouchOutside(true);
		
		String tagName;
		// Falls back to a default title when no tag is set.
		if (_tag != null) {
			tagName = getString(_tag.getTitleResId());
		} else {
			tagName = getString(R.string.tag_sentence_building_blocks);
		}
		
        ImageView img = (ImageView) view.findViewById(R.id.id_imgTag);
        img.setImageResource(_tag.getIconResId());
        img.setContentDescription(tagName);
        
        // Fills the format with the number of upgrade items for the tag and its name, for example
        // 12 and the tag title.
        String message = String.format(getResources().getString(R.string.get_xxx1_flashcards_for_xxx2_by_upgrading_to_the_full_version), CardManager.getInstance(getActivity().getApplicationContext()).getUpgradeItemsForTag(_tag).size(), tagName);    
		AutoResizeTextView msgView = (AutoResizeTextView)view.findViewById(R.id.id_txtMsg);
		msgView.setup(message, R.dimen.textsize_var_large, null, Typeface.NORMAL);
		
		Button btnNotNow = (Button) view.findViewById(R.id.id_btnNotNow);
		btnNotNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissNotNow();
			}
		});
		
		Button btnLearnMore = (Button) view.findViewById(R.id.id_btnLearnMore);
		btnLearnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLearnMore();
			}
		});
		
		// Slide in to view.
		slideAnimate(_visibleView, false);
		
        return view;
    }
	
	final void dismissNotNow() {
		slideAnimate(_visibleView, true);
		fadeOut(_dimView, true);
	}
	
	final void openLearnMore() {
		Intent intent = new Intent();
        intent.setClass(getActivity().getApplicationContext(), ActivityUpSell.class);
        startActivity(intent);
        
        slideAnimate(_visibleView, true);
		fadeOut(_dimView, true);
	}
	
	/**
	 * Fades from opaque to transparent over 500 ms; dismissal comes from slideAnimate's listener,
	 * not from this animation.
	 */
	private void fadeOut(View v, boolean dismissAfter) {
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setDuration(500);
		v.startAnimation(anim);
	}
	
	private void slideAnimate(final View v, final boolean outOfView) {
		// Offsets are multiples of the view's own height: entering moves from two heights below
		// its rest position to 0, and leaving moves from 0 to 2.
		float startY = outOfView ? 0.0f : 2.0f;
		float endY = outOfView ? 2.0f : 0.0f;
		
		TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, startY, TranslateAnimation.RELATIVE_TO_SELF, endY);
		trans.setDuration(500);
		// Keeps the view at its end position so a slid-out panel does not snap back before the
		// dismiss.
		trans.setFillAfter(true);
		trans.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Only the outgoing slide closes the dialog.
				if (outOfView)
					dismiss();
			}
		});
		v.startAnimation(trans);
	}
}
