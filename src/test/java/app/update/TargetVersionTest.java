/*
 * Parses target_version rules from JSON with Gson and checks isVersionAllowed. An explicit vercs
 * list wins over the bounds, a bound left out does not limit its side, the bounds are inclusive,
 * and an empty rule lets only version 0 through.
 */
package app.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.update.model.TargetVersion;

import com.google.gson.Gson;

import org.junit.Test;

/** The rule of the update switch ("target_version") that decides which installs are offered an update. */
public class TargetVersionTest {

    private static TargetVersion rule(String json) {
        return new Gson().fromJson(json, TargetVersion.class);
    }

    @Test
    public void anExplicitListOverridesTheBounds() {
        // Only 3 and 7 pass; 5 lies inside 1..9 and is still refused.
        TargetVersion target = rule("{\"vercs\":[3,7],\"min_verc\":1,\"max_verc\":9}");
        assertTrue(target.isVersionAllowed(7));
        assertFalse(target.isVersionAllowed(5));
    }

    @Test
    public void aZeroBoundLeavesThatSideOpen() {
        assertTrue(rule("{\"min_verc\":5}").isVersionAllowed(500));
        assertFalse(rule("{\"min_verc\":5}").isVersionAllowed(4));
        assertTrue(rule("{\"max_verc\":9}").isVersionAllowed(1));
        assertFalse(rule("{\"max_verc\":9}").isVersionAllowed(10));
        // Both bounds count as allowed: 4 passes with max 4, and 5 does not.
        assertTrue(rule("{\"min_verc\":2,\"max_verc\":4}").isVersionAllowed(4));
        assertFalse(rule("{\"min_verc\":2,\"max_verc\":4}").isVersionAllowed(5));
    }

    @Test
    public void anEmptyRuleMatchesOnlyVersionZero() {
        // With no fields set, version 0 passes and version 1 does not.
        assertTrue(rule("{}").isVersionAllowed(0));
        assertFalse(rule("{}").isVersionAllowed(1));
    }
}
