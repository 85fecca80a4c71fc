/*
 * Holds the custom event settings. Each field is tagged with a key name and a required flag;
 * parameter is optional and defaults to null.
 */
package app.ads.mediation.params;

import com.google.ads.mediation.MediationServerParameters;

/** Custom event parameters. */
public final class CustomServerParameters extends MediationServerParameters {
  @a_2(name = "class_name", required = true)
  public String className;

  @a_2(name = "label", required = true)
  public String label;

  @a_2(name = "parameter", required = false)
  public String parameter = null;
}
