// Stand-in for the AWS Mobile Client library: one token (here an unsigned JWT) and when it expires.
package com.amazonaws.mobile.client.results;

import java.util.Date;

public class Token {
    private final String tokenString;
    private final Date expiration;

    public Token(String tokenString, Date expiration) {
        this.tokenString = tokenString;
        this.expiration = expiration;
    }

    public String getTokenString() {
        return tokenString;
    }

    public Date getExpiration() {
        return expiration;
    }
}
