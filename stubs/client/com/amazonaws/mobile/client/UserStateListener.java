// Stand-in for the AWS Mobile Client library: hears when the user signs in or out.
package com.amazonaws.mobile.client;

public interface UserStateListener {
    void onUserStateChanged(UserStateDetails details);
}
