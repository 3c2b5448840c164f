/*
 * Inflates the splash layout and hands its root back as the fragment's view; nothing else runs
 * here.
 */
package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.gov.wellaza.adeoportal.dev.databinding.FragmentSplashBinding

/**
 * Start destination, shown until MainActivity knows whether a user is signed in.
 */
class SplashFragment : Fragment() {
    private lateinit var binding: FragmentSplashBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here: the fragment manager adds the returned view to the container itself.
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }
}
