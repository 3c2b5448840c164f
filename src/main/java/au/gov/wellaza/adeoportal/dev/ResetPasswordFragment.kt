/*
 * Starts the forgot-password flow with AWSMobileClient for the email address the user entered. A
 * tap shows the loading indicator and disables the button, and either callback restores both on
 * the UI thread. On success, the same address is passed under EMAIL_ADDRESS to the
 * set-new-password screen. On error, the user stays on this screen and sees a toast. The binding
 * must be set in onCreateView before the indicator helpers are used.
 */
package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import au.gov.wellaza.adeoportal.dev.databinding.FragmentResetPasswordBinding
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.ForgotPasswordResult

class ResetPasswordFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentResetPasswordBinding

    fun showLoadingIndicator() {
        binding.loadingIndicator.visibility = View.VISIBLE
        // Disabling the button stops a second request from being sent while one is still pending.
        binding.buttonContinue.isEnabled = false
    }

    fun hideLoadingIndicator() {
        binding.loadingIndicator.visibility = View.GONE
        binding.buttonContinue.isEnabled = true
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentResetPasswordBinding.inflate(layoutInflater, container, false)

        binding.buttonContinue.setOnClickListener {

            // Read when the button is tapped and captured by both callbacks, so the success path
            // forwards exactly the address that was submitted.
            val emailAddress = binding.editTextTextEmailAddress.text.toString()

            showLoadingIndicator()

            AWSMobileClient.getInstance().forgotPassword(emailAddress, object: Callback<ForgotPasswordResult>{
                override fun onResult(result: ForgotPasswordResult?) {
                    // Views may only be touched on the UI thread
                    activity?.runOnUiThread{
                        hideLoadingIndicator()
                        val bundle = Bundle()
                        bundle.putString(EMAIL_ADDRESS, emailAddress)
                        findNavController().navigate(R.id.nav_resetPasswordSetNewPasswordFragment, bundle)
                    }
                }

                override fun onError(e: java.lang.Exception?) {
                    // The screen stays put, with the button re-enabled and the failure shown.
                    activity?.runOnUiThread {
                        hideLoadingIndicator()
                        Toast.makeText(context, "Your password could not be reset.\n\nPlease check that you have entered your registered email address.", Toast.LENGTH_LONG).show()
                    }
                }
            })
        }

        return binding.root
    }

    companion object {
        /**
         * Bundle key under which the success path passes the submitted email address.
         */
        const val EMAIL_ADDRESS = "EMAIL_ADDRESS"
    }
}
