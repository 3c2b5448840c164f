// Stand-in for the AWS Mobile Client library: the states a signed-in (or not) user can be in.
package com.amazonaws.mobile.client;

/**
 * Three values; the library also has GUEST, SIGNED_OUT_FEDERATED_TOKENS_INVALID and UNKNOWN.
 */
public enum UserState {
    SIGNED_IN,
    SIGNED_OUT,
    SIGNED_OUT_USER_POOLS_TOKENS_INVALID
}
