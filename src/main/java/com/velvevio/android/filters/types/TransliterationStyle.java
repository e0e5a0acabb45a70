/*
 * Transliteration choices with fixed integer codes; fromCode searches values() for the matching
 * code.
 */
package com.velvevio.android.filters.types;

public enum TransliterationStyle {

	NONE_SPECIFIED(0),
	
	NEMO_TRANSLITERATION(1),
	
	ROYAL_TRANSLITERATION(2);
	
	private final int code;
	private TransliterationStyle(int code){
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
	
	public static TransliterationStyle fromCode(int code){
		for(TransliterationStyle f : TransliterationStyle.values()){
			if(f.getCode() == code){
				return f;
			}
		}
		// A code without a match, such as 5 or -1, yields NONE_SPECIFIED rather than null.
		return TransliterationStyle.NONE_SPECIFIED;
	}
}
