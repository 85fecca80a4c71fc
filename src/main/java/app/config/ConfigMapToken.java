package app.config;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/** 远程配置的解析类型 */
public final class ConfigMapToken extends TypeToken<Map<String, ? extends Map<String, ? extends JsonElement>>> {}
