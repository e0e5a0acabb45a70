/*
 * Describes one other-language app by reading the same index from three parallel LanguageCatalog
 * arrays.
 */
package com.velvevio.android.model;

import com.velvevio.android.choice.TargetLanguage;

public class LanguageAppInfo {
	public TargetLanguage language;
	public int iconResId;
	public String packageName;
	
	/**
	 * The index must be valid for all three arrays, and those arrays must line up entry by entry;
	 * an index out of range throws.
	 */
	public LanguageAppInfo(int index) {
		this.language = LanguageCatalog.getLanguages()[index];
		this.iconResId = LanguageCatalog.getAppIconResIds()[index];
		this.packageName = LanguageCatalog.getAppPackageNames()[index];		
	}
	
	public TargetLanguage getLanguage() { return language; }
	public int getIconResId() { return iconResId; }
	public String getPackageName() { return packageName; }	
}
