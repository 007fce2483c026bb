/*
 * Scores each alternative by its largest off-diagonal strict preference in the consensus matrix
 * filled by the superclass constructor, then assigns 1-based positions by descending score.
 */
package brilato.elicit.ranking;

import brilato.structure.Structure;
import brilato.structure.ranking.AlternativeRanking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * It implements non dominance ranking extending its superclass and computing
 * the ranking from the maximal non dominance values
 */
public class NonDominanceRanking extends ELICITDominanceRanking {

	public NonDominanceRanking(Structure elicitPR) {
		super(elicitPR);

		computeMaxNonDominanceValues();

		computeRanking();
	}

	private void computeMaxNonDominanceValues() {
		for (int i = 0; i < numberOfAlternatives; i++) {
			// Starting at zero means an alternative that dominates none scores 0, as does every
			// alternative when the input had missing values.
			float max = 0f;
			for (int j = 0; j < numberOfAlternatives; j++) {
				if (i != j) {
					float value = cm.getValue(i, j);
					if (value > max) {
						max = value;
					}
				}
			}
			values[i] = max;
		}
	}

	private void computeRanking() {
		List<Float> copy = new ArrayList<Float>();
		for (int i = 0; i < values.length; i++) {
			copy.add(values[i]);
		}

		Collections.sort(copy);
		Collections.reverse(copy);

		for (int i = 0; i < copy.size(); i++) {
			// indexOf finds the first match, so tied scores share a position; scores 0.5, 0.5, 0.2
			// give positions 1, 1, 3.
			AlternativeRanking alternativeRanking = new AlternativeRanking(copy.indexOf(values[i]) + 1, values[i]);
			alternativesRanking.add(alternativeRanking);
		}

	}

}
