package au.gov.wellaza.adeoportal.dev.api.model

/**
 * Implemented by models that expose a replaceable, possibly missing list of company images for
 * display.
 */
interface IHasImages {
    var displayImages: List<ADEOCatalogueCompanyImage>?
}
