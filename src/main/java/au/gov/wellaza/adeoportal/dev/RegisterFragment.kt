/*
 * Runs a registration form that tracks field validity in a bitmask and submits the details for
 * sign-up. onCreateView first sets one bit per EditText, then attaches a focus-loss listener to
 * each field that clears its bit when the input passes and sets it, with an error message, when it
 * fails. The submit handler clears focus to run the last pending check, masks the bits, and only
 * calls LoginDataSource().register when no bit is set and both passwords match. The listeners and
 * the submit handler share formInvalid and the EditText count held in size. A successful
 * registration moves to the MFA screen; a failed one shows a toast.
 */
package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.model.UserForRegistration
import au.gov.wellaza.adeoportal.dev.data.LoginDataSource
import au.gov.wellaza.adeoportal.dev.databinding.FragmentRegisterBinding
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException

class RegisterFragment : Fragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRegisterBinding

    // One bit per input field; a set bit marks that field as not yet valid.
    private var formInvalid: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentRegisterBinding.inflate(layoutInflater)

        var size = 0
        // Only the count of EditTexts matters here, because the listeners below use fixed bit
        // positions 0 to 6. Seven fields give 0b1111111 = 127, so a field counts as invalid until
        // its own check passes.
        for (view in binding.root.allViews) {
            if (view is EditText) {
                formInvalid += (1.shl(size))
                size++
            }
        }

        binding.editTextFirstName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (binding.editTextFirstName.text.isNotEmpty()) {
                    formInvalid = formInvalid and 0b1.inv()
                } else {
                    // Sets bit 0; the shift by zero leaves the value unchanged.
                    formInvalid = formInvalid.or(0b1).shl(0)
                    binding.editTextFirstName.error = "Please enter your first name"
                }
            }
        }
        binding.editTextLastName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (binding.editTextLastName.text.isNotEmpty()) {
                    formInvalid = formInvalid and 0b10.inv()
                } else {
                    formInvalid = formInvalid or 0b1.shl(1)
                    binding.editTextLastName.error = "Please enter your last name"
                }
            }
        }

        // Shared by the country-code listener and the phone listener, so accepting a phone number
        // also re-checks the country code. Input is accepted only when both filters return the
        // same string, and the field is then rewritten in that filtered form.
        val validateCountryCode = {
            val rawCallingCode = binding.editTextCountryCode.text.toString()
            val callingCode = ADEOSession.Companion.validation.safeFilterCountryCode(rawCallingCode)
            if (ADEOSession.Companion.validation.filterPhoneCountryCode(rawCallingCode) == callingCode) {
                binding.editTextCountryCode.setText(callingCode)
                formInvalid = formInvalid and 0b100.inv()
            } else {
                binding.editTextCountryCode.error =
                    "Please ensure your country code is entered correctly..."
                formInvalid = formInvalid or 0b1.shl(2)
            }
        }

        binding.editTextCountryCode.setOnFocusChangeListener { _, hasFocus ->
               if (!hasFocus) {
                   validateCountryCode.invoke()
               }
        }

        binding.editTextPhoneNumber.setOnFocusChangeListener { _, hasFocus ->

            val rawPhoneNumber = binding.editTextPhoneNumber.text.toString()
            // This is computed on every focus change, including when the field gains focus, but it
            // is only used when focus is lost.
            val phoneNumber = ADEOSession.Companion.validation.safeFilterPhoneNumber(rawPhoneNumber)
            if (!hasFocus) {
                // An empty number fails even when both filters agree on it.
                if (ADEOSession.Companion.validation.filterPhoneNumber(rawPhoneNumber) == phoneNumber && rawPhoneNumber.isNotEmpty()) {
                    binding.editTextPhoneNumber.setText(phoneNumber)
                    formInvalid = formInvalid and 0b1000.inv()
                    validateCountryCode.invoke()
                } else {
                    binding.editTextPhoneNumber.error =
                        "Please ensure your phone number is entered correctly..."
                    formInvalid = formInvalid or 0b1.shl(3)
                }
            }
        }
        binding.editTextTextEmailAddress.setOnFocusChangeListener { _, hasFocus ->

            if (!hasFocus) {
                if (ADEOSession.Companion.validation.validateEmailAddress(binding.editTextTextEmailAddress.text.toString())) {
                    formInvalid = formInvalid and 0b10000.inv()
                } else {
                    binding.editTextTextEmailAddress.error = "Please ensure your email address is entered correctly..."
                    formInvalid = formInvalid or 0b1.shl(4)
                }
            }
        }
        binding.editTextTextPassword.setOnFocusChangeListener { _, hasFocus ->

            if (!hasFocus) {
                if (ADEOSession.Companion.validation.validatePassword(binding.editTextTextPassword.text.toString())) {
                    formInvalid = formInvalid and 0b100000.inv()
                } else {
                    binding.editTextTextPassword.error = "Please ensure your password meets the requirements: at least 10 characters, includes an uppercase letter, lowercase letter, number and symbol"
                    formInvalid = formInvalid or 0b1.shl(5)
                }
            }
        }
        // The repeat field must pass the password rules and also equal the first password; both
        // failures set bit 6 but show different messages.
        binding.editTextTextRepeatPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (ADEOSession.Companion.validation.validatePassword(binding.editTextTextRepeatPassword.text.toString())) {
                    if (binding.editTextTextRepeatPassword.text.toString() == binding.editTextTextPassword.text.toString()) {
                        formInvalid = formInvalid and 0b1000000.inv()
                    } else {
                        binding.editTextTextRepeatPassword.error = "Please ensure your passwords match"
                        formInvalid = formInvalid or 0b1.shl(6)
                    }
                } else {
                    binding.editTextTextRepeatPassword.error = "Please ensure your password meets the requirements: at least 10 characters, includes an uppercase letter, lowercase letter, number and symbol"
                    formInvalid = formInvalid or 0b1.shl(6)
                }
            }
        }

        binding.submitButton.setOnClickListener {
            val firstname = binding.editTextFirstName.text.toString()
            val lastname = binding.editTextLastName.text.toString()
            val password = binding.editTextTextPassword.text.toString()
            val passwordrepeat = binding.editTextTextRepeatPassword.text.toString()
            val email = binding.editTextTextEmailAddress.text.toString()
            // Clearing focus fires the focused field's focus listener with hasFocus false, so that
            // field is validated, rewritten in its filtered form and its bit updated before the
            // phone number and formInvalid are read below.
            for (view in binding.root.allViews) {
                if (view is EditText) {
                    view.clearFocus()
                }
            }
            // Read after clearFocus, so both parts already hold their filtered text.
            val phoneNumber = "${binding.editTextCountryCode.text}${binding.editTextPhoneNumber.text}"
            // Keeps bits 0 to size. With seven EditTexts the mask is (1 shl 8) - 1 = 255.
            formInvalid = formInvalid and (0b1.shl(size + 1) - 0b1)
            // Password equality is checked again here, on top of bit 6.
            if (password == passwordrepeat && formInvalid == 0) {
                // Shows the spinner and disables the button while the request is in flight, which
                // blocks a second submission.
                val showLoading = { isLoading: Boolean ->
                    binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
                    binding.submitButton.isEnabled = !isLoading
                }
                showLoading.invoke(true)
                val usernameForCognito = email.replace("@", "_")
                val user = UserForRegistration(usernameForCognito, firstname, lastname, email, phoneNumber, null)
                LoginDataSource().register(usernameForCognito, email, phoneNumber, password, {
                    // If the fragment has no activity by the time the callback runs, activity is
                    // null and no navigation happens.
                    activity?.runOnUiThread {
                        val bundle = Bundle()
                        // The user object travels to the MFA screen as a Parcelable under
                        // MFAFragment.USER_FOR_REGISTRATION.
                        bundle.putParcelable(MFAFragment.USER_FOR_REGISTRATION, user)
                        findNavController().navigate(R.id.nav_MFAFragment, bundle)
                    }

                },  {
                    e ->
                    activity?.runOnUiThread {
                        // The username is taken from the email, so an existing username means the
                        // email is already registered. Both branches re-enable the button through
                        // showLoading(false).
                        if (e is UsernameExistsException) {
                            activity?.runOnUiThread {
                                Toast.makeText(
                                    context,
                                    "There was an issue with your registration data.\n\nYour email address is already registered.\n\nPlease register using a different address or use the Forgot Password process to recover your account.",
                                    Toast.LENGTH_LONG
                                ).show()
                                showLoading.invoke(false)
                            }

                        } else {
                            activity?.runOnUiThread {
                                Toast.makeText(
                                    context,
                                    "There was an issue with your registration data.\n\nPlease check your details and try again.",
                                    Toast.LENGTH_LONG
                                ).show()
                                showLoading.invoke(false)
                            }
                        }
                    }
                })
            } else {
                // The loading state was never shown on this path, so nothing needs resetting. The
                // bitmask is logged in decimal; a value of 8 means only bit 3, the phone number,
                // is still set.
                activity?.runOnUiThread {
                    Toast.makeText(
                        context,
                        "There was an issue with your registration data.\n\nPlease check your details and try again.",
                        Toast.LENGTH_LONG
                    ).show()
                }
                Log.e("REGISTER", "form invalid: ${formInvalid}")
            }
        }

        // This binding root is the view the fragment displays.
        return binding.root
    }
}
