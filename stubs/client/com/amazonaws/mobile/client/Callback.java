// Stand-in for the AWS Mobile Client library: the callback through which results and errors come back.
package com.amazonaws.mobile.client;

public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
