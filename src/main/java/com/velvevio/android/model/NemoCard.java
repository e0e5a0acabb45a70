package com.velvevio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NemoCard implements Parcelable {
	private final int pk;
	private final String cardId, lexicalInfo, roman, roman2, target, target2, meaningId, translation;

	public NemoCard(int pk, String cardId, String lexicalInfo, String roman, String roman2,
			String target, String target2, String meaningId, String translation) {
		this.pk = pk;
		this.cardId = cardId;
		this.lexicalInfo = lexicalInfo;
		this.roman = roman;
		this.roman2 = roman2;
		this.target = target;
		this.target2 = target2;
		this.meaningId = meaningId;
		this.translation = translation;
	}

	public int getPk() { return pk; }
	public String getCardId() { return cardId; }
	public String getLexicalInfo() { return lexicalInfo; }
	public String getRoman() { return roman; }
	public String getRoman2() { return roman2; }
	public String getTarget() { return target; }
	public String getTarget2() { return target2; }
	public String getTranslation() { return translation; }

	@Override
	public boolean equals(Object o) {
		return o instanceof NemoCard && cardId.equals(((NemoCard) o).cardId);
	}

	@Override
	public int hashCode() {
		return cardId.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(pk);
		out.writeStringArray(new String[] { cardId, lexicalInfo, roman, roman2, target, target2, meaningId, translation });
	}

	public static final Parcelable.Creator<NemoCard> CREATOR = new Parcelable.Creator<NemoCard>() {
		@Override
		public NemoCard createFromParcel(Parcel in) {
			int pk = in.readInt();
			String[] s = in.createStringArray();
			return new NemoCard(pk, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7]);
		}

		@Override
		public NemoCard[] newArray(int size) {
			return new NemoCard[size];
		}
	};
}
