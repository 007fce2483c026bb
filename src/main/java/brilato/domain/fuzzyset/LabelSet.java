/*
 * Keeps the labels in order, so a label's list index is its subscript i in s_i. The constructor
 * copies the given list, so later changes made by the caller do not reach it.
 */
package brilato.domain.fuzzyset;

import java.util.ArrayList;
import java.util.List;

// Conjunto ordenado de etiquetas s_0 ... s_g
public class LabelSet {

    /**
     * Package-private; FuzzySet.clone reads it directly.
     */
    final List<Label> labels;

    public LabelSet(List<Label> labels) {
        this.labels = new ArrayList<>(labels);
    }

    public int getCardinality() {
        return this.labels.size();
    }

    public boolean containsLabel(Label label) {
        return this.labels.contains(label);
    }

    public Label getLabel(int index) {
        return this.labels.get(index);
    }

    /**
     * Returns -1 when no equal label is present, as List.indexOf does.
     */
    public int getPos(Label label) {
        return this.labels.indexOf(label);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LabelSet && this.labels.equals(((LabelSet) obj).labels);
    }

    @Override
    public int hashCode() {
        return this.labels.hashCode();
    }
}
