// Stand-in for the ironSource mediation SDK, which is not available here:
// an error reported to an ad listener.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    /** A load made before IronSource.init. */
    public static final int ERROR_NOT_INITIALIZED = 1;
    /** A show of an ad that is not loaded. */
    public static final int ERROR_NO_AD_TO_SHOW = 2;
    /** A load made with no network connection. */
    public static final int ERROR_NO_CONNECTION = 3;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "IronSourceError(" + errorCode + ", " + errorMessage + ")";
    }
}
