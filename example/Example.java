/*
 * Builds two experts' preference relations over three alternatives on a five-label fuzzy set,
 * aggregates them into one collective relation and prints its expressions, centroids and ranking.
 * Each relation gets its domain before any value is entered. The three helpers wrap the three
 * kinds of ELICIT value: a single label, an at least or at most relation, and a between range.
 */
import brilato.domain.fuzzyset.FuzzySet;
import brilato.elicit.ELICIT;
import brilato.elicit.ELICITPR;
import brilato.structure.Structure;

import java.util.Arrays;

// Dos expertos valoran 3 alternativas; se agregan sus relaciones y se ordena la colectiva
public class Example {

    public static void main(String[] args) {
        FuzzySet fuzzySet = new FuzzySet("very bad", "bad", "fair", "good", "very good");

        ELICITPR expert1 = new ELICITPR(3);
        expert1.setDomain(fuzzySet);
        // Index 3 is "good". Setting the value symmetrically also fills (1, 0) with its
        // reciprocal, here at most bad.
        expert1.setValueSymmetrically(0, 1, unary(fuzzySet, ELICIT.UnaryRelation.AT_LEAST, 3));
        expert1.setValueSymmetrically(0, 2, label(fuzzySet, 4));
        expert1.setValueSymmetrically(1, 2, between(fuzzySet, 2, 3));

        ELICITPR expert2 = new ELICITPR(3);
        expert2.setDomain(fuzzySet);
        expert2.setValueSymmetrically(0, 1, label(fuzzySet, 3));
        expert2.setValueSymmetrically(0, 2, unary(fuzzySet, ELICIT.UnaryRelation.AT_LEAST, 2));
        expert2.setValueSymmetrically(1, 2, between(fuzzySet, 2, 4));

        // The call runs on expert1 and receives both relations. The cast is needed because the
        // call is not declared to return ELICITPR.
        ELICITPR collective = (ELICITPR) expert1.groupPreferences(2, 3, 1, new Structure[] { expert1, expert2 });

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Each row prints with " | " between its three cells and a line break after the
                // last one.
                System.out.print(collective.getHesitantValuationName(i, j) + (j < 2 ? " | " : "\n"));
            }
        }
        System.out.println("Centroids: " + Arrays.deepToString(collective.obtainVisualizeValues()));
        System.out.println("Ranking: " + collective.createRanking());
    }

    private static ELICIT label(FuzzySet fuzzySet, int index) {
        ELICIT value = new ELICIT(fuzzySet);
        value.setTwoTupleLabel(index);
        return value;
    }

    private static ELICIT unary(FuzzySet fuzzySet, ELICIT.UnaryRelation relation, int index) {
        ELICIT value = new ELICIT(fuzzySet);
        value.setTwoTupleUnaryRelation(relation, index);
        return value;
    }

    private static ELICIT between(FuzzySet fuzzySet, int lower, int upper) {
        ELICIT value = new ELICIT(fuzzySet);
        value.setTwoTupleBinaryRelation(lower, upper);
        return value;
    }
}
