/*
 * Resets a forgotten password by collecting the emailed confirmation code and a new password
 * entered twice, then calling AWSMobileClient.confirmForgotPassword. Both password fields are
 * checked with ADEOSession's shared validation when they lose focus, which only shows inline
 * errors; the submit button repeats the checks and stops at the first one that fails. loading()
 * runs just before the network call, and finishedLoading() runs on the UI thread from the success
 * and error callbacks. On a DONE result the screen navigates to the login fragment.
 */
package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.databinding.FragmentResetPasswordSetNewPasswordBinding

import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import com.amazonaws.mobile.client.results.ForgotPasswordState

class ResetPasswordSetNewPasswordFragment : Fragment() {

    private lateinit var binding: FragmentResetPasswordSetNewPasswordBinding
    /**
     * Assigned only when the arguments carry ResetPasswordFragment.EMAIL_ADDRESS, so reading it
     * when that argument was absent throws UninitializedPropertyAccessException.
     */
    private lateinit var emailAddress: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Disabling the submit button keeps a second confirmForgotPassword request from starting while
     * one is in flight.
     */
    fun loading() {
        binding.finalizePasswordReset.isEnabled = false
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    /**
     * Called from the DONE branch and from onError, always inside runOnUiThread, because it
     * changes views.
     */
    fun finishedLoading() {
        binding.finalizePasswordReset.isEnabled = true
        binding.loadingIndicator.visibility = View.GONE
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Must run before the listeners below are attached, since they and
        // loading()/finishedLoading() all read the lateinit binding.
        binding = FragmentResetPasswordSetNewPasswordBinding.inflate(inflater, container, false)

        arguments?.getString(ResetPasswordFragment.EMAIL_ADDRESS)?.let {
            emailAddress = it
        }

        // Runs only when focus leaves the field, and only sets an error message; it never blocks
        // submission.
        binding.password.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val validation = ADEOSession.Companion.validation
                if ( !validation.validatePassword(binding.password.text.toString())) {
                    binding.password.error = "Please ensure your password meets the requirements: at least 10 characters, includes an uppercase letter, lowercase letter, number and symbol"
                }
            }
        }

        // The requirements check runs before the match check, so one error shows at a time; with
        // "abc" in both fields, only the requirements error appears.
        binding.repeatPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val validation = ADEOSession.Companion.validation
                if ( !validation.validatePassword(binding.repeatPassword.text.toString())) {
                    binding.repeatPassword.error = "Please ensure your password meets the requirements: at least 10 characters, includes an uppercase letter, lowercase letter, number and symbol"
                }
                else if (binding.repeatPassword.text.toString() != binding.password.text.toString()) {
                    binding.repeatPassword.error = "Please ensure your passwords match."
                }
            }
        }

        // Checks run in order: empty code, mismatched passwords, then requirements. With an empty
        // code and mismatched passwords, only the code toast appears.
        binding.finalizePasswordReset.setOnClickListener {
            if (binding.confirmationCode.text.toString() == "") {
                Toast.makeText(context, "Please enter the code sent to your email address", Toast.LENGTH_SHORT).show()
            }
            else if (binding.password.text.toString() != binding.repeatPassword.text.toString()) {
                Toast.makeText(context, "Your passwords do not match.", Toast.LENGTH_SHORT).show()
            }
            else {
                val validation = ADEOSession.Companion.validation
                if ( !validation.validatePassword(binding.password.text.toString())) {
                    Toast.makeText(context, "Your password does not meet the security requirements. It must be at least 10 characters, and include an uppercase letter, lowercase letter, number and symbol", Toast.LENGTH_LONG).show()
                }
                else {
                    loading()
                    // The new password comes first and the code second; no email address is passed
                    // in this call.
                    AWSMobileClient.getInstance().confirmForgotPassword(binding.password.text.toString(), binding.confirmationCode.text.toString(), object : Callback<ForgotPasswordResult?> {
                        override fun onResult(result: ForgotPasswordResult?) {
                            // Only a non-null result in the DONE state acts; a null result or any
                            // other state leaves the screen unchanged.
                            result?.let {
                                when (it.state) {
                                    ForgotPasswordState.DONE -> {
                                        // If the fragment is no longer attached, activity is null
                                        // and none of this runs.
                                        activity?.runOnUiThread {
                                            finishedLoading()
                                            Toast.makeText(context, "Your password has been successfully reset.\n\nYou can now login to your ADEO Portal account using your new password.", Toast.LENGTH_LONG).show()
                                            findNavController().navigate(R.id.nav_loginFragment)
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }

                        // Re-enables the button so the user can correct the code and submit again.
                        override fun onError(e: java.lang.Exception?) {
                            activity?.runOnUiThread {
                                finishedLoading()
                                Toast.makeText(context, "Your password could not be reset.\n\nPlease check that you have entered the Reset Code correctly from the email sent to your registered email address.", Toast.LENGTH_LONG).show()
                            }
                        }
                    })

                }
            }
        }
        return binding.root
    }

}
