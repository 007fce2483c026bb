/*
 * Holds an immutable linguistic 2-tuple. The constructor maps a value on [0, g] to the nearest
 * label and its offset, and calculateInverseDelta maps the pair back to that value.
 */
package brilato.twotuple;

import brilato.domain.fuzzyset.FuzzySet;
import brilato.domain.fuzzyset.Label;

import java.util.Locale;
import java.util.Objects;

// 2-tupla lingüística (s_i, alpha), con alpha en [-0.5, 0.5)
public class TwoTuple {

    private final FuzzySet domain;
    private final Label label;
    private final double alpha;

    // Delta: beta en [0, g] -> (s_i, alpha), i = round(beta)
    public TwoTuple(FuzzySet domain, double beta) {
        // Math.round rounds halves up, so 2.5 gives index 3 with alpha -0.5, and 1.5 gives (fair,
        // -0.50) on five labels. A value that rounds outside 0..g makes getLabel throw.
        int index = (int) Math.round(beta);
        this.domain = domain;
        this.label = domain.getLabelSet().getLabel(index);
        this.alpha = beta - index;
    }

    public double calculateInverseDelta() {
        return this.domain.getLabelSet().getPos(this.label) + this.alpha;
    }

    public Label getLabel() {
        return this.label;
    }

    public double getAlpha() {
        return this.alpha;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TwoTuple)) return false;
        TwoTuple other = (TwoTuple) obj;
        // The domain is not compared, and alpha is compared exactly.
        return this.label.equals(other.label) && this.alpha == other.alpha;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.label, this.alpha);
    }

    @Override
    public String toString() {
        // Locale.ROOT fixes the decimal point, giving strings such as (good, -0.50) whatever the
        // default locale.
        return String.format(Locale.ROOT, "(%s, %.2f)", this.label.getName(), this.alpha);
    }
}
