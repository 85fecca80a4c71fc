/*
 * Gson type token capturing List<String>, used to read a generic list value from config.
 */
package app.video.scan;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListType extends TypeToken<List<String>> {}
