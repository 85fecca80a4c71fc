/*
 * Creates an AdLoader for a placement id and ad unit id.
 */
package ad.mediation.loader;

public interface AdLoaderFactory {
    AdLoader createLoader(String placementId, String adUnitId);
}
