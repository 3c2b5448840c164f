package au.gov.wellaza.adeoportal.dev.api.model

/**
 * Implemented by models that expose a mutable, replaceable list of company images for display.
 */
interface IHasImages {
    var displayImages: MutableList<ADEOCatalogueCompanyImage>
}
