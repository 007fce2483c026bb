package brilato.cm;

/**
 * Square matrix of Float values between alternatives, all 0 at creation.
 */
public class CM {

	private Float[][] values;

	/** It creates an n by n matrix filled with 0 */
	public CM(int n) {
		// Cells start at 0f rather than null; only setValue can store null.
		values = new Float[n][n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				values[i][j] = 0f;
			}
		}
	}

	public void setValue(int i, int j, Float value) {
		values[i][j] = value;
	}

	public Float getValue(int i, int j) {
		return values[i][j];
	}

}
