// Stand-in for the Google ID library for Credential Manager, which is not available here: asks for a Google account's id token.
package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

public class GetGoogleIdOption extends CredentialOption {
    private final boolean filterByAuthorizedAccounts;
    private final boolean autoSelectEnabled;
    private final String serverClientId;

    private GetGoogleIdOption(boolean filterByAuthorizedAccounts, boolean autoSelectEnabled,
            String serverClientId) {
        this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
        this.autoSelectEnabled = autoSelectEnabled;
        this.serverClientId = serverClientId;
    }

    public boolean isFilterByAuthorizedAccounts() {
        return filterByAuthorizedAccounts;
    }

    public boolean isAutoSelectEnabled() {
        return autoSelectEnabled;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public static class Builder {
        private boolean filterByAuthorizedAccounts = true;
        private boolean autoSelectEnabled;
        private String serverClientId = "";

        public Builder setFilterByAuthorizedAccounts(boolean filter) {
            filterByAuthorizedAccounts = filter;
            return this;
        }

        public Builder setAutoSelectEnabled(boolean enabled) {
            autoSelectEnabled = enabled;
            return this;
        }

        public Builder setServerClientId(String id) {
            serverClientId = id;
            return this;
        }

        public GetGoogleIdOption build() {
            return new GetGoogleIdOption(filterByAuthorizedAccounts, autoSelectEnabled, serverClientId);
        }
    }
}
