/*
 * Implemented by the host activity and called after a different prompt is saved.
 */
package com.velvevio.android;

import com.velvevio.android.choice.PromptType;

public interface PromptChangeListener {

	void onPromptChanged(PromptType selected);

}
