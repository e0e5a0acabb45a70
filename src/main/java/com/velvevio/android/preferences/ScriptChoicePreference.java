/*
 * Builds a list preference from five values a subclass supplies: key, title, entry labels,
 * summaries and stored values. The constructor fills in the list, and getSummary shows the summary
 * at the selected entry's position. setValue forces a change notification so that this summary
 * updates.
 */
package com.velvevio.android.preferences;

import android.content.Context;
import android.preference.ListPreference;

public abstract class ScriptChoicePreference extends ListPreference {

	public abstract String getPreferenceKey();
	public abstract int getTitleStringRes();
	public abstract int[] getEntryRes();
	public abstract int[] getSummaryRes();
	public abstract String[] getEntryValueStrings();


	public ScriptChoicePreference(Context context) {
		// These abstract methods run inside the base constructor, before any subclass field
		// initializers, so implementations must return constants, as the subclasses here do.
		super(context);
		setKey(getPreferenceKey());
		String title = context.getString(getTitleStringRes());
		setTitle(title);
		setDialogTitle(title);

		final String[] entries = new String[getEntryRes().length];
		for (int i = 0; i < getEntryRes().length; i++) {
			entries[i] = context.getString(getEntryRes()[i]);
		}

		setEntries(entries);
		setEntryValues(getEntryValueStrings());
	}

	@Override
	public CharSequence getSummary() {
		CharSequence entry = getEntry();

		// Index 0 is the fallback when nothing is selected or the entry text matches no label. The
		// summary array must be at least as long as the entry array.
		int index = 0;
		if (entry != null) {
			String entryText = entry.toString();
			for (int i = 0; i < getEntryRes().length; i++) {
				int id = getEntryRes()[i];
				if (entryText.equals(getContext().getString(id))) index = i;
			}
		}

		return getContext().getString(getSummaryRes()[index]);
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
		notifyChanged();
	}
}
