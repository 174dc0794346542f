/*
 * Declares a marker interface that adds no members to iq.f_2.
 */
package app.types;

public interface SpecialMarker extends iq.f_2 {
}
