/*
 * Represents one comparative linguistic expression over a FuzzySet in one of three shapes: a
 * single 2-tuple, at least or at most a 2-tuple, or between two 2-tuples. Every setter goes
 * through express, which clears the other shapes and beta, so at most one shape is set at a time.
 * computeInverse turns the expression into a trapezoidal number, and createRelation goes the other
 * way. createRelation keeps the exact number in beta, so negation and magnitude use it instead of
 * the rounded expression. Each method tests the shapes in the order single, unary, binary.
 */
package brilato.elicit;

import brilato.domain.fuzzyset.FuzzySet;
import brilato.domain.fuzzyset.function.types.TrapezoidalFunction;
import brilato.twotuple.TwoTuple;

import java.util.Objects;

// Expresión lingüística comparativa con traslación simbólica (ELICIT)
public class ELICIT implements Cloneable {

    public enum UnaryRelation { AT_LEAST, AT_MOST }

    private FuzzySet domain;

    /**
     * Only the fields of the current shape are non-null: twoTupleLabel for a single label,
     * unaryRelation with twoTupleTerm for a unary one, and the lower and upper terms for a range.
     */
    private TwoTuple twoTupleLabel;
    private UnaryRelation unaryRelation;
    private TwoTuple twoTupleTerm;
    private TwoTuple twoTupleLowerTerm;
    private TwoTuple twoTupleUpperTerm;

    // Número difuso del que se calculó la expresión; null si la valoración se introdujo
    private TrapezoidalFunction beta;

    public ELICIT() {
    }

    public ELICIT(FuzzySet domain) {
        this.domain = domain;
    }

    public void setTwoTupleLabel(int index) {
        this.express(new TwoTuple(this.domain, index), null, null, null, null);
    }

    public void setTwoTupleUnaryRelation(UnaryRelation relation, int index) {
        this.express(null, relation, new TwoTuple(this.domain, index), null, null);
    }

    public void setTwoTupleBinaryRelation(int lowerIndex, int upperIndex) {
        this.express(null, null, null, new TwoTuple(this.domain, lowerIndex), new TwoTuple(this.domain, upperIndex));
    }

    private void express(TwoTuple label, UnaryRelation relation, TwoTuple term, TwoTuple lower, TwoTuple upper) {
        this.twoTupleLabel = label;
        this.unaryRelation = relation;
        this.twoTupleTerm = term;
        this.twoTupleLowerTerm = lower;
        this.twoTupleUpperTerm = upper;
        // Clearing beta keeps an entered value from carrying the number of an earlier computed
        // one. createRelation sets beta again afterwards.
        this.beta = null;
    }

    public TwoTuple getTwoTupleLabel() {
        return this.twoTupleLabel;
    }

    public TwoTuple getTwoTupleTerm() {
        return this.twoTupleTerm;
    }

    public TwoTuple getTwoTupleLowerTerm() {
        return this.twoTupleLowerTerm;
    }

    public TwoTuple getTwoTupleUpperTerm() {
        return this.twoTupleUpperTerm;
    }

    public TrapezoidalFunction getBeta() {
        return this.beta;
    }

    public boolean isPrimary() {
        return this.twoTupleLabel != null;
    }

    public boolean isUnary() {
        return this.unaryRelation != null;
    }

    public boolean isBinary() {
        return this.twoTupleLowerTerm != null;
    }

    private int granularity() {
        return this.domain.getLabelSet().getCardinality() - 1;
    }

    // Semántica de la etiqueta desplazada alpha / g
    private TrapezoidalFunction semantic(TwoTuple twoTuple) {
        TrapezoidalFunction s = twoTuple.getLabel().getSemantic();
        // Alpha is measured in label steps while the semantic lies on [0, 1], hence the division
        // by g. With g = 4, (fair, -0.50) shifts by -0.125 to (0.125, 0.375, 0.375, 0.625). The
        // result is not clipped.
        double shift = twoTuple.getAlpha() / this.granularity();
        return new TrapezoidalFunction(s.getA() + shift, s.getB() + shift, s.getC() + shift, s.getD() + shift);
    }

    // Número difuso trapezoidal de la expresión; null si está vacía
    public TrapezoidalFunction computeInverse() {
        if (this.isPrimary()) return this.semantic(this.twoTupleLabel);
        if (this.isUnary()) {
            TrapezoidalFunction t = this.semantic(this.twoTupleTerm);
            // At least keeps the rising side of the term and extends to 1, while at most keeps the
            // falling side and starts at 0. For example, at least good gives (0.5, 0.75, 1, 1).
            return this.unaryRelation == UnaryRelation.AT_LEAST
                    ? new TrapezoidalFunction(t.getA(), t.getB(), 1, 1)
                    : new TrapezoidalFunction(0, 0, t.getC(), t.getD());
        }
        if (this.isBinary()) {
            TrapezoidalFunction lower = this.semantic(this.twoTupleLowerTerm);
            TrapezoidalFunction upper = this.semantic(this.twoTupleUpperTerm);
            // A range takes the rising side of the lower term and the falling side of the upper
            // one. For example, between fair and good gives (0.25, 0.5, 0.75, 1).
            return new TrapezoidalFunction(lower.getA(), lower.getB(), upper.getC(), upper.getD());
        }
        // Reached only when no setter has set a shape.
        return null;
    }

