package brilato.elicit.ranking;

import brilato.cm.CM;
import brilato.elicit.ELICITPR;
import brilato.structure.Structure;
import brilato.structure.ranking.AbstractDominanceRanking;
import brilato.structure.ranking.AlternativeRanking;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extend of the original Dominance ranking class to fit with metodology proposed by ELICIT 
 *
 */
public class ELICITDominanceRanking extends AbstractDominanceRanking {

	protected Integer numberOfAlternatives;

	protected List<AlternativeRanking> alternativesRanking = new ArrayList<AlternativeRanking>();
	
	protected Float[] values;

	private ELICITDominanceRanking() {
		super();
	}

	/**
	 * Only public constructor of ranking, it must receive a valid preference
	 * relation witch contains information whit respect of all alternatives.
	 */
	public ELICITDominanceRanking(Structure elicitPR) {
		this();
		// The matrix and the values array are sized by the preference size, while the hole check
		// uses getNumberOfAlternatives.
		prepareStructures((Integer) elicitPR.getPreferenceSize());
		// If any pair is null or missing, the matrix keeps only its zero diagonal and the off-diagonal
		// cells are never filled.
		if (!containMissingValues(elicitPR)) {
			computeStrictPreferenceRelation(elicitPR);
		}
	}

	/** We create and initialice internal structures */
	private void prepareStructures(int numberOfAlternatives) {
		this.numberOfAlternatives = numberOfAlternatives;
		this.cm = new CM(numberOfAlternatives);
		values = new Float[numberOfAlternatives];
		setMinimumValueAtDiagonal();
	}

	/** It sets minimum to each pair of the same alternatives */
	private void setMinimumValueAtDiagonal() {
		for (int i = 0; i < numberOfAlternatives; i++) {
			cm.setValue(i, i, 0f);
		}
	}

	/** We checks the whole relation to know that any hole exits */
	private boolean containMissingValues(Structure s) {
		int numberOfAlternatives = s.getNumberOfAlternatives();
		for (int i = 0; i < numberOfAlternatives; i++) {
			for (int j = 0; j < numberOfAlternatives; j++) {
				Object value = s.getValue(i, j);
				if (value == null || ELICITPR.MISSING_VALUE.equals(value)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * It computes the strict preference relation from the magnitudes of each
	 * preference value, normalized by the maximal magnitude
	 */
	private void computeStrictPreferenceRelation(Structure elicitPR) {
		Double[][] magnitudes = transformELICITValuationFuzzyNumbers(elicitPR);
		float max = getMaximalMagnitude(magnitudes);
		fillConsensusMatrix(magnitudes, max);
	}

	private Double[][] transformELICITValuationFuzzyNumbers(Structure elicitPR) {
		Double[][] magnitudes = new Double[numberOfAlternatives][numberOfAlternatives];

		for (int i = 0; i < numberOfAlternatives; i++) {
			for (int j = 0; j < numberOfAlternatives; j++) {
				magnitudes[i][j] = ((ELICITPR) elicitPR).getELICITValuation(i, j).computeMagnitude();
			}
		}

		return magnitudes;
	}

	private void fillConsensusMatrix(Double[][] magnitudes, float max) {
		for (int i = 0; i < numberOfAlternatives - 1; i++) {
			for (int j = i + 1; j < numberOfAlternatives; j++) {
				// Each magnitude is divided by the largest one, so every entry lands in [0, 1] and
				// the difference of a symmetric pair lies in [-1, 1]. For example, magnitudes 0.8
				// and 0.2 with max 0.8 give 1.0 - 0.25 = 0.75.
				float value1 = magnitudes[i][j].floatValue() / max;
				float value2 = magnitudes[j][i].floatValue() / max;
				float value = value1 - value2;
				// Only the winning direction of each pair keeps the positive margin and the other
				// becomes 0; a tie (value 0) writes 0 to both cells through the else branch.
				if (value > 0) {
					cm.setValue(i, j, value);
					cm.setValue(j, i, 0f);
				} else {
					cm.setValue(j, i, -1 * value);
					cm.setValue(i, j, 0f);
				}
			}
		}
	}

	private float getMaximalMagnitude(Double[][] magnitudes) {
		// Float.MIN_VALUE is the smallest positive float, not the most negative, so the result
		// stays positive and the later division never divides by zero, even when all magnitudes
		// are 0 or negative.
		float max = Float.MIN_VALUE;
		for (int i = 0; i < numberOfAlternatives; i++) {
			for (int j = 0; j < numberOfAlternatives; j++) {
				double magnitude = magnitudes[i][j];
				if (magnitude > max) {
					max = Double.valueOf(magnitude).floatValue();
				}
			}
		}
		return max;
	}

	/** It returns the order of ranking alternatives */
	public Integer[] getAlternativesOrder() {
		Integer[] result = new Integer[numberOfAlternatives];
		// This needs the ranking list to hold at least numberOfAlternatives entries, which the
		// subclass fills in its constructor.
		for (int i = 0; i < numberOfAlternatives; i++) {
			result[i] = alternativesRanking.get(i).getPosition();
		}
		return result;
	}

	/** It returns the value of each alternative */
	public Float[] getAlternativesValues() {
		return values;
	}

	/** It returns an array with the ranking of each alternative */
	public AlternativeRanking[] getAlternativesRanking() {
		AlternativeRanking[] result = new AlternativeRanking[numberOfAlternatives];
		for (int i = 0; i < numberOfAlternatives; i++) {
			result[i] = alternativesRanking.get(i);
		}
		return result;
	}

	public static AlternativeRanking[] computeRanking(Float[] values) {
		AlternativeRanking[] result = new AlternativeRanking[values.length];
		List<Float> orderedValues = new ArrayList<Float>();

		// copying values into list
		for (int i = 0; i < values.length; i++) {
			orderedValues.add(values[i]);
		}

		Collections.sort(orderedValues);
		Collections.reverse(orderedValues);

		for (int i = 0; i < values.length; i++) {
			boolean find = false;
			int pos = 0;
			do {

				// Floats are compared by value, so equal values share the position of their first
				// occurrence. Positions here start at 0, unlike the 1-based positions in
				// NonDominanceRanking.
				if (orderedValues.get(pos).floatValue() == values[i].floatValue()) {
					find = true;
				} else {
					pos++;
				}
			} while (!find);
			result[i] = new AlternativeRanking(pos, values[i]);
		}
		return result;
	}

	/** Format this relation as a String */
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < numberOfAlternatives; i++) {
			if (i > 0) {
				result.append(",");
			}
			result.append(alternativesRanking.get(i));
		}

		return MessageFormat.format("[{0}]", result);
	}

}
