package app.ads;

import app.ads.sdk.AdDimensions;

/**
 * The size of a banner ad.
 */
@Deprecated
public final class AdSize {

  /**
   * Width and height are negative and go to AdDimensions unchanged.
   */
  public static final AdSize FLUID = new AdSize(-1, -2, "mb");

  /**
   * For example, 320x50 mobile ad.
   */
  public static final AdSize BANNER = new AdSize(320, 50, "mb");

  /**
   * Medium Rectangle 300x250.
   */
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");

  /**
   * Full-Size Banner 468x60.
   */
  public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");

  /**
   * Leaderboard 728x90.
   */
  public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");

  /**
   * Wide Skyscraper 160x600.
   */
  public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");

  /**
   * Every getter, equals, hashCode and toString delegate to this value.
   */
  public final AdDimensions adSize;

  /**
   * Constructor for a custom {@link AdSize}. The string argument is ignored.
   */
  public AdSize(int width, int height, String fakeParameter) {
    // The string is dropped, so two sizes differ only by their dimensions.
    this(new AdDimensions(width, height));
  }

  public AdSize(AdDimensions adSize) {
    this.adSize = adSize;
  }


  /**
   * Null or any non-AdSize object compares unequal; otherwise only the dimensions are compared.
   */
  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof AdSize)) {
      return false;
    }
    AdSize other = (AdSize) o;
    return adSize.equals(other.adSize);
  }

  /**
   * Gets the height of this ad size.
   */
  public final int getHeight() {
    return adSize.getHeight();
  }

  /**
   * Gets the width of this ad size.
   */
  public final int getWidth() {
    return adSize.getWidth();
  }

  @Override
  public final int hashCode() {
    return adSize.hashCode();
  }

  @Override
  public final String toString() {
    return adSize.toString();
  }
}
