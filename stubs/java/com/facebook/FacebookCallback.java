// Stand-in for the Facebook SDK, which is not available here: outcome of a login or share screen.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
