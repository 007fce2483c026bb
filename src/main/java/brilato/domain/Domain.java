package brilato.domain;

// Dominio de expresión de las valoraciones
public abstract class Domain {
}
