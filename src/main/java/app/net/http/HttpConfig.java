/*
 * Static configuration shared by the request layer. signParams and buildParams both start from a
 * sorted copy of commonParams overlaid with the request's own params. As a result, keys come out
 * in ascending order and a request value overrides a common one with the same key. In JSON mode
 * the merged map is serialized and carried as a single data entry; in form mode the map itself is
 * returned. The signer, customizer and reporter hooks are plain static fields, read when params
 * are signed or clients are built.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;

import app.base.AppContext;
import app.base.util.DigestUtil;
import app.base.util.UserAgentUtil;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 客户端核心配置类，负责管理请求相关的配置参数。
 * <p>
 * 主要功能：
 * 1. 管理通用请求参数（公共参数、默认请求头）
 * 2. 处理请求签名逻辑（支持自定义签名器）
 * 3. 提供参数序列化工具方法
 * 4. 管理网络缓存目录
 * 5. 客户端配置定制
 */
public final class HttpConfig {

    // -------------------- 核心配置数据 --------------------

    /**
     * 全局缓存目录路径
     */
    public static String cacheDirPath;

    /**
     * 通用请求参数容器
     */
    public static final Map<String, String> commonParams = new HashMap<>();

    /**
     * 请求签名盐值（用于生成签名）
     */
    public static String signSalt = "SIGN_SALT_PLACEHOLDER";

    /**
     * 默认请求头（生命周期与进程一致）
     */
    public static Map<String, String> mHeaders;
    /**
     * When set, replaces the built-in salted digest in signParams, and the map it returns supplies
     * the signature entries.
     */
    public static RequestSigner requestSigner;

    /**
     * Applied by HttpClientManager to each OkHttp client builder it creates.
     */
    public static ClientCustomizer clientCustomizer;

    /**
     * When non-null, HttpClientManager adds a TimingInterceptor that reports to it.
     */
    public static MetricReporter statReporter;

    // -------------------- 通用参数管理 --------------------

    /**
     * 获取所有通用参数（返回新副本，避免外部修改）
     *
     * @return 包含基础通用参数和动态添加参数的TreeMap
     */
    public static TreeMap<String, String> getCommonParams() {
        // A TreeMap keeps the keys sorted, which fixes the order of the serialized string that
        // later gets signed.
        TreeMap<String, String> result = new TreeMap<>();
        result.putAll(commonParams);
        return result;
    }

    // -------------------- 请求头管理 --------------------

    /**
     * 获取默认请求头（延迟初始化，线程安全）
     *
     * @return 包含基础请求头（含用户代理和Gzip支持）的Map
     */
    public synchronized static Map<String, String> getDefaultHeaders() {
        // An empty map is treated like an uninitialized one and rebuilt. The returned map is the
        // shared static one, so any change a caller makes to it changes the defaults for everyone.
        if (mHeaders != null && !mHeaders.isEmpty()) {
            return mHeaders;
        }
        // 初始化默认请求头
        mHeaders = new HashMap<>();
        mHeaders.put("User-Agent", UserAgentUtil.getUserAgent());
        mHeaders.put("Accept-Encoding", "gzip");
        return mHeaders;
    }

    // -------------------- URL 构建 --------------------

    /**
     * 连接基础URL与路径（处理空基础URL情况）
     *
     * @param baseUrl 基础URL（如：https://api.example.com/）
     * @param path    特定接口路径（如：/user/info）
     * @return 完成的URL（如：https://api.example.com/user/info）
     */
    public static String joinBaseUrl(String baseUrl,String path) {
        // 当基础URL为空时使用配置中的默认值
        String targetBaseUrl = TextUtils.isEmpty(baseUrl) ? HttpClientManager.getBaseUrl() : baseUrl;
        return targetBaseUrl + path;
    }

    // -------------------- 参数序列化/签名 --------------------

