package brilato.structure.ranking;

import brilato.cm.CM;

/**
 * Base of the dominance rankings, which order the alternatives from a matrix
 * of dominance degrees.
 */
public abstract class AbstractDominanceRanking {

	/**
	 * Dominance degrees between alternatives, which the subclass orders.
	 */
	protected CM cm;

}
