/*
 * Holds two file-private string constants, ARG_PARAM1 and ARG_PARAM2, visible only inside this
 * file.
 */
package au.gov.wellaza.adeoportal.dev

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