    /**
     * 对请求参数执行签名及序列化（支持JSON和表单模式）
     *
     * @param params       原始请求参数
     * @param isContentJson 是否使用JSON格式
     * @return 包含签名信息的完整参数集合
     */
    public static Map<String, String> signParams(Map<String, String> params, boolean isContentJson) {
        // 合并通用参数与请求参数
        TreeMap<String, String> mergedParams = getCommonParams();
        // Request params are put after the common ones, so on a shared key the request value wins.
        if (params != null) {
            mergedParams.putAll(params);
        }

        // 根据内容类型处理参数
        if (isContentJson) {
            // JSON 模式：序列化参数并嵌套到data字段
            String jsonData = serializeParams(mergedParams, true);
            // The returned map holds only the signature entries plus data, not the individual
            // params.
            TreeMap<String, String> signData = new TreeMap<>();

            // 生成签名并合并
            if (requestSigner != null) {
                // Signer entries with a null key or null value are dropped before being copied
                // into the result.
                Map<String, String> result = requestSigner.sign(jsonData);
                for (Map.Entry<String, String> entry : result.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        signData.put(entry.getKey(), entry.getValue());
                    }
                }
            } else {
                // Default signature: a hex digest of the JSON text followed by the salt, with the
                // bytes taken in the platform default charset.
                signData.put("sign", DigestUtil.hexDigest((jsonData + signSalt).getBytes()));
            }
            // data is put last, so a signer that returns its own data key is overwritten by the
            // serialized JSON.
            signData.put("data", jsonData);

            return signData;
        } else {
            // 表单模式：序列化参数并直接混合签名
            String queryString = serializeParams(mergedParams, false);

            // 生成签名并合并
            if (requestSigner != null) {
                Map<String, String> resultParams = requestSigner.sign(queryString);
                // In form mode the signer entries are merged into the params themselves and can
                // overwrite a param with the same key.
                mergedParams.putAll(resultParams);
            } else {
                // For params b=2 and a=1 with an empty commonParams, the signed string is a=1&b=2.
                // The result is {a=1, b=2, sign=hexDigest("a=1&b=2" + salt)}.
                mergedParams.put("sign", DigestUtil.hexDigest((queryString + signSalt).getBytes()));
            }

            return mergedParams;
        }
    }
    /**
     * 序列化参数为字符串（支持JSON和表单格式）
     *
     * @param params      待序列化的参数
     * @param isJsonMode 是否使用JSON格式
     * @return 序列化后的字符串（表单格式使用 & 连接，JSON格式为标准JSON字符串）
     */
    public static String serializeParams(Map<String, String> params, boolean isJsonMode) {
        StringBuilder sb = new StringBuilder();

        if (isJsonMode) {
            // JSON 模式：序列化为JSON字符串
            JSONObject json = new JSONObject();
            if (params != null) {
                // Entries with a null key or null value are skipped. A JSONException from put is
                // printed and that entry is left out.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            json.put(entry.getKey(), entry.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            sb.append(json.toString());
        } else {
            // 表单模式：key=value 格式连接
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Keys and values are appended as they are, with no URL encoding.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        sb.append(entry.getKey())
                                .append("=")
                                .append(entry.getValue())
                                .append("&");
                    }
                }
            }
            // 移除最后一个&符号
            int length = sb.length() - 1;
            // Drops the trailing &. With no entries the length would be -1, so it is clamped to 0
            // and an empty string is returned.
            sb.setLength(length < 0 ? 0 : length);
        }
        return sb.toString();
    }

    /**
     * 构建最终请求参数（处理JSON包装逻辑）
     * @param params       原始参数
     * @param isContentJson 是否使用JSON格式
     * @return 包含通用参数的完全参数集合
     */
    public static Map<String, String> buildParams(Map<String, String> params, boolean isContentJson) {
        // 合并通用参数与请求参数
        TreeMap<String, String> mergedParams = getCommonParams();
        if (params != null) {
            mergedParams.putAll(params);
        }

        // JSON模式下将参数包装到data字段
        if (isContentJson) {
            // JSON mode wraps the merged params in a single data entry with no signature at all.
            String serializeParamsString = serializeParams(mergedParams, true);
            TreeMap<String, String> signParams = new TreeMap<>();
            signParams.put("data", serializeParamsString);
            return signParams;
        } else {
            return mergedParams;
        }
    }

    // -------------------- 缓存管理 --------------------

    /**
     * 获取应用缓存目录路径
     *
     * @return 缓存目录路径，获取失败时为null
     */
    public static String getCacheDir() {
        // The directory is resolved from the application context and cached. If the context
        // returns no cache dir, the path stays unset and the lookup is repeated on the next call.
        if (TextUtils.isEmpty(cacheDirPath)) {
            Context context = AppContext.getContext();
            File file = context.getCacheDir();
            if (file != null){
                cacheDirPath = file.getAbsolutePath();
            }
        }
        return cacheDirPath;
    }

    public static void setSignSalt(String signSalt) {
        HttpConfig.signSalt = signSalt;
    }

    /**
     * 构建 URL 查询字符串
     *
     * @param params 查询参数
     * @return 查询字符串
     */
    public static String buildQuery(Map<String, String> params){
        return UrlQueryUtil.buildQuery(params);
    }

    /**
     * Defaults to UTF-8 and falls back to it when Content-Type is missing, unparsable or has no
     * charset parameter, because any exception from parse or charset is swallowed.
     */
    public String getResponseCharSet(Response response) {
        String charSetName = "UTF-8";
        Headers headers = response.headers();
        if (headers != null) {
            String contentType = headers.get("Content-Type");
            if (!TextUtils.isEmpty(contentType)){
                try {
                    charSetName = MediaType.parse(contentType).charset().name();
                } catch (Exception e) {

                }
            }
        }
        return charSetName;
    }


    /**
     * Unlike joinBaseUrl, this appends "?" plus the query only when UrlQueryUtil produces a
     * non-empty string. With an empty or null base it uses the static base URL in the same way
     * joinBaseUrl does.
     */
    public static String buildUrl(String baseUrl, String requestURL, Map<String, String> params) {
        String targetBaseUrl = TextUtils.isEmpty(baseUrl) ? HttpClientManager.getBaseUrl() : baseUrl;
        String url = targetBaseUrl + requestURL;
        String queryString = HttpConfig.buildQuery(params);
        if (!TextUtils.isEmpty(queryString)) {
            url += "?" + queryString;
        }
        return url;
    }

    public static void setClientCustomizer(ClientCustomizer clientCustomizer) {
        HttpConfig.clientCustomizer = clientCustomizer;
    }
}
