// Stand-in for the AWS Mobile Client library: wraps the user's state as told to callbacks and listeners.
package com.amazonaws.mobile.client;

/**
 * Only the state; the library's class also gives a details map.
 */
public class UserStateDetails {
    private final UserState userState;

    public UserStateDetails(UserState userState) {
        this.userState = userState;
    }

    public UserState getUserState() {
        return userState;
    }
}
