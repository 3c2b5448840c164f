/*
 * Builds the login screen by inflating its view binding and wiring the username and password
 * fields to LoginViewModel, whose two LiveData streams drive the UI. Each text change calls
 * loginDataChanged, and the resulting loginFormState decides whether the login button is enabled
 * and what colour it is. Submitting with the keyboard Done action or the login button first checks
 * ADEOSession.connected: when offline it only shows a toast, otherwise it shows the progress bar,
 * disables the inputs and calls login with the hosting activity. The loginResult observer reverses
 * that, shows any error and moves to the MFA screen when SMS MFA is required.
 */
package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.databinding.FragmentLoginBinding
import au.gov.wellaza.adeoportal.dev.ui.login.LoginViewModel
import au.gov.wellaza.adeoportal.dev.ui.login.LoginViewModelFactory
import au.gov.wellaza.adeoportal.dev.ui.login.afterTextChanged
import com.amazonaws.mobile.client.results.SignInState

class LoginFragment : Fragment() {
    /**
     * Assigned in onCreateView before any observer or listener that uses it is registered.
     */
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var binding: FragmentLoginBinding

    companion object {
        const val MFAMode = "MFA_MODE"
        const val Login = 1
        const val Register = 2
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // Reassigned on every onCreateView, so the binding always refers to the view currently
        // being created.
        binding = FragmentLoginBinding.inflate(inflater)

        // Hide appbar button if it's showing
        val activity = (this.activity as MainActivity)
        // The cast requires the fragment to be hosted by MainActivity; under any other host it
        // throws ClassCastException.
        activity.removeAppBarButton()

        // Get references to views needed
        val usernameView = binding.username
        // These locals are captured by the observers and listeners below instead of going through
        // the binding each time.
        val passwordView = binding.password
        val loginView = binding.login
        val loadingView = binding.loading
        val registerView = binding.registerButton
        // The reset password button is not part of setInputsEnabled, so it stays clickable while a
        // login is in progress.
        val resetPasswordButton = binding.buttonResetPassword

        // Lambda to enable or disable all inputs
        val setInputsEnabled: (Boolean) -> Unit = {
            usernameView.isEnabled = it
            passwordView.isEnabled = it
            registerView.isEnabled = it
            loginView.isEnabled = it
        }

        // Get the LoginViewModel
        loginViewModel = ViewModelProvider(this, LoginViewModelFactory())
            .get(LoginViewModel::class.java)

        // Add observer for login form state
        loginViewModel.loginFormState.observe(viewLifecycleOwner, Observer {

            // Null check
            val loginState = it ?: return@Observer

            // Enable or disable the login button as appropriate
            loginView.isEnabled = loginState.isDataValid
            // Reads back the value just set, so the colour always matches the enabled state:
            // orange when the form is valid, grey otherwise.
            if(loginView.isEnabled) {
                loginView.setBackgroundColor(resources.getColor(R.color.adeo_orange))
            } else {
                loginView.setBackgroundColor(resources.getColor(R.color.adeo_grey))
            }
        })

        // Add observer for login result
        loginViewModel.loginResult.observe(viewLifecycleOwner, Observer {
            // A null result is ignored and leaves the spinner and disabled inputs unchanged.
            val loginResult = it ?: return@Observer

            // Hide loading bar and enable inputs
            setInputsEnabled(true)
            // The spinner is hidden and the inputs re-enabled before the result is examined, so
            // the form is usable again after both success and failure.
            this.activity?.runOnUiThread { loadingView.visibility = View.GONE }

            // Process error results
            loginResult.error?.let { error -> showLoginFailed(error) }

            // If MFA required, switch to MFA fragment
            if(loginResult.success == SignInState.SMS_MFA) {
                // Only the SMS_MFA state navigates; any other success state leaves this fragment
                // showing.
                val navController = findNavController()
                navController.navigate(R.id.nav_MFAFragment)
            }
        })

        // Respond to text changes
        usernameView.afterTextChanged {
            // Both fields are read on every change, so the view model always validates the
            // username and password as a pair.
            loginViewModel.loginDataChanged(usernameView.text.toString(), passwordView.text.toString())
        }

        // Respond to text changes, and attempt login on editor action
        passwordView.apply {
            afterTextChanged {
                loginViewModel.loginDataChanged(
                    usernameView.text.toString(),
                    passwordView.text.toString()
                )
            }

            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {

                    // No other IME action starts a login.
                    EditorInfo.IME_ACTION_DONE -> {

                        // Show spinner
                        getActivity()?.let {
                            // The connection check comes before the spinner, so an offline attempt
                            // never disables the inputs.
                            if (!ADEOSession.connected) {

                                // Notification that connection is required
                                getActivity()?.runOnUiThread(java.lang.Runnable {
                                    Toast.makeText(context,
                                        "Your device is currently offline, and you will not be able to login to the ADEO Portal.\n\nPlease connect your device to the internet and try again.",
                                        Toast.LENGTH_LONG).show()
                                })
                            } else {

                                // The spinner is shown and the inputs disabled before login is
                                // called; only a non-null loginResult undoes this.
                                it.runOnUiThread {
                                    loadingView.visibility = View.VISIBLE
                                    loadingView.animate()
                                    // The progress bar restarts from 0 on each attempt.
                                    loadingView.progress = 0

                                    // Disable inputs
                                    setInputsEnabled(false)
                                }

                                // Attempt to log in
                                loginViewModel.login(
                                    usernameView.text.toString(),
                                    passwordView.text.toString(),
                                    it
                                )
                            }
                        }
                    }
                }
                // Returning false reports the action as unhandled, so the keyboard's default Done
                // behaviour still runs after a login attempt.
                false
            }

            // This follows the same path as the Done action: offline gives a toast, otherwise the
            // spinner is shown and login is called with the activity.
            loginView.setOnClickListener {

                if (!ADEOSession.connected) {

                    // Notification that connection is required
                    getActivity()?.runOnUiThread(java.lang.Runnable {
                        Toast.makeText(context,
                            "Your device is currently offline, and you will not be able to login to the ADEO Portal.\n\nPlease connect your device to the internet and try again.",
                            Toast.LENGTH_LONG).show()
                    })
                } else {

                    // If the fragment has no activity, neither the spinner nor the login call
                    // runs, because both go through getActivity().
                    getActivity()?.runOnUiThread {
                        loadingView.visibility = View.VISIBLE
                        loadingView.animate()
                        loadingView.progress = 0

                        // Disable inputs
                        setInputsEnabled(false)
                    }

                    // Attempt to log in
                    getActivity()?.let { activity ->
                        loginViewModel.login(usernameView.text.toString(),
                            passwordView.text.toString(), activity) }
                }
            }
        }

