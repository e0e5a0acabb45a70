/*
 * Language filter choices, each tied to a fixed integer code; fromCode maps a stored code back by
 * linear search.
 */
package com.velvevio.android.filters.types;

public enum LanguageFilter {
	
	NONE_SPECIFIED(0),
	
	BOTH(1),
	
	NATIVE_ONLY(2),
	
	NON_NATIVE_ONLY(3);
	
	private final int code;
	private LanguageFilter(int code){
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
	
	public static LanguageFilter fromCode(int code){
		for(LanguageFilter f : LanguageFilter.values()){
			if(f.getCode() == code){
				return f;
			}
		}
		// A code with no match, such as 7, falls back to NONE_SPECIFIED.
		return LanguageFilter.NONE_SPECIFIED;
	}

}
