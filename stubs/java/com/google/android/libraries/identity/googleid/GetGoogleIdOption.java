// Stand-in for the Google ID library for Credential Manager, which is not available here: asks for a Google account's id token.
package com.google.android.libraries.identity.googleid;

import androidx.credentials.CredentialOption;

public class GetGoogleIdOption extends CredentialOption {
    private final boolean filterByAuthorizedAccounts;

    private GetGoogleIdOption(boolean filterByAuthorizedAccounts) {
        this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
    }

    public boolean isFilterByAuthorizedAccounts() {
        return filterByAuthorizedAccounts;
    }

    public static class Builder {
        private boolean filterByAuthorizedAccounts = true;

        public Builder setFilterByAuthorizedAccounts(boolean filter) {
            filterByAuthorizedAccounts = filter;
            return this;
        }

        /** With a single offered account it is always picked here. */
        public Builder setAutoSelectEnabled(boolean enabled) {
            return this;
        }

        /** No server checks the token here. */
        public Builder setServerClientId(String id) {
            return this;
        }

        public GetGoogleIdOption build() {
            return new GetGoogleIdOption(filterByAuthorizedAccounts);
        }
    }
}
