/*
 * Holds a square matrix of ELICIT preference valuations between alternatives over an optional
 * fuzzy label set, and merges several such matrices into one collective matrix. Cells start as
 * shared missing and indifference markers. Assigning a new fuzzy set rebuilds the matrix and gives
 * each diagonal cell the set's middle label, and changes are announced as a "preferences" property
 * change. Aggregation turns each cell into a trapezoidal function: its beta, or its inverse when
 * beta is absent. These are averaged first across an expert's criteria, then across experts, and
 * each mean is wrapped back into an ELICIT on the same fuzzy set.
 */
package brilato.elicit;

import brilato.domain.Domain;
import brilato.domain.fuzzyset.FuzzySet;
import brilato.domain.fuzzyset.function.types.TrapezoidalFunction;
import brilato.elicit.ranking.NonDominanceRanking;
import brilato.pr.PR;
import brilato.structure.Structure;
import brilato.structure.ranking.AbstractDominanceRanking;
import brilato.twotuple.TwoTuple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ELICITPR extends PR {

    public static final String ID = "brilato.elicitPR";

    /**
     * Shared marker instances for empty and diagonal cells; isValidForPreferences tells the
     * missing marker apart through equals rather than by its labels.
     */
    public static final ELICIT MISSING_VALUE = new ELICIT();
    public static final ELICIT INDIFFERENCE_VALUE = new ELICIT();

    /**
     * Current domain; null until setDomain gives one, and while null, checkELICITValuation accepts
     * any valuation.
     */
    private FuzzySet fuzzySet;

    public ELICITPR() {
        // Builds an empty zero-by-zero structure; clone relies on this and then overwrites the
        // matrix and the count.
        this.prepareStructureForNAlternatives(0);
    }

    public ELICITPR(int numberOfAlternatives) {
        this.numberOfAlternatives = numberOfAlternatives;
        this.prepareStructureForNAlternatives(numberOfAlternatives);
        // Runs after the structure is built, because it writes into preferences[i][i] for each
        // alternative.
        this.setIndifferenceAtDiagonal();
    }

    // Configura la matriz de preferencias sin incluir el dominio de valores
    public void preparePreferencesStructure() {
        // Leaves the diagonal as the missing marker too; setIndifferenceAtDiagonal has to be
        // called afterwards if indifference is wanted there.
        this.preferences = new Object[this.numberOfAlternatives][this.numberOfAlternatives];
        for (int i = 0; i < this.numberOfAlternatives; i++) {
            for (int j = 0; j < this.numberOfAlternatives; j++) {
                this.preferences[i][j] = ELICITPR.MISSING_VALUE;
            }
        }
    }

    public void setIndifferenceAtDiagonal() {
        this.setIndifferenceDiagonal(null);
    }

    private void setIndifferenceDiagonal(Domain domain) {
        for (int i = 0; i < this.numberOfAlternatives; i++) {
            if (domain != null) {
                // Each diagonal cell gets its own ELICIT, so later changes to one diagonal cell do
                // not reach the others.
                ELICIT diagonal = new ELICIT((FuzzySet) domain);
                // Picks the middle label index by integer division: a set of 7 labels gives
                // (7-1)/2 = 3, and a set of 6 gives (6-1)/2 = 2.
                diagonal.setTwoTupleLabel((((FuzzySet) domain).getLabelSet()
                        .getCardinality() - 1) / 2);
                this.preferences[i][i] = diagonal;
            } else {
                this.preferences[i][i] = ELICITPR.INDIFFERENCE_VALUE;
            }
        }
    }

    public void setDomain(Object... arguments) {
        this.updatePreferences((FuzzySet) arguments[2]);
        this.fuzzySet = (FuzzySet) arguments[2];
        this.changes.firePropertyChange("preferences", null, this.preferences);
    }

    public void setDomain(FuzzySet fuzzySet) {
        // Must run before the field is assigned, since updatePreferences compares the incoming set
        // against the old one to decide whether to rebuild.
        this.updatePreferences(fuzzySet);
        this.fuzzySet = fuzzySet;
        this.changes.firePropertyChange("preferences", null, this.preferences);
    }

    private void updatePreferences(FuzzySet domain) {
        if (domain != null) {
            // Reference comparison: passing the same set instance again keeps every stored
            // valuation, and any other instance discards them.
            if (this.fuzzySet != domain) {
                this.prepareStructureForNAlternatives(this.numberOfAlternatives);
                this.setIndifferenceDiagonal(domain);
            }
        } else {
            // With no domain the matrix is rebuilt but the diagonal is not filled, because there
            // are no labels to choose a middle one from.
            this.prepareStructureForNAlternatives(this.numberOfAlternatives);
        }
    }

    public Object getDomain(Object... indexes) {
        return this.fuzzySet;
    }

    @Override
    public Object getIndifferenceValue() {
        return ELICITPR.INDIFFERENCE_VALUE;
    }

    @Override
    public boolean isValidForPreferences(Object value) {
        if (value == null) return false;
        // The missing marker is always accepted; any other value must be an ELICIT whose labels
        // belong to the current label set.
        if (!value.equals(ELICITPR.MISSING_VALUE))
            if (!this.checkELICITValuation((ELICIT) value)) return false;

        return true;
    }

    private boolean checkELICITValuation(ELICIT value) {
        // Accepts everything when there is no domain yet; otherwise checks the labels of the
        // valuation's form (unary, binary or primary) and rejects a value that is none of these.
        if (this.fuzzySet != null && value != null) {
            if (value.isUnary()) {
                TwoTuple term = value.getTwoTupleTerm();
                return this.fuzzySet.getLabelSet().containsLabel(term.getLabel());
            } else if (value.isBinary()) {
                TwoTuple lowerTerm = value.getTwoTupleLowerTerm();
                TwoTuple upperTerm = value.getTwoTupleUpperTerm();
                // A binary valuation passes only when both its lower and upper two-tuple labels
                // are in the label set.
                if (this.fuzzySet.getLabelSet().containsLabel(lowerTerm.getLabel()) &&
                        this
                                .fuzzySet
                                .getLabelSet()
                                .containsLabel(upperTerm.getLabel()))
                    return true;
                else return false;
            } else if (value.isPrimary()) {
                TwoTuple label = value.getTwoTupleLabel();
                return this.fuzzySet.getLabelSet().containsLabel(label.getLabel());
            }
        } else return true;

        return false;
    }

    @Override
    public void setValueSymmetrically(int i, int j, Object value) {
        // Control de seguridad
        this.notInvalidPairOfAlternatives(i, j);
        // Asignamos el valor al par de alternativas de modo simétrico
        this.setValueToSymmetricallyPairOfAlternatives(i, j, value);
    }

    private void setValueToSymmetricallyPairOfAlternatives(int i, int j, Object value) {
        // Control de seguridad
        this.checkELICITValuation((ELICIT) value);
        // Diagonal writes are ignored and fire no event, so the indifference cells cannot be
        // overwritten this way.
        if (i != j) {
            this.preferences[i][j] = value;
            // The mirrored cell gets the negation, so (j,i) always expresses the opposite
            // preference of (i,j).
            this.preferences[j][i] = ((ELICIT) value).computeNegation();

            this.changes.firePropertyChange("preferences", null, this.preferences);
        }
    }
    //fin setValueSymmetrically

    @Override
    public void setValueToPairOfAlternatives(int i, int j, Object value) {
        // Control de seguridad
        this.checkELICITValuation((ELICIT) value);

        if (i != j) {
            this.preferences[i][j] = value;
            this.changes.firePropertyChange("preferences", null, this.preferences);
        }
    }
    //fin setValueToPairOfAlternatives

    @Override
    public void initialize() {
        for (int row = 0; row < this.numberOfAlternatives; row++) {
            for (int col = 0; col < this.numberOfAlternatives; col++) {
                // Refills the diagonal with the shared indifference marker, not with a
                // middle-label ELICIT, even when a fuzzy set is present.
                this.preferences[row][col] = (row == col)
                        ? ELICITPR.INDIFFERENCE_VALUE
                        : ELICITPR.MISSING_VALUE;
            }
        }

        // Envio el cambio del listener
        this.changes.firePropertyChange("preferences", null, this.preferences);
    }

    @Override
    public Object createDefaultStructure(Object... arguments) {
        return new ELICITPR((Integer) arguments[0]);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ELICITPR result = new ELICITPR();

        // Deep copy: each cell's ELICIT is cloned, so edits to the clone's cells do not reach this
        // matrix.
        result.preferences = this.clonePreferences();

        if (this.fuzzySet == null)
            result.fuzzySet = null;
        else
            result.fuzzySet = (FuzzySet) this.fuzzySet.clone();

        result.numberOfAlternatives = this.numberOfAlternatives;

        return result;
    }
    //fin clone

    private Object[][] clonePreferences() {
        Object[][] result = new Object[this.preferences.length][];
        for (int i = 0; i < this.preferences.length; i++) {
            result[i] = this.clonePreferencesRow(i);
        }
        return result;
    }

    private Object[] clonePreferencesRow(int row) {
        Object[] result = new Object[this.preferences[row].length];

        for (int i = 0; i < this.preferences[row].length; i++) {
            if (this.preferences[row][i] == null)
                result[i] = null;
            else
                result[i] = ((ELICIT) this.preferences[row][i]).clone();
        }
        return result;
    }

    @Override
    public Object getValue(Object... indexes) {
        // Indexes are expected as boxed Integers in the order row, column.
        int i = (Integer) indexes[0];
        int j = (Integer) indexes[1];
        this.notInvalidPairOfAlternatives(i, j);
        return this.preferences[i][j];
    }

    public String getHesitantValuationName(int i, int j) {
        this.notInvalidPairOfAlternatives(i, j);
        return this.preferences[i][j].toString();
    }

    public ELICIT getELICITValuation(int i, int j) {
        this.notInvalidPairOfAlternatives(i, j);
        return (ELICIT) this.preferences[i][j];
    }

    @Override
    public Structure parseStructure(String readablePreference, String readableDomains, List<Domain> domains) {
        return null; // TODO. ¿Es posible?
    }
    //fin parseStructure

    public Structure groupPreferences(int numberOfExperts, int numberOfAlternatives, int numberOfCriteria,
                                      Structure[] preferences) {
        Object[][] collective;

        // With one criterion the expert matrices are averaged directly; otherwise each expert's
        // criteria are first collapsed into one matrix per expert.
        if (numberOfCriteria == 1) {
            collective = this.computeCollective(numberOfExperts, numberOfAlternatives, preferences);
        } else {
            Structure[] aggregatedPreferencesByCriteria = this.aggregatedPreferencesByCriteria(numberOfExperts,
                    numberOfAlternatives, numberOfCriteria, preferences);
            collective = this.computeCollective(numberOfExperts, numberOfAlternatives, aggregatedPreferencesByCriteria);
        }

        ELICITPR collectiveELICIT = new ELICITPR(numberOfAlternatives);
        // The domain is set before the computed matrix, because setDomain can rebuild the
        // structure and would otherwise replace the averaged cells.
        collectiveELICIT.setDomain(this.fuzzySet);
        collectiveELICIT.setPreferences(collective);

        return collectiveELICIT;
    }

    private Object[][] computeCollective(int numberOfExperts, int numberOfAlternatives, Structure[] preferences) {
        Object[][] collective = new Object[numberOfAlternatives][numberOfAlternatives];
        List<TrapezoidalFunction> valuations = new ArrayList<>();

        // Every cell, the diagonal included, is averaged, so the collective diagonal comes from
        // the experts' diagonal values.
        for (int i = 0; i < numberOfAlternatives; i++) {
            for (int j = 0; j < numberOfAlternatives; j++) {
                valuations.clear();

                // Si la valoración no tiene beta se usa su inversa; si la tiene, se usa beta tal cual
                for (int k = 0; k < numberOfExperts; k++) {
                    ELICITPR elicitpr = (ELICITPR) preferences[k];
                    ELICIT elicit = elicitpr.getELICITValuation(i, j);

                    if (elicit.getBeta() == null) {
                        // A valuation with no beta is turned into a trapezoid through
                        // computeInverse, so every expert adds exactly one function per cell.
                        valuations.add(elicit.computeInverse());
                    } else {
                        valuations.add(elicit.getBeta());
                    }
                }

                collective[i][j] = this.computeFuzzyArithmeticMean(valuations, this.fuzzySet);
            }
        }

        return collective;
    }

    private ELICIT computeFuzzyArithmeticMean(List<TrapezoidalFunction> valuations, FuzzySet fuzzySet) {
        // Starts from the all-zero trapezoid so that the sum over the list is the sum of the
        // valuations alone before it is divided by their count.
        TrapezoidalFunction tpfResult = new TrapezoidalFunction(0.0, 0.0, 0.0, 0.0);

        for (TrapezoidalFunction tpf : valuations) {
            tpfResult = tpfResult.addition(tpf);
        }

        tpfResult = tpfResult.divisionScalar(valuations.size());

        ELICIT aggregatedElicit = new ELICIT(fuzzySet);
        // Rebuilds an ELICIT relation on the given fuzzy set from the averaged trapezoid.
        aggregatedElicit.createRelation(tpfResult);

        return aggregatedElicit;
    }

    private Structure[] aggregatedPreferencesByCriteria(int numberOfExperts, int numberOfAlternatives,
                                                        int numberOfCriteria, Structure[] preferences) {
        Structure[] expertsPreferences;

        expertsPreferences = new Structure[numberOfExperts];

        // One list is reused for every cell and cleared first, since the mean is computed before
        // the next cell is read.
        List<TrapezoidalFunction> valuationsExpert = new ArrayList<>();

        for (int exp = 0; exp < numberOfExperts; exp++) {
            Object[][] expertPreference = new Object[numberOfAlternatives][numberOfAlternatives];

            for (int i = 0; i < numberOfAlternatives; i++) {
                for (int j = 0; j < numberOfAlternatives; j++) {
                    valuationsExpert.clear();
                    for (int k = 0; k < numberOfCriteria; k++) {
                        // Input is expert-major, with criteria consecutive per expert: with 3
                        // criteria, expert 1's criterion 0 is at index 1*3+0 = 3.
                        ELICITPR elicitpr = (ELICITPR) preferences[(exp * numberOfCriteria) + k];
                        ELICIT elicit = elicitpr.getELICITValuation(i, j);

                        if (elicit.getBeta() == null)
                            valuationsExpert.add(elicit.computeInverse());
                        else
                            valuationsExpert.add(elicit.getBeta());
                    }

                    expertPreference[i][j] = this.computeFuzzyArithmeticMean(valuationsExpert, this.fuzzySet);
                }
            }

            ELICITPR elicitPR = new ELICITPR(numberOfAlternatives);
            elicitPR.setDomain(this.fuzzySet);
            elicitPR.setPreferences(expertPreference);

            expertsPreferences[exp] = elicitPR;
        }

        return expertsPreferences;
    }

    @Override
    public Structure random(int n) {
        return null; // TODO. ¿Es posible?
    }
    //fin random

    public AbstractDominanceRanking createRanking() {
        // The ranking works on this collective matrix directly.
        return new NonDominanceRanking(this);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.numberOfAlternatives;
        // Combines the alternative count, a deep hash of every cell and the fuzzy set, so two
        // matrices with equal cells and domain hash alike.
        result = prime * result + Arrays.deepHashCode(this.preferences);
        result = prime * result + ((this.fuzzySet == null) ? 0 : this.fuzzySet.hashCode());
        return result;
    }
    //fin hashCode

    @Override
    public String[] getRandomKeys() {
        return null;
    }

    @Override
    public String[] getPreferencesKeys() {
        return null;
    }

    @Override
    public boolean hasDomain() {
        return true;
    }

    @Override
    public Float[][] obtainVisualizeValues() {
        Float[][] result = new Float[this.numberOfAlternatives][this.numberOfAlternatives];

        for (int i = 0; i < this.numberOfAlternatives; i++) {
            for (int j = 0; j < this.numberOfAlternatives; j++) {
                ELICIT elicit = (ELICIT) this.preferences[i][j];

                // Each cell is shown as the centroid of its beta, or of its inverse when beta is
                // absent, the same choice the aggregation makes.
                if (elicit.getBeta() != null)
                    result[i][j] = Double.valueOf(elicit.getBeta().centroid()).floatValue();
                else
                    result[i][j] = Double.valueOf(elicit.computeInverse().centroid()).floatValue();
            }
        }

        return result;
    }
}
