/*
 * Supplies the initial value of functionUpdateListenersLazy. This is an empty map from the
 * concatenation of section key and function key to the callbacks that notifyListeners invokes for
 * that pair.
 */
package app.config;

import app.config2.ConfigCallback;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/** 接口回调 */
public final class FunctionListenersHolder extends Lambda<HashMap<String, ArrayList<ConfigCallback>>>
	implements Function0<HashMap<String, ArrayList<ConfigCallback>>> {

	public static final FunctionListenersHolder INSTANCE = new FunctionListenersHolder();

	public FunctionListenersHolder() {
		super(0);
	}

	@Override
	@NotNull
	public final HashMap<String, ArrayList<ConfigCallback>> invoke() {
		return new HashMap<>();
	}
}
