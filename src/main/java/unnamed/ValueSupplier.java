/*
 * On invoke, returns a value from one of two static factories chosen by kind: 0 uses yd0.a, and
 * any other kind uses zt.a.
 */
package unnamed;

public final class ValueSupplier implements Invokable {
    public final byte kind;

    public ValueSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return com.inmobi.media.yd0.a();
            default:
                return com.inmobi.media.zt.a();
        }
    }
}
