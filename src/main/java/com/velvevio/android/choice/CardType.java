/*
 * Kinds of study card; declares only the three constants and no behaviour.
 */
package com.velvevio.android.choice;

public enum CardType {

	SIMPLE_CARD, FLASH_CARD, SPEECH_CARD;

}
