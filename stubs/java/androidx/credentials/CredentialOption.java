// Stand-in for androidx Credential Manager, which is not available here: the base of the options a credential request asks for.
package androidx.credentials;

public abstract class CredentialOption {
}
