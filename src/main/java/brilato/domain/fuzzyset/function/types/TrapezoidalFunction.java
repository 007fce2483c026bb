/*
 * Stores an immutable trapezoidal fuzzy number. Addition and scalar division work corner by
 * corner, so the mean of several numbers is their sum divided by the count. It also computes the
 * centroid of the membership shape, and equality compares the four corners exactly.
 */
package brilato.domain.fuzzyset.function.types;

import java.util.Objects;

// Número difuso trapezoidal (a, b, c, d), con a <= b <= c <= d
public class TrapezoidalFunction {

    private final double a;
    private final double b;
    private final double c;
    private final double d;

    public TrapezoidalFunction(double a, double b, double c, double d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public double getA() {
        return this.a;
    }

    public double getB() {
        return this.b;
    }

    public double getC() {
        return this.c;
    }

    public double getD() {
        return this.d;
    }

    public TrapezoidalFunction addition(TrapezoidalFunction other) {
        return new TrapezoidalFunction(this.a + other.a, this.b + other.b, this.c + other.c, this.d + other.d);
    }

    public TrapezoidalFunction divisionScalar(double scalar) {
        return new TrapezoidalFunction(this.a / scalar, this.b / scalar, this.c / scalar, this.d / scalar);
    }

    // Centroide de la función de pertenencia
    public double centroid() {
        // When a equals d the shape is a single point. For ordered corners this is the only case
        // in which the denominator below would be zero.
        if (this.a == this.d) return this.a;
        // Example: (0.5, 0.75, 1, 1) gives (3 - 1.1875) / (3 * 0.75) = 0.80556.
        return ((this.c * this.c + this.d * this.d + this.c * this.d) - (this.a * this.a + this.b * this.b + this.a * this.b))
                / (3 * ((this.c + this.d) - (this.a + this.b)));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TrapezoidalFunction)) return false;
        TrapezoidalFunction other = (TrapezoidalFunction) obj;
        return this.a == other.a && this.b == other.b && this.c == other.c && this.d == other.d;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.a, this.b, this.c, this.d);
    }
}
