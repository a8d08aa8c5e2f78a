/*
 * Component contract with a single method that returns a string.
 */
package BelvoVan;

public interface IComponent {
        public String get();
}
