/*
 * Marker interface extending Offer that declares no further members.
 */
package ad.mediation.offer;

public interface VideoOffer extends Offer {
}
