/*
 * Builds a linguistic term set of evenly spaced triangular labels on [0, 1] and wraps it as a
 * Domain. Equality and hashing are delegated to the LabelSet.
 */
package brilato.domain.fuzzyset;

import brilato.domain.Domain;
import brilato.domain.fuzzyset.function.types.TrapezoidalFunction;

import java.util.ArrayList;
import java.util.List;

// Conjunto de términos lingüísticos con semántica triangular uniforme en [0, 1]
public class FuzzySet extends Domain {

    private LabelSet labelSet;

    public FuzzySet(String... names) {
        List<Label> labels = new ArrayList<>();
        double g = names.length - 1;
        // Label i peaks at i / g, and its feet sit at its neighbours' peaks, clipped to [0, 1].
        // With five names g = 4, so label 2 is (0.25, 0.5, 0.5, 0.75) and label 0 is (0, 0, 0,
        // 0.25).
        for (int i = 0; i < names.length; i++) {
            labels.add(new Label(names[i], new TrapezoidalFunction(Math.max(0, (i - 1) / g), i / g, i / g,
                    Math.min(1, (i + 1) / g))));
        }
        this.labelSet = new LabelSet(labels);
    }

    private FuzzySet(LabelSet labelSet) {
        this.labelSet = labelSet;
    }

    public LabelSet getLabelSet() {
        return this.labelSet;
    }

    @Override
    public FuzzySet clone() {
        // The LabelSet constructor copies the list, so the clone has its own list but shares the
        // Label objects.
        return new FuzzySet(new LabelSet(this.labelSet.labels));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FuzzySet && this.labelSet.equals(((FuzzySet) obj).labelSet);
    }

    @Override
    public int hashCode() {
        return this.labelSet.hashCode();
    }
}
