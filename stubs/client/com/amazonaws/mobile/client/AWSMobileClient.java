// Stand-in for the AWS Mobile Client library (Cognito user pools sign-in). The user pool is held in
// memory in static state (it stands for the remote service, so it outlives an app restart in the same
// JVM); the session is kept in the app's SharedPreferences. Codes that would go out by SMS or e-mail
// are written to the log under the tag "AWSMobileClient". ID tokens are unsigned JWTs.
package com.amazonaws.mobile.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.ForgotPasswordState;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.client.results.SignUpResult;
import com.amazonaws.mobile.client.results.Token;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AWSMobileClient {
    private static final String TAG = "AWSMobileClient";
    private static final String PREFS_NAME = "AWSMobileClientStub";
    private static final String KEY_USERNAME = "username";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private static final AWSMobileClient INSTANCE = new AWSMobileClient();
    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    // The user pool: username -> user.
    private static final Map<String, User> POOL = new HashMap<>();

    private static final class User {
        final String username;
        String password;
        final String email;
        final String phoneNumber;

        User(String username, String password, String email, String phoneNumber) {
            this.username = username;
            this.password = password;
            this.email = email;
            this.phoneNumber = phoneNumber;
        }
    }

    // A sign-in waiting for its SMS code, or a password reset waiting for its e-mailed code.
    private static final class Pending {
        final String username;
        final String code;

        Pending(String username, String code) {
            this.username = username;
            this.code = code;
        }
    }

    private final List<UserStateListener> listeners = new ArrayList<>();
    private SharedPreferences prefs;        // set by initialize
    private String sessionWithoutPrefs;     // the session while initialize has not been called
    private Pending pendingSignIn;
    private Pending pendingReset;

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the library, which reads its settings from the app's awsconfiguration.json, this stub
     * reads no configuration and only checks the kept session to choose between SIGNED_IN and
     * SIGNED_OUT.
     */
    public void initialize(Context context, Callback<UserStateDetails> callback) {
        UserState state;
        synchronized (LOCK) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            state = signedInUser() != null ? UserState.SIGNED_IN : UserState.SIGNED_OUT;
        }
        UserStateDetails details = new UserStateDetails(state);
        later(() -> callback.onResult(details));
    }

    public void addUserStateListener(UserStateListener listener) {
        synchronized (LOCK) {
            listeners.add(listener);
        }
    }

    public boolean removeUserStateListener(UserStateListener listener) {
        synchronized (LOCK) {
            return listeners.remove(listener);
        }
    }

    /**
     * validationData is ignored, and the user is added at once with no confirmation step and no
     * password rule beyond not empty, where a Cognito user pool enforces its password policy.
     */
    public void signUp(String username, String password, Map<String, String> attributes,
                       Map<String, String> validationData, Callback<SignUpResult> callback) {
        synchronized (LOCK) {
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                fail(callback, new Exception("A username and a password are needed."));
                return;
            }
            String email = attributes == null ? null : attributes.get("email");
            String phone = attributes == null ? null : attributes.get("phone_number");
            if (POOL.containsKey(username)) {
                fail(callback, new UsernameExistsException("User already exists."));
                return;
            }
            if (email != null && !email.isEmpty() && findByEmail(email) != null) {
                fail(callback, new UsernameExistsException("An account with this e-mail already exists."));
                return;
            }
            POOL.put(username, new User(username, password, email, phone));
        }
        later(() -> callback.onResult(new SignUpResult()));
    }

    public void signIn(String username, String password, Map<String, String> attributes,
                       Callback<SignInResult> callback) {
        SignInState state;
        synchronized (LOCK) {
            User user = find(username);
            if (user == null || password == null || !password.equals(user.password)) {
                // A wrong name or password fails here with a plain Exception, where Cognito
                // answers with NotAuthorizedException.
                fail(callback, new Exception("Incorrect username or password."));
                return;
            }
            if (user.phoneNumber != null && !user.phoneNumber.isEmpty()) {
                String code = newCode();
                pendingSignIn = new Pending(user.username, code);
                Log.i(TAG, "SMS to " + user.phoneNumber + ": " + code);
                state = SignInState.SMS_MFA;
            } else {
                pendingSignIn = null;
                setSession(user.username);
                state = SignInState.DONE;
            }
        }
        later(() -> {
            if (state == SignInState.DONE) {
                tellListeners(UserState.SIGNED_IN);
            }
            callback.onResult(new SignInResult(state));
        });
    }

    public void confirmSignIn(String code, Callback<SignInResult> callback) {
        synchronized (LOCK) {
            Pending pending = pendingSignIn;
            if (pending == null || !pending.code.equals(code) || !POOL.containsKey(pending.username)) {
                fail(callback, new Exception("Wrong or expired confirmation code."));
                return;
            }
            pendingSignIn = null;
            setSession(pending.username);
        }
        later(() -> {
            tellListeners(UserState.SIGNED_IN);
            callback.onResult(new SignInResult(SignInState.DONE));
        });
    }

    public void signOut() {
        synchronized (LOCK) {
            pendingSignIn = null;
            setSession(null);
        }
        later(() -> tellListeners(UserState.SIGNED_OUT));
    }

    public Tokens getTokens() throws Exception {
        synchronized (LOCK) {
            User user = signedInUser();
            if (user == null) {
                throw new Exception("No user is signed in.");
            }
            // Each call mints a new token that expires an hour from now, where the library hands
            // back the stored tokens and refreshes them only once they have expired.
            long now = System.currentTimeMillis() / 1000;
            long exp = now + TOKEN_LIFETIME_SECONDS;
            Map<String, Object> claims = new LinkedHashMap<>();
            claims.put("cognito:username", user.username);
            claims.put("email", user.email);
            claims.put("phone_number", user.phoneNumber);
            claims.put("iat", now);
            claims.put("exp", exp);
            String payload = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(claims);
            // The header says alg none and the third part is empty, whereas Cognito ID tokens are
            // signed with RS256, so nothing that checks signatures will accept this token.
            String jwt = base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64Url(payload) + ".";
            return new Tokens(new Token(jwt, new Date(exp * 1000)));
        }
    }

    public void getTokens(Callback<Tokens> callback) {
        later(() -> {
            Tokens tokens;
            try {
                tokens = getTokens();
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            callback.onResult(tokens);
        });
    }

    public void forgotPassword(String username, Callback<ForgotPasswordResult> callback) {
        synchronized (LOCK) {
            User user = find(username);
            if (user == null) {
                fail(callback, new Exception("No user with that name or e-mail address."));
                return;
            }
            String code = newCode();
            pendingReset = new Pending(user.username, code);
            Log.i(TAG, "E-mail to " + user.email + ": " + code);
        }
        later(() -> callback.onResult(new ForgotPasswordResult(ForgotPasswordState.CONFIRMATION_CODE)));
    }

    public void confirmForgotPassword(String newPassword, String code, Callback<ForgotPasswordResult> callback) {
        synchronized (LOCK) {
            Pending pending = pendingReset;
            User user = pending == null ? null : POOL.get(pending.username);
            if (user == null || !pending.code.equals(code)) {
                fail(callback, new Exception("Wrong or expired reset code."));
                return;
            }
            if (newPassword == null || newPassword.isEmpty()) {
                fail(callback, new Exception("The new password must not be empty."));
                return;
            }
            user.password = newPassword;
            pendingReset = null;
        }
        later(() -> callback.onResult(new ForgotPasswordResult(ForgotPasswordState.DONE)));
    }

    // --- helpers (callers hold LOCK where they touch state) ---

    private static User find(String usernameOrEmail) {
        if (usernameOrEmail == null) {
            return null;
        }
        User user = POOL.get(usernameOrEmail);
        return user != null ? user : findByEmail(usernameOrEmail);
    }

    private static User findByEmail(String email) {
        for (User user : POOL.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    // The user of the kept session, if that user exists in the pool.
    private User signedInUser() {
        String name = prefs != null ? prefs.getString(KEY_USERNAME, null) : sessionWithoutPrefs;
        if (name == null) {
            return null;
        }
        User user = POOL.get(name);
        if (user == null) {
            setSession(null);
        }
        return user;
    }

    private void setSession(String username) {
        sessionWithoutPrefs = username;
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (username == null) {
                editor.remove(KEY_USERNAME);
            } else {
                editor.putString(KEY_USERNAME, username);
            }
            editor.commit();
        }
    }

    private void tellListeners(UserState state) {
        List<UserStateListener> copy;
        synchronized (LOCK) {
            copy = new ArrayList<>(listeners);
        }
        UserStateDetails details = new UserStateDetails(state);
        for (UserStateListener listener : copy) {
            listener.onUserStateChanged(details);
        }
    }

    private static String newCode() {
        return String.format(java.util.Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
    }

    private static String base64Url(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void fail(Callback<?> callback, Exception e) {
        later(() -> callback.onError(e));
    }

    // Every callback is delivered on a new background thread.
    private static void later(Runnable work) {
        new Thread(work, "AWSMobileClient-callback").start();
    }
}
