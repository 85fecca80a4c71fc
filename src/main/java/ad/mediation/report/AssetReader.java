/*
 * Reads a text asset into one string, ending every line with CRLF, and returns null when opening
 * or reading throws.
 */
package ad.mediation.report;

import android.content.Context;

import app.util.IoUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetReader {
    static public String readAsset(Context context, String name){
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(context.getResources().getAssets().open(name));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            String result="";
            // readLine drops the original terminators, so each line is rejoined with \r\n; an
            // asset "a\nb" becomes "a\r\nb\r\n".
            while((line = bufReader.readLine()) != null)
                result += line + "\r\n";
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and failure paths.
            IoUtils.safeClose(inputReader);
        }
    }
}
