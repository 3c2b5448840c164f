// Stand-in for the AWS Mobile Client library: where a sign-in stands.
package com.amazonaws.mobile.client.results;

/**
 * Two values; the library also has NEW_PASSWORD_REQUIRED, CUSTOM_CHALLENGE, UNKNOWN and others.
 */
public enum SignInState {
    SMS_MFA,
    DONE
}
