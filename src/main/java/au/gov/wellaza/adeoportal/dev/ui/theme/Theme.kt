/*
 * Holds ARGB color values as Ints for separators, the accent tint and list rows.
 */
package au.gov.wellaza.adeoportal.dev.ui.theme

class Theme {
   val separatorColor = 0x99999999.toInt()
   val tintColor = 0xFFCF4520.toInt()
   val listCategory = 0xFFEEEEEE.toInt()
   val listCompany = 0xffffffff.toInt()
   val listCompanyCapability = 0xffffffff.toInt()
}
