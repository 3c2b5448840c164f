/*
 * Builds a LoginViewModel backed by a new LoginRepository over a new LoginDataSource when the
 * provider asks for that class or a supertype of it, and rejects any other class.
 */
package au.gov.wellaza.adeoportal.dev.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import au.gov.wellaza.adeoportal.dev.data.LoginDataSource
import au.gov.wellaza.adeoportal.dev.data.LoginRepository

/**
 * ViewModel provider factory to instantiate LoginViewModel.
 * Required given LoginViewModel has a non-empty constructor
 */
class LoginViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts ViewModel itself, so the unchecked cast below holds for
        // any requested supertype.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(LoginRepository(LoginDataSource())) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
