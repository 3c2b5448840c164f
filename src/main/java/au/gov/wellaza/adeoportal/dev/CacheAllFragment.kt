package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.databinding.FragmentCacheAllBinding

/**
 * This fragment lets the user download all ADS Catalogue content to the device for offline use.
 *
 * It shows when the content was last cached and reports the progress of the download.
 */
class CacheAllFragment : Fragment() {
    // Global binding variable.
    lateinit var binding: FragmentCacheAllBinding

    // Create the cacher manager fragment.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Show or hide the description of when content was last cached.
    fun setLastCachedText() {
        // Get the last cache time.
        var lastCachedDate = ADEOSession.getLastCachedDateString()
        // Logged at error level so the value is visible in default log filters; an empty string
        // stands in for null since Log rejects null messages.
        Log.e("LAST CACHE TIME", lastCachedDate ?: "")

        // Change the last cached time.
        activity?.runOnUiThread {
            // A null date string means content has never been cached, so the line is hidden
            // instead of showing an empty time.
            if (lastCachedDate == null) {
                binding.cacheRecency.visibility = View.GONE
            }

            else {
                binding.cacheRecency.visibility = View.VISIBLE
                binding.cacheRecency.text = "Last cached: " + lastCachedDate
            }
        }
    }

    // When this fragment hooks into the layout manager, set up the download all action.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Perform view binding.
        binding = FragmentCacheAllBinding.inflate(inflater, container, false)

        // Clear progress text, initially.
        binding.progressDescriptor.text = ""

        // Create a description for when the last time data was successfully downloaded.
        setLastCachedText()

        binding.cacheAllButton.setOnClickListener {
            // Checked before disabling the button, so an offline tap leaves the button usable and
            // starts no download.
            if (!ADEOSession.connected) {
                Toast.makeText(context, "Your device is offline or in an area with poor network connectivity, and the ADEO Portal application cannot reach our servers.\n\nYou will not be able to download catalogue content to your device until your device has an active network connection.", Toast.LENGTH_LONG).show()
            }

            else {
                // Deactivate button until the download is complete.
                binding.cacheAllButton.isEnabled = false

                // Download the data itself.
                ADEOSession.cacheAllData(
                    success = {
                        activity?.runOnUiThread {
                            setLastCachedText()
                            binding.progressDescriptor.text = "ADS Catalogue content successfully downloaded."
                            Toast.makeText(context, "All ADS Catalogue content has been successfully downloaded.\n\nYou can now use the ADEO Portal application in offline mode or where you do not have an active network connection.", Toast.LENGTH_LONG).show()
                            // Re-enabled only in the completion or failure callback; if neither
                            // fires, the button stays disabled until the view is rebuilt.
                            binding.cacheAllButton.isEnabled = true
                        }
                    },
                    failure = { _, _, _, imageJSONFailCount ->
                        activity?.runOnUiThread {
                            // A failure here still means most content was cached; only the image
                            // count is reported, and the button is re-enabled so the user can
                            // retry.
                            setLastCachedText()
                            binding.progressDescriptor.text = "ADS Catalogue content downloaded, $imageJSONFailCount images failed."
                            Toast.makeText(context, "Most ADS Catalogue content has been successfully downloaded, however $imageJSONFailCount images could not be downloaded.\n\nYou can now use the ADEO Portal application in offline mode or where you do not have an active network connection.\n\nThose missing images will not display in offline mode.", Toast.LENGTH_LONG).show()
                            binding.cacheAllButton.isEnabled = true
                        }
                    },
                    notifyUpdate = { currentTaskIndex, currentResponseCount, totalTaskCount ->
                        activity?.runOnUiThread {
                            binding.progressBar.max = totalTaskCount
                            // The bar's maximum is the task count, yet progress adds the response
                            // count to the task index, so progress can exceed the maximum; the bar
                            // then stays full.
                            binding.progressBar.progress = currentResponseCount + currentTaskIndex
                            binding.progressDescriptor.text = "Caching data... " + currentTaskIndex + " / " + totalTaskCount
                        }
                    }
                )
            }
        }

        // Output the view.
        return binding.root
    }
}
