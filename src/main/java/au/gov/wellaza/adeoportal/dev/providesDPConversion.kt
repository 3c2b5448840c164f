/*
 * Converts density-independent pixels to whole screen pixels for layout margins.
 */
package au.gov.wellaza.adeoportal.dev

interface providesDPConversion {
    fun dpToPx(dp: Float): Int
}
