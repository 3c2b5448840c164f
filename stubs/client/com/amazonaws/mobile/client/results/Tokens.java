// Stand-in for the AWS Mobile Client library: the signed-in user's tokens (only the ID token is used).
package com.amazonaws.mobile.client.results;

/**
 * Only the ID token; the library's Tokens also holds access and refresh tokens.
 */
public class Tokens {
    private final Token idToken;

    public Tokens(Token idToken) {
        this.idToken = idToken;
    }

    public Token getIdToken() {
        return idToken;
    }
}
