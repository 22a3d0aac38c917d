/*
 * Holds one shared Instance, created when the interface is first initialized.
 */
package unnamed;

public interface ConstantsHolder {

    Instance DEFAULT = new Instance();
}
