/*
 * Supplier that picks its result by type code. Code 0 treats the value as a Class and builds an
 * instance through its public no-argument constructor. Any other code returns the value cast to
 * AxmolMediaEngine.
 */
package unnamed;

import com.google.common.base.Supplier;

import org.axmol.lib.AxmolMediaEngine;

public final class ReflectiveSupplier implements Supplier {
    public ReflectiveSupplier(Object value, byte type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object get() {
        byte type = this.type;
        Object value = this.value;
        switch (type) {
            case 0: {
                Class componentClass = (Class) value;
                Instantiable instance;
                try {
                    // Any construction failure, such as a missing constructor or one that throws,
                    // is reported and turned into a null result. Callers must handle null.
                    instance = (Instantiable) componentClass.getConstructor().newInstance();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    instance = null;
                }
                return instance;
            }
            default:
                return (AxmolMediaEngine) value;
        }
    }

    public final byte type;
    public final Object value;
}
