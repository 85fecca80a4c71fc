/*
 * Request carrying a count, unit id, placement and extra string, set only through the nested
 * fluent builder; of these, only the unit id has a getter.
 */
package ad.mediation.loader;

public class AdRequest2 {
    private int count;
    private String unitid;
    private String placement;
    private String extra;

    public String getUnitid() { return unitid; }

    public static class AdRequestBuilder {
        private int count;
        private String unitid;
        private String placement;
        private String extra;


        public AdRequest2.AdRequestBuilder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public AdRequest2.AdRequestBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Copies the builder's current values into a new request, so later setter calls do not
         * change requests already built; unset fields stay 0 or null.
         */
        public AdRequest2 build() {
            AdRequest2 c = new AdRequest2();
            c.count = count;
            c.unitid = unitid;
            c.placement = placement;
            c.extra = extra;
            return c;
        }

        public AdRequestBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public AdRequestBuilder setUnitid(String unitid) {
            this.unitid = unitid;
            return this;
        }
    }
}
