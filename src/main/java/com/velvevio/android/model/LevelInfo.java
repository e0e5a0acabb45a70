package com.velvevio.android.model;

import com.velvevio.android.choice.Language2;

public class LevelInfo {
	public Language2 category;
	public int resourceId;
	public String label;
	
	public LevelInfo(int index) {
		this.category = LanguageCatalog.getLanguages()[index];
		this.resourceId = LanguageCatalog.getAppIconResIds()[index];
		this.label = LanguageCatalog.getAppPackageNames()[index];		
	}
	
	public Language2 getCategory() { return category; }
	public int getResourceId() { return resourceId; }
	public String getLabel() { return label; }	
}
