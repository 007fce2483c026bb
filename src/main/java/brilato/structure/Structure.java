/*
 * Abstract root of the preference structures. It holds only the number of alternatives and leaves
 * values, sizing, parsing, random generation and the values to visualize to subclasses.
 */
package brilato.structure;

import brilato.domain.Domain;

import java.util.List;

// Estructura de preferencias sobre un conjunto de alternativas
public abstract class Structure implements Cloneable {

    /**
     * Set by subclasses, as PR does when it prepares its matrix.
     */
    protected int numberOfAlternatives;

    public int getNumberOfAlternatives() {
        return this.numberOfAlternatives;
    }

    public abstract Object getValue(Object... indexes);

    public abstract Object getPreferenceSize();

    public abstract void initialize();

    public abstract Object createDefaultStructure(Object... arguments);

    public abstract Structure parseStructure(String readablePreference, String readableDomains, List<Domain> domains);

    public abstract Structure random(int n);

    public abstract String[] getRandomKeys();

    public abstract String[] getPreferencesKeys();

    public abstract boolean hasDomain();

    public abstract Object obtainVisualizeValues();
}
