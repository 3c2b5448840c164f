// Stand-in for the AWS Mobile Client library: the answer to signUp (the app reads nothing from it).
package com.amazonaws.mobile.client.results;

/**
 * Empty, whereas the library's result gives confirmation state and code delivery details.
 */
public class SignUpResult {
}
