/*
 * Rule that decides whether an app version code qualifies, filled by Gson from the vercs, max_verc
 * and min_verc keys.
 */
package app.update.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class TargetVersion {
    @SerializedName("vercs")
    public final ArrayList<Long> versionCodes = new ArrayList();

    @SerializedName("max_verc")
    public long maxVersionCode;

    @SerializedName("min_verc")
    public long minVersionCode;

    /**
     * A non-empty list wins and the bounds are ignored. Otherwise a zero bound counts as open, so
     * min 100 with max 0 accepts 120, and max 50 with min 0 rejects 60. When both bounds are set,
     * both apply; when both are zero, only code 0 passes.
     */
    public final boolean isVersionAllowed(long currentCode) {
        if (!this.versionCodes.isEmpty()) {
            return this.versionCodes.contains(currentCode);
        } else if (this.maxVersionCode == 0L && this.minVersionCode > 0L) {
            return currentCode >= this.minVersionCode;
        } else if (this.maxVersionCode > 0L && this.minVersionCode == 0L) {
            return currentCode <= this.maxVersionCode;
        } else {
            return this.minVersionCode <= currentCode && this.maxVersionCode >= currentCode;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("max_verc=" + maxVersionCode + " \n");
        sb.append("min_verc=" + minVersionCode + " \n");
        sb.append("[");
        for ( long i : versionCodes) {
            sb.append(i + ",");
        }
        // drop the trailing comma
        if (!versionCodes.isEmpty()) {
            // For codes 5 and 7, this turns the buffer's ending "[5,7," into "[5,7" before the
            // closing bracket is added.
            sb.deleteCharAt(StringsKt.getLastIndex(sb));
        }
        sb.append("]");
        sb.append("}");
        String result = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "sb.toString()");
        return result;
    }


    public TargetVersion() {
    }
}
