/*
 * Finishes a multi-factor sign-in by sending the typed confirmation code to AWSMobileClient, then
 * moves the user to the home screen. An optional UserForRegistration in the fragment arguments
 * marks the flow as a new sign-up. In that case a successful code first uploads the created user,
 * then loads session data through ADEOSession before navigating. Without that argument, only the
 * session data is loaded. Every failure shows a toast, and most failures unlock the inputs for
 * another try.
 */
package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOAPI
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.model.UserForRegistration
import au.gov.wellaza.adeoportal.dev.databinding.FragmentMfaBinding
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.SignInResult

class MFAFragment : Fragment() {
    private lateinit var binding: FragmentMfaBinding
    /**
     * This is true only when the arguments carried a user, and it decides which success path
     * onResult takes.
     */
    private var signingUp = false
    private var userForRegistration: UserForRegistration? = null

    companion object {
        const val USER_FOR_REGISTRATION = "USER_FOR_REGISTRATION"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMfaBinding.inflate(layoutInflater)
        val userForRegistration =
            (arguments?.getParcelable(USER_FOR_REGISTRATION) as UserForRegistration?)

        // When the argument is absent, signingUp stays false and the plain sign-in path is used.
        if (userForRegistration != null) {
            signingUp = true
            this.userForRegistration = userForRegistration
        }
        binding.confirmButton.setOnClickListener { signInClicked(binding.confirmButton) }
        return binding.root
    }

    fun signInClicked(v: View) {
        val confirmationCode = this.binding.MFAConfirmationTextbox.text.toString()
        // This shows the spinner and disables both the textbox and the button together, so a
        // second code cannot be sent while a request is pending.
        val setLoading = { isLoading: Boolean ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.MFAConfirmationTextbox.isEnabled = !isLoading
            binding.confirmButton.isEnabled = !isLoading
        }
        setLoading(true)
        // The code is sent exactly as typed, and any onResult call is handled as success without
        // looking at the result.
        AWSMobileClient.getInstance()?.confirmSignIn(confirmationCode, object :
            Callback<SignInResult> {

            override fun onResult(result: SignInResult?) {
                if (signingUp) {
                    userForRegistration?.let {
                        // On this path the user record is uploaded before the data is retrieved.
                        ADEOAPI.uploadCreatedUser(user = it, {
                            ADEOSession.retrieveAllData({
                                findNavController().navigate(R.id.action_nav_MFAFragment_to_nav_home)
                            }, {
                                // On this path a data-load failure still goes home, while the
                                // plain sign-in path stays on this screen.
                                Toast.makeText(context, "Error loading data", Toast.LENGTH_SHORT)
                                    .show()
                                findNavController().navigate(R.id.action_nav_MFAFragment_to_nav_home)
                            })

                        }, {
                            Toast.makeText(
                                context,
                                "Error making user",
                                Toast.LENGTH_SHORT
                            ).show()
                            // An upload failure re-enables the inputs, so the user can try again.
                            setLoading(false)
                        })
                    }
                } else {
                    ADEOSession.retrieveAllData({
                        findNavController().navigate(R.id.action_nav_MFAFragment_to_nav_home)
                    }, {
                        Toast.makeText(context, "Error loading data", Toast.LENGTH_SHORT).show()
                        setLoading(false)
                    })
                }
            }

            override fun onError(e: Exception?) {
                // The views and toast are changed inside runOnUiThread, and the field is cleared
                // so the user types a fresh code.
                activity?.runOnUiThread {
                    Toast.makeText(
                        context,
                        "Error signing in. Did you enter the right code?",
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.MFAConfirmationTextbox.text.clear()
                    setLoading(false)
                }
            }
        })
    }
}