    // Expresión más cercana al número difuso, que se guarda como beta
    public void createRelation(TrapezoidalFunction tpf) {
        int g = this.granularity();
        // The checks run in order: a flat top gives a single label, a right side fixed at 1 gives
        // at least, a left side fixed at 0 gives at most, and anything else gives a range from b
        // to c, so a and d survive only in beta. Example with g = 4: (0.125, 0.375, 0.5, 0.75)
        // becomes between TwoTuple(1.5), which rounds to (fair, -0.50), and TwoTuple(2.0), which
        // is (fair, 0.00).
        if (tpf.getB() == tpf.getC())
            this.express(new TwoTuple(this.domain, tpf.getB() * g), null, null, null, null);
        else if (tpf.getC() == 1 && tpf.getD() == 1)
            this.express(null, UnaryRelation.AT_LEAST, new TwoTuple(this.domain, tpf.getB() * g), null, null);
        else if (tpf.getA() == 0 && tpf.getB() == 0)
            this.express(null, UnaryRelation.AT_MOST, new TwoTuple(this.domain, tpf.getC() * g), null, null);
        else
            this.express(null, null, null, new TwoTuple(this.domain, tpf.getB() * g),
                    new TwoTuple(this.domain, tpf.getC() * g));
        // Must follow express, which resets beta to null.
        this.beta = tpf;
    }

    // Recíproco de la valoración
    public ELICIT computeNegation() {
        ELICIT result = new ELICIT(this.domain);
        // A computed value is mirrored as x to 1 - x, which reverses the corner order, and then
        // rebuilt with createRelation: (0.5, 0.75, 0.875, 1) becomes (0, 0.125, 0.25, 0.5).
        // Entered values are negated by shape: a label index i becomes g - i, at least and at most
        // swap, and a range swaps and mirrors its bounds. With no shape, the result stays empty.
        if (this.beta != null)
            result.createRelation(new TrapezoidalFunction(1 - this.beta.getD(), 1 - this.beta.getC(),
                    1 - this.beta.getB(), 1 - this.beta.getA()));
        else if (this.isPrimary())
            result.express(this.negation(this.twoTupleLabel), null, null, null, null);
        else if (this.isUnary())
            result.express(null, this.unaryRelation == UnaryRelation.AT_LEAST ? UnaryRelation.AT_MOST
                    : UnaryRelation.AT_LEAST, this.negation(this.twoTupleTerm), null, null);
        else if (this.isBinary())
            result.express(null, null, null, this.negation(this.twoTupleUpperTerm),
                    this.negation(this.twoTupleLowerTerm));
        return result;
    }

    private TwoTuple negation(TwoTuple twoTuple) {
        // Mirrors the 2-tuple's value on [0, g]. With g = 4, (good, 0.00) gives 4 - 3 = 1, which
        // is (bad, 0.00).
        return new TwoTuple(this.domain, this.granularity() - twoTuple.calculateInverseDelta());
    }

    public double computeMagnitude() {
        TrapezoidalFunction tpf = (this.beta != null) ? this.beta : this.computeInverse();
        // Takes a weighted mean of the corners with weights 1, 5, 5 and 1, which sum to 12. Fair
        // (0.25, 0.5, 0.5, 0.75) gives 6 / 12 = 0.5.
        return (tpf.getA() + 5 * tpf.getB() + 5 * tpf.getC() + tpf.getD()) / 12;
    }

    @Override
    public ELICIT clone() {
        try {
            return (ELICIT) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ELICIT)) return false;
        ELICIT other = (ELICIT) obj;
        // The domain is not compared. Two values that print alike still differ when only one has a
        // beta or when their betas differ.
        return Objects.equals(this.twoTupleLabel, other.twoTupleLabel)
                && this.unaryRelation == other.unaryRelation
                && Objects.equals(this.twoTupleTerm, other.twoTupleTerm)
                && Objects.equals(this.twoTupleLowerTerm, other.twoTupleLowerTerm)
                && Objects.equals(this.twoTupleUpperTerm, other.twoTupleUpperTerm)
                && Objects.equals(this.beta, other.beta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.twoTupleLabel, this.unaryRelation, this.twoTupleTerm, this.twoTupleLowerTerm,
                this.twoTupleUpperTerm, this.beta);
    }

    @Override
    public String toString() {
        if (this.isPrimary()) return this.twoTupleLabel.toString();
        if (this.isUnary())
            return (this.unaryRelation == UnaryRelation.AT_LEAST ? "at least " : "at most ") + this.twoTupleTerm;
        if (this.isBinary()) return "between " + this.twoTupleLowerTerm + " and " + this.twoTupleUpperTerm;
        return "-";
    }
}
