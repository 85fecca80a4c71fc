/*
 * Holds the targeting values for a deprecated ad request in final fields, stored exactly as
 * passed. There is no validation or null check, and the keywords set and birthday are kept by
 * reference.
 */
package app.ads.mediation;

import android.location.Location;

import app.ads.Gender;

import java.util.Date;
import java.util.Set;

@Deprecated
public class AdRequestParams {
  public final Date birthday;
  public final Gender gender;
  public final Set<String> keywords;
  public final boolean testMode;
  public final Location location;

  public AdRequestParams(Date birthday, Gender gender,
                         Set<String> keywords, boolean testMode, Location location) {
    this.birthday = birthday;
    this.gender = gender;
    this.keywords = keywords;
    this.testMode = testMode;
    this.location = location;
  }


}
