/*
 * Unregisters a dead session callback from the Custom Tabs service when its binder process dies.
 * The kind byte selects how the stored token is cast: 0 means SessionTokenHolder, and any other
 * value means SessionCallbackHolder. Both branches then do the same work. Under the lock of the
 * service's field a, they get the callback's binder, unlink the recipient stored for that binder,
 * and remove the binder's entry.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;

import java.util.NoSuchElementException;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    /**
     * Any value other than 0 takes the SessionCallbackHolder branch.
     */
    public final byte kind;
    public final TabsServiceStub stub;
    public final Object token;

    public BinderDeathHandler(TabsServiceStub tabsServiceStub, Object obj, byte kind) {
        this.kind = kind;
        this.stub = tabsServiceStub;
        this.token = obj;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        byte kind = this.kind;
        IBinder iBinder = null;
        TabsServiceStub tabsServiceStub = this.stub;
        switch (kind) {
            case 0:
                SessionTokenHolder sessionCallbackBinder = (SessionTokenHolder) this.token;
                CustomTabsService customTabsService = tabsServiceStub.service;
                try {
                    // Locking the map itself keeps the get, unlink and remove atomic against other
                    // threads that use the same object.
                    synchronized (customTabsService.a) {
                        IInterface iInterface = sessionCallbackBinder.callback;
                        if (iInterface != null) {
                            iBinder = iInterface.asBinder();
                        }
                        // A holder with no callback, or a callback with no binder, leaves the map
                        // unchanged.
                        if (iBinder != null) {
                            // The recipient passed here is the one looked up in the map for this
                            // binder, not this handler.
                            iBinder.unlinkToDeath((IBinder.DeathRecipient) customTabsService.a.get(iBinder), 0);
                            customTabsService.a.remove(iBinder);
                        }
                    }
                    return;
                } catch (NoSuchElementException e) {
                    return;
                }
            default:
                SessionCallbackHolder cpcSessionCallback = (SessionCallbackHolder) this.token;
                CustomTabsService customTabsService2 = tabsServiceStub.service;
                try {
                    synchronized (customTabsService2.a) {
                        IInterface iInterface2 = cpcSessionCallback.callback;
                        if (iInterface2 != null) {
                            iBinder = iInterface2.asBinder();
                        }
                        if (iBinder != null) {
                            iBinder.unlinkToDeath((IBinder.DeathRecipient) customTabsService2.a.get(iBinder), 0);
                            customTabsService2.a.remove(iBinder);
                        }
                    }
                    return;
                } catch (NoSuchElementException e3) {
                    return;
                }
        }
    }
}