        // Move to register screen
        registerView.setOnClickListener {
            // Registration is only reachable while connected; when offline the user stays on this
            // screen.
            if (!ADEOSession.connected) {

                // Notification that connection is required
                this.activity?.runOnUiThread(java.lang.Runnable {
                    Toast.makeText(context,
                        "Your device is currently offline, and you will not be able to register to the ADEO Portal.\n\nPlease connect your device to the internet and try again.",
                        Toast.LENGTH_LONG).show()
                })
            } else {
                val navController = findNavController()
                navController.navigate(R.id.nav_registerFragment)
            }
        }

        // Password reset has the same offline guard and only navigates while connected.
        resetPasswordButton.setOnClickListener {
            if (!ADEOSession.connected) {

                // Notification that connection is required
                this.activity?.runOnUiThread(java.lang.Runnable {
                    Toast.makeText(context,
                        "Your device is currently offline, and you will not be able to reset your ADEO Portal password.\n\nPlease connect your device to the internet and try again.",
                        Toast.LENGTH_LONG).show()
                })
            } else {
                val navController = findNavController()
                navController.navigate(R.id.nav_resetPasswordFragment)
            }
        }
        // The check also runs once each time the view is created, so an offline user sees the
        // warning before trying any action.
        if (!ADEOSession.connected) {

            // Notification that connection is required
            this.activity?.runOnUiThread(java.lang.Runnable {
                Toast.makeText(context,
                    "Your device is currently offline, and you will not be able to login to the ADEO Portal.\n\nPlease connect your device to the internet and try again.",
                    Toast.LENGTH_LONG).show()
            })
        }

        // The root is returned only after all observers and listeners are attached, so no early
        // event goes unhandled.
        return binding.root
    }

    // Helper method to display an error in a toast
    private fun showLoginFailed(errorString: Int) {
        // errorString is a string resource id, so the Int overload of Toast.makeText looks up the
        // text from resources.
        Toast.makeText(this.context, errorString, Toast.LENGTH_LONG).show()
    }
}
