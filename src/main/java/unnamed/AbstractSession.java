/*
 * Declares an abstract session type that adds no members to SessionBase.
 */
package unnamed;

public abstract class AbstractSession extends SessionBase {}
