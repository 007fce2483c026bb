/*
 * Base of the preference relations, which are kept as an n by n Object matrix of valuations.
 * prepareStructureForNAlternatives stores the count before asking the subclass to build the
 * matrix. setPreferences replaces the matrix and notifies registered listeners under the property
 * name "preferences".
 */
package brilato.pr;

import brilato.structure.Structure;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

// Relación de preferencias: matriz n x n de valoraciones entre pares de alternativas
public abstract class PR extends Structure {

    protected Object[][] preferences;

    protected PropertyChangeSupport changes = new PropertyChangeSupport(this);

    protected void prepareStructureForNAlternatives(int n) {
        this.numberOfAlternatives = n;
        this.preparePreferencesStructure();
    }

    public abstract void preparePreferencesStructure();

    /**
     * Valid indexes run from 0 to numberOfAlternatives - 1. Any other index throws
     * IllegalArgumentException naming the pair.
     */
    protected void notInvalidPairOfAlternatives(int i, int j) {
        if (i < 0 || j < 0 || i >= this.numberOfAlternatives || j >= this.numberOfAlternatives)
            throw new IllegalArgumentException("Invalid pair of alternatives: (" + i + ", " + j + ")");
    }

    public void setPreferences(Object[][] preferences) {
        this.preferences = preferences;
        // With null as the old value, PropertyChangeSupport fires on every call.
        this.changes.firePropertyChange("preferences", null, this.preferences);
    }

    @Override
    public Object getPreferenceSize() {
        return this.preferences.length;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changes.addPropertyChangeListener(listener);
    }

    public abstract Object getIndifferenceValue();

    public abstract boolean isValidForPreferences(Object value);

    public abstract void setValueSymmetrically(int i, int j, Object value);

    public abstract void setValueToPairOfAlternatives(int i, int j, Object value);
}
