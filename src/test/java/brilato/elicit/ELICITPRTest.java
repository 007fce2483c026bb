/*
 * Tests ELICITPR and ELICIT on a five-label fuzzy set. Helpers build a value of each entered shape
 * or one computed from a trapezoidal number. experts() gives two three-alternative relations, and
 * collective() aggregates them. The assertions pin printed expressions, trapezoidal numbers,
 * centroids, rankings and listener events.
 */
package brilato.elicit;

import brilato.domain.fuzzyset.FuzzySet;
import brilato.domain.fuzzyset.function.types.TrapezoidalFunction;
import brilato.elicit.ranking.ELICITDominanceRanking;
import brilato.structure.Structure;
import brilato.structure.ranking.AlternativeRanking;
import brilato.twotuple.TwoTuple;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ELICITPRTest {

    /**
     * Five labels give g = 4, so fair, at index 2, is the middle label.
     */
    private final FuzzySet fuzzySet = new FuzzySet("very bad", "bad", "fair", "good", "very good");

    private ELICIT label(int index) {
        ELICIT value = new ELICIT(this.fuzzySet);
        value.setTwoTupleLabel(index);
        return value;
    }

    private ELICIT unary(ELICIT.UnaryRelation relation, int index) {
        ELICIT value = new ELICIT(this.fuzzySet);
        value.setTwoTupleUnaryRelation(relation, index);
        return value;
    }

    private ELICIT between(int lower, int upper) {
        ELICIT value = new ELICIT(this.fuzzySet);
        value.setTwoTupleBinaryRelation(lower, upper);
        return value;
    }

    /**
     * Unlike the helpers above, this one leaves the exact number in beta.
     */
    private ELICIT computed(double a, double b, double c, double d) {
        ELICIT value = new ELICIT(this.fuzzySet);
        value.createRelation(new TrapezoidalFunction(a, b, c, d));
        return value;
    }

    private ELICITPR relation(int n) {
        ELICITPR relation = new ELICITPR(n);
        relation.setDomain(this.fuzzySet);
        return relation;
    }

    // (0,1) at least good / good, (0,2) very good / at least fair, (1,2) between fair and good / fair
    private ELICITPR[] experts() {
        ELICITPR expert1 = this.relation(3);
        expert1.setValueSymmetrically(0, 1, this.unary(ELICIT.UnaryRelation.AT_LEAST, 3));
        expert1.setValueSymmetrically(0, 2, this.label(4));
        expert1.setValueSymmetrically(1, 2, this.between(2, 3));
        ELICITPR expert2 = this.relation(3);
        expert2.setValueSymmetrically(0, 1, this.label(3));
        expert2.setValueSymmetrically(0, 2, this.unary(ELICIT.UnaryRelation.AT_LEAST, 2));
        expert2.setValueSymmetrically(1, 2, this.label(2));
        return new ELICITPR[] { expert1, expert2 };
    }

    private ELICITPR collective() {
        ELICITPR[] experts = this.experts();
        return (ELICITPR) experts[0].groupPreferences(2, 3, 1, experts);
    }

    @Test
    void createPutsIndifferenceOnTheDiagonalAndMissingElsewhere() {
        // The constructor and createDefaultStructure must agree on these defaults.
        for (Object created : new Object[] { new ELICITPR(3), new ELICITPR().createDefaultStructure(3) }) {
            ELICITPR relation = (ELICITPR) created;
            assertSame(ELICITPR.INDIFFERENCE_VALUE, relation.getValue(2, 2));
            assertSame(ELICITPR.MISSING_VALUE, relation.getValue(0, 2));
        }
    }

    @Test
    void setDomainResetsWithTheMiddleLabelOnTheDiagonal() {
        ELICITPR relation = this.relation(2);
        relation.setValueSymmetrically(0, 1, this.label(4));
        assertSame(this.fuzzySet, relation.getDomain());
        // (1, 1) is on the diagonal, so it shows the middle label rather than a missing value.
        assertEquals("(fair, 0.00)", relation.getHesitantValuationName(1, 1));

        FuzzySet other = new FuzzySet("low", "medium", "high");
        // Switching to a three-label domain drops the entered value and moves the diagonal to
        // medium.
        relation.setDomain(null, null, other);
        assertSame(other, relation.getDomain());
        assertEquals("(medium, 0.00)", relation.getHesitantValuationName(0, 0));
        assertSame(ELICITPR.MISSING_VALUE, relation.getValue(0, 1));
    }

    @Test
    void valuesAreEnteredWithTheirReciprocalOrAlone() {
        ELICITPR relation = this.relation(3);
        relation.setValueSymmetrically(0, 1, this.unary(ELICIT.UnaryRelation.AT_LEAST, 3));
        // Unlike setValueSymmetrically, this call sets one cell only, so (2, 1) stays missing.
        relation.setValueToPairOfAlternatives(1, 2, this.between(1, 2));

        assertEquals("at least (good, 0.00)", relation.getHesitantValuationName(0, 1));
        // The reciprocal of at least good is at most bad.
        assertEquals("at most (bad, 0.00)", relation.getHesitantValuationName(1, 0));
        assertEquals(this.between(1, 2), relation.getELICITValuation(1, 2));
        assertSame(ELICITPR.MISSING_VALUE, relation.getValue(2, 1));
        // Index 3 is out of range for three alternatives.
        assertThrows(IllegalArgumentException.class, () -> relation.setValueSymmetrically(0, 3, this.label(1)));
        assertThrows(IllegalArgumentException.class, () -> relation.getValue(-1, 0));
    }

    @Test
    void onlyMissingValuesAndExpressionsOfTheDomainAreValid() {
        ELICITPR relation = this.relation(2);
        // null is rejected, while the MISSING_VALUE marker is accepted.
        assertFalse(relation.isValidForPreferences(null));
        assertTrue(relation.isValidForPreferences(ELICITPR.MISSING_VALUE));
        assertTrue(relation.isValidForPreferences(this.label(0)));
        assertTrue(relation.isValidForPreferences(this.unary(ELICIT.UnaryRelation.AT_MOST, 4)));
        assertTrue(relation.isValidForPreferences(this.between(1, 3)));

        // A two-label domain is not equal to the five-label one, so every shape built on it is
        // rejected.
        ELICIT foreign = new ELICIT(new FuzzySet("low", "high"));
        foreign.setTwoTupleLabel(1);
        assertFalse(relation.isValidForPreferences(foreign));
        foreign.setTwoTupleUnaryRelation(ELICIT.UnaryRelation.AT_LEAST, 0);
        assertFalse(relation.isValidForPreferences(foreign));
        foreign.setTwoTupleBinaryRelation(0, 1);
        assertFalse(relation.isValidForPreferences(foreign));
    }

    @Test
    void initializeEmptiesTheRelation() {
        ELICITPR relation = this.relation(2);
        relation.setValueSymmetrically(0, 1, this.label(4));
        relation.initialize();
        assertSame(ELICITPR.MISSING_VALUE, relation.getValue(1, 0));
        assertSame(ELICITPR.INDIFFERENCE_VALUE, relation.getValue(0, 0));
    }

    @Test
    void cloneIsEqualAndIndependent() throws CloneNotSupportedException {
        ELICITPR relation = this.relation(2);
        relation.setValueSymmetrically(0, 1, this.unary(ELICIT.UnaryRelation.AT_LEAST, 3));
        ELICITPR copy = (ELICITPR) relation.clone();

        assertEquals(relation.hashCode(), copy.hashCode());
        assertEquals(relation.getDomain(), copy.getDomain());
        // Changing the copy must leave the original's (0, 1) as it was.
        copy.setValueSymmetrically(0, 1, this.label(0));
        assertEquals("at least (good, 0.00)", relation.getHesitantValuationName(0, 1));
    }

    @Test
    void groupPreferencesTakesTheMeanFuzzyNumber() {
        ELICITPR[] experts = this.experts();
        ELICITPR oneCriterion = this.collective();
        // The loop checks that giving each expert once for each of two criteria yields the same
        // collective as one criterion.
        Structure[] byCriteria = { experts[0], experts[0], experts[1], experts[1] };
        ELICITPR twoCriteria = (ELICITPR) experts[0].groupPreferences(2, 3, 2, byCriteria);

        for (ELICITPR collective : new ELICITPR[] { oneCriterion, twoCriteria }) {
            // Expert 1's at least good (0.5, 0.75, 1, 1) and expert 2's good (0.5, 0.75, 0.75, 1)
            // average to this number.
            assertEquals(new TrapezoidalFunction(0.5, 0.75, 0.875, 1), collective.getELICITValuation(0, 1).getBeta());
            // b * 4 = 3 gives good, and c * 4 = 3.5 rounds up to (very good, -0.50).
            assertEquals("between (good, 0.00) and (very good, -0.50)", collective.getHesitantValuationName(0, 1));
            // Very good (0.75, 1, 1, 1) and at least fair (0.25, 0.5, 1, 1) average to (0.5, 0.75,
            // 1, 1). Its right side at 1 reads as at least good.
            assertEquals("at least (good, 0.00)", collective.getHesitantValuationName(0, 2));
            // Mirroring (0.5, 0.75, 1, 1) gives (0, 0, 0.25, 0.5), which reads as at most bad
            // since 0.25 * 4 = 1.
            assertEquals("at most (bad, 0.00)", collective.getHesitantValuationName(2, 0));
            assertEquals("(fair, 0.00)", collective.getHesitantValuationName(1, 1));
        }
    }

    @Test
    void createRankingOrdersByNonDominance() {
        ELICITDominanceRanking ranking = (ELICITDominanceRanking) this.collective().createRanking();
        // Orders are 1-based places, one per alternative, and the values fall from the first place
        // to the last.
        assertArrayEquals(new Integer[] { 1, 2, 3 }, ranking.getAlternativesOrder());
        Float[] values = ranking.getAlternativesValues();
        assertEquals(0.829f, values[0], 1e-3);
        assertEquals(0.146f, values[1], 1e-3);
        assertEquals(0f, values[2]);

        // 0 and 1 dominate 2 alike: they share the first place and the second is skipped
        ELICITPR tie = this.relation(3);
        // (0, 1) is fair, the indifference label, while both alternatives beat alternative 2 with
        // good.
        tie.setValueSymmetrically(0, 1, this.label(2));
        tie.setValueSymmetrically(0, 2, this.label(3));
        tie.setValueSymmetrically(1, 2, this.label(3));
        // The tied alternatives share place 1, and the next one gets place 3.
        assertArrayEquals(new Integer[] { 1, 1, 3 }, ((ELICITDominanceRanking) tie.createRanking()).getAlternativesOrder());

        // a hole leaves the dominance matrix at 0
        tie.setValueToPairOfAlternatives(0, 2, null);
        assertArrayEquals(new Float[] { 0f, 0f, 0f }, ((ELICITDominanceRanking) tie.createRanking()).getAlternativesValues());
        // and so does a pair still unset
        assertArrayEquals(new Float[] { 0f, 0f, 0f }, ((ELICITDominanceRanking) this.relation(3).createRanking()).getAlternativesValues());
    }

    @Test
    void obtainVisualizeValuesGivesTheCentroids() {
        // The centroid of (0.5, 0.75, 0.875, 1) is (2.640625 - 1.1875) / (3 * 0.625) = 0.775.
        assertEquals(0.775f, this.collective().obtainVisualizeValues()[0][1], 1e-6);
        Float[][] entered = this.experts()[0].obtainVisualizeValues();
        // The diagonal value fair (0.25, 0.5, 0.5, 0.75) has centroid 0.75 / 1.5 = 0.5.
        assertEquals(0.5f, entered[0][0], 1e-6);
        // At least good (0.5, 0.75, 1, 1) gives 1.8125 / 2.25 = 0.80556.
        assertEquals(0.80556f, entered[0][1], 1e-5);
    }

    @Test
    void computeRankingGivesZeroBasedPositionsSharedByTies() {
        // Positions here start at 0: 0.9 comes first, and both 0.2 values share position 1.
        AlternativeRanking[] ranking = ELICITDominanceRanking.computeRanking(new Float[] { 0.2f, 0.9f, 0.2f });
        assertArrayEquals(new int[] { 1, 0, 1 }, Arrays.stream(ranking).mapToInt(AlternativeRanking::getPosition).toArray());
    }

    @Test
    void listenersReceiveThePreferences() {
        ELICITPR relation = this.relation(2);
        List<String> events = new ArrayList<>();
        relation.addPropertyChangeListener(event -> events.add(event.getPropertyName()));
        relation.setValueToPairOfAlternatives(0, 1, this.label(1));
        // Setting a single cell fires exactly one event.
        assertEquals(List.of("preferences"), events);
    }

    @Test
    void createRelationTakesTheNearestExpression() {
        // There is one value per branch of createRelation: flat top, right side at 1, left side at
        // 0, and otherwise a range.
        assertEquals("(fair, 0.00)", this.computed(0.25, 0.5, 0.5, 0.75).toString());
        assertEquals("at least (good, 0.00)", this.computed(0.5, 0.75, 1, 1).toString());
        assertEquals("at most (bad, 0.00)", this.computed(0, 0, 0.25, 0.5).toString());
        ELICIT between = this.computed(0.125, 0.375, 0.5, 0.75);
        assertEquals("between (fair, -0.50) and (fair, 0.00)", between.toString());
        // computeInverse rebuilds the number from the rounded expression. Fair shifted by -0.125
        // and plain fair give back (0.125, 0.375, 0.5, 0.75).
        assertEquals(between.getBeta(), between.computeInverse());
    }

    @Test
    void computeNegationReversesEachKind() {
        // With g = 4, label 3 mirrors to 4 - 3 = 1.
        assertEquals(this.label(1), this.label(3).computeNegation());
        assertEquals(this.unary(ELICIT.UnaryRelation.AT_MOST, 1), this.unary(ELICIT.UnaryRelation.AT_LEAST, 3).computeNegation());
        assertEquals(this.unary(ELICIT.UnaryRelation.AT_LEAST, 3), this.unary(ELICIT.UnaryRelation.AT_MOST, 1).computeNegation());
        // A range swaps its bounds and mirrors each one. Good mirrors to bad and becomes the lower
        // bound, while fair stays fair and becomes the upper bound.
        assertEquals(this.between(1, 2), this.between(2, 3).computeNegation());
        // The computed value is mirrored from its beta, not from its rounded expression.
        assertEquals(new TrapezoidalFunction(0, 0.125, 0.25, 0.5), this.computed(0.5, 0.75, 0.875, 1).computeNegation().getBeta());
        assertEquals(ELICITPR.MISSING_VALUE, new ELICIT().computeNegation());
    }

    @Test
    void deltaRoundsAHalfUp() {
        // 2.5 rounds up to index 3, leaving alpha -0.5, and the inverse returns 2.5.
        TwoTuple twoTuple = new TwoTuple(this.fuzzySet, 2.5);
        assertEquals("(good, -0.50)", twoTuple.toString());
        assertEquals(2.5, twoTuple.calculateInverseDelta());
    }
}
