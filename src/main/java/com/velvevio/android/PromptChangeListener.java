package com.velvevio.android;

import com.velvevio.android.choice.CardType2;

public interface PromptChangeListener {

	void onPromptChanged(CardType2 selected);

}
