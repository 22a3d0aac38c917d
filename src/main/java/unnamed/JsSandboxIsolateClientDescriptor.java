package unnamed;

import android.os.IInterface;

/** Binder interface descriptor for JS sandbox isolate client AIDL. */
public interface JsSandboxIsolateClientDescriptor extends IInterface {
  String descriptor = "org$chromium$android_webview$js_sandbox$common$IJsSandboxIsolateClient".replace('$', '.');
}
