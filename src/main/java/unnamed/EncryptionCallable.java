/*
 * Encrypts the task's string and returns it Base64-encoded, in one of two ways picked by the
 * operation byte. Operation 0 encrypts once with a value built from KeyParams.of(24). Any other
 * value runs inside an encryption metric: it encrypts with the value held in the task's e field
 * and, on IllegalArgumentException, retries through the three-argument a with one built from
 * KeyParams.of(22). A failure is passed to the metric and rethrown, and the metric's a() is called
 * on both the success and failure paths.
 */
package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.y14;

import android.util.Base64;

import java.util.concurrent.Callable;

public final class EncryptionCallable implements Callable {
    public final byte operation;
    public final ads_mobile_sdk.rp3 task;

    public EncryptionCallable(ads_mobile_sdk.rp3 task, byte operation) {
        this.operation = operation;
        this.task = task;
    }

    @Override
    public final Object call() {
        switch (operation) {
            case 0:
                ads_mobile_sdk.rp3 taskCasted = task;

                ads_mobile_sdk.a crypter = taskCasted.b;
                String plaintext = taskCasted.d;

                crypter.getClass();

                KeyParamsBuilder builder = ads_mobile_sdk.ci.D();
                builder.setParam(KeyParams.of(24));

                // Flag 11 is URL_SAFE, NO_WRAP and NO_PADDING, giving a single-line URL-safe
                // string with no trailing padding.
                return Base64.encodeToString(crypter.a(plaintext, ((ads_mobile_sdk.ci)builder.build()).c(), true), 11);

            default:
                ads_mobile_sdk.rp3 taskCasted1 = task;
                b34 metricHandlerCasted = taskCasted1.g;

                y14 encryptMetric = new y14(ads_mobile_sdk.is0.EVENT_ID_ENCRYPTION, metricHandlerCasted.b, metricHandlerCasted.a);

                String plaintext1;
                try {
                    encryptMetric.b();

                    ads_mobile_sdk.a crypter1 = taskCasted1.b;
                    ads_mobile_sdk.f keyCasted = ((ads_mobile_sdk.ci)taskCasted1.e.b());
                    plaintext1 = taskCasted1.d;

                    crypter1.getClass();

                    try {
                        plaintext1 = Base64.encodeToString(((ads_mobile_sdk.yi)crypter1.a(plaintext1, keyCasted.c()).b()).c(), 11);
                    } catch (IllegalArgumentException e) {
                        KeyParamsBuilder builder1 = ads_mobile_sdk.ci.D();
                        builder1.setParam(KeyParams.of(22));

                        plaintext1 = Base64.encodeToString(crypter1.a(plaintext1, ((ads_mobile_sdk.ci)builder1.build()).c(), true), 11);
                    }
                } catch (Throwable thr) {
                    try {
                        encryptMetric.a(thr);
                        throw thr;
                    } finally {
                        // The finally block calls a() on the metric even while the failure
                        // propagates.
                        encryptMetric.a();
                    }
                }

                encryptMetric.a();

                return plaintext1;
        }
    }
}
