/*
 * Pairs a display name with its trapezoidal membership function. Two labels are equal only when
 * the name and every corner of the semantic match, and LabelSet lookups by position or membership
 * rely on this equality.
 */
package brilato.domain.fuzzyset;

import brilato.domain.fuzzyset.function.types.TrapezoidalFunction;

import java.util.Objects;

// Etiqueta lingüística con su semántica
public class Label {

    private final String name;
    private final TrapezoidalFunction semantic;

    public Label(String name, TrapezoidalFunction semantic) {
        this.name = name;
        this.semantic = semantic;
    }

    public String getName() {
        return this.name;
    }

    public TrapezoidalFunction getSemantic() {
        return this.semantic;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Label)) return false;
        Label other = (Label) obj;
        return this.name.equals(other.name) && this.semantic.equals(other.semantic);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.semantic);
    }
}
