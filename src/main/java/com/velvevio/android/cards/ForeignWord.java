/*
 * Holds one line of card text with its size multiplier, color and optional font path;
 * ForeignWordsView builds these and reads them in populate.
 */
package com.velvevio.android.cards;

class ForeignWord {
	final ForeignWordsView owner;
	public String text;
    public float size;
    public int color;
    public String fontPath;
	
	public ForeignWord(ForeignWordsView owner, String text, float size,
            int color, String fontPath) {
		super();
		this.owner = owner;
		this.text = text;
        this.size = size;
        this.color = color;
        this.fontPath = fontPath;
	}
}
