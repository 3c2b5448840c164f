// Stand-in for the AWS Cognito library: the error for signing up a user that already exists.
package com.amazonaws.services.cognitoidentityprovider.model;

/**
 * Extends RuntimeException directly, not the SDK's AmazonServiceException, so there is no error
 * code.
 */
public class UsernameExistsException extends RuntimeException {
    public UsernameExistsException(String message) {
        super(message);
    }
}
