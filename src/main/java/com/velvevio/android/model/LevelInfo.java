package com.velvevio.android.model;

import com.velvevio.android.choice.TargetLanguage;

public class LevelInfo {
	public TargetLanguage category;
	public int resourceId;
	public String label;
	
	public LevelInfo(int index) {
		this.category = LanguageCatalog.getLanguages()[index];
		this.resourceId = LanguageCatalog.getAppIconResIds()[index];
		this.label = LanguageCatalog.getAppPackageNames()[index];		
	}
	
	public TargetLanguage getCategory() { return category; }
	public int getResourceId() { return resourceId; }
	public String getLabel() { return label; }	
}
