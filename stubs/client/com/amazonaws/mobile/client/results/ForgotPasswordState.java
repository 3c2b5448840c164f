// Stand-in for the AWS Mobile Client library: where a password reset stands.
package com.amazonaws.mobile.client.results;

public enum ForgotPasswordState {
    CONFIRMATION_CODE,
    DONE
}
