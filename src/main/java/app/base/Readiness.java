/*
 * Contract for objects that can report whether they are ready.
 */
package app.base;

public interface Readiness {

  boolean isReady();
}
