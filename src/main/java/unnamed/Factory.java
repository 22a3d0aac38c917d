/*
 * Declares a factory whose create2 turns a JobRequest into a Product.
 */
package unnamed;

public interface Factory {
    Product create2(JobRequest job);
}
