/*
 * Model factory that ignores creation parameters: every path ends at ModelInstantiator.instantiate
 * with the plain class, and createForType first resolves the class reference, then goes through
 * the overridable createWithExtras.
 */
package unnamed;

public class DefaultFactory implements ModelFactory {
    public static DefaultFactory instance;

    @Override
    public Model createWithExtras(Class modelClass, CreationParams params) {
        return create(modelClass);
    }

    @Override
    public Model create(Class modelClass) {
        return ModelInstantiator.instantiate(modelClass);
    }

    @Override
    public final Model createForType(ClassRef type, CreationParams params) {
        Class modelClass = type.getJavaClass();
        return createWithExtras(modelClass, params);
    }
}
