/*
 * Describes the remote switch request and unpacks its reply. Factory.createRequest reads host and
 * path from the manager's setting, sends the section times as section_utimes alongside the public
 * parameters, wraps the callback in a RetryResponseListener, and turns off signing and caching.
 * parseData expects a JSON object whose "data" field is a string and runs it through decodeData;
 * the decoded text is what ConfigResponseCallback receives as data.
 */
package app.config;

import app.config2.ConfigSetting;
import app.net.http.BaseRequest;
import app.net.http.CacheControl;
import app.net.http.HttpRequest2;
import app.net.request.BaseNemoRequest;
import app.network.request.RetryResponseListener;

import com.google.gson.JsonElement;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 拉取远程开关的request
 */
public final class RemoteConfigRequest extends BaseNemoRequest<String> {

	/** 构造器 */
	public static final Factory Companion = new Factory(null);

	/**
	 * Marker overload used by createRequest; it only delegates to the builder constructor.
	 */
	public RemoteConfigRequest(BaseRequest.Builder builder, DefaultConstructorMarker marker) {
		this(builder);
	}

	public RemoteConfigRequest(BaseRequest.Builder<String> builder) {
		super(builder);
	}

	@Override
	@NotNull
	public String parseData(@NotNull String data) {
		Intrinsics.checkParameterIsNotNull(data, "data");
		JsonElement jsonElement = mJsonParser.parse(data);
		Intrinsics.checkExpressionValueIsNotNull(jsonElement, "jsonElement");
		// A reply that is not an object throws from getAsJsonObject, and a missing "data" field
		// fails the following null check with an exception.
		JsonElement content = jsonElement.getAsJsonObject().get("data");
		Intrinsics.checkExpressionValueIsNotNull(content, "jsonElement.asJsonObject.get(\"data\")");
		String decodeData = decodeData(content.getAsString());
		Intrinsics.checkExpressionValueIsNotNull(decodeData, "decodeData(dataEncode)");
		return decodeData;
	}

	public static final class Factory {

		public Factory() {

		}

		public Factory(DefaultConstructorMarker marker) {
			this();
		}

		@NotNull
		public final RemoteConfigRequest createRequest(@NotNull String sectionUpdateTime, @NotNull HttpRequest2.ResponseListener<String> listener) {
			Intrinsics.checkParameterIsNotNull(sectionUpdateTime, "sectionUpdateTime");
			Intrinsics.checkParameterIsNotNull(listener, "listener");
			BaseRequest.Builder builder = new BaseRequest.Builder<>();
			FileUtil.assertTrue(RemoteConfigManager.INSTANCE.getSetting(), "please call init method first");
			ConfigSetting setting = RemoteConfigManager.INSTANCE.getSetting();
			// A null setting throws a NullPointerException here; host and path are read from the
			// current setting on each call.
			if (null == setting) {
				Intrinsics.throwNpe();
				throw null;
			}
			builder.setBaseUrl(setting.getHost());
			ConfigSetting setting2 = RemoteConfigManager.INSTANCE.getSetting();
			if (null == setting2) {
				Intrinsics.throwNpe();
				throw null;
			}
			builder.setSuffixUrl(setting2.getPath());
			builder.setMethod(2);
			builder.setListener(new RetryResponseListener<>(2, listener));
			builder.setNeedSign(false);
			Map<String, String> params = BaseNemoRequest.getPublicParams();
			Intrinsics.checkExpressionValueIsNotNull(params, "params");
			// Holds the empty string when requestRemoteConfig saw a changed source or had no
			// sections in memory.
			params.put("section_utimes", sectionUpdateTime);
			builder.setParams(params);
			builder.setCacheConfig(CacheControl.noCacheBuilder());
			return new RemoteConfigRequest(builder, null);
		}

	}

}
