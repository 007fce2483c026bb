package brilato.structure.ranking;

import java.text.MessageFormat;

/**
 * Position of one alternative in a ranking and the value it got.
 */
public class AlternativeRanking {

	/**
	 * Zero-based from computeRanking; tied values share a position.
	 */
	private int position;

	private Float value;

	public AlternativeRanking(int position, Float value) {
		this.position = position;
		this.value = value;
	}

	public int getPosition() {
		return position;
	}

	/** Format this ranking as a String */
	public String toString() {
		// MessageFormat formats both numbers in the default locale.
		return MessageFormat.format("({0}, {1})", position, value);
	}

}
