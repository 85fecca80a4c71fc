/*
 * Supplies the initial value of fetchListenersLazy: invoke returns a new empty ConfigListener
 * list, which the Lazy keeps and getFetchListeners3 returns on every later call.
 */
package app.config;

import app.config2.ConfigListener;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/** 统一收集 */
public final class FetchListenersHolder extends Lambda<ArrayList<ConfigListener>>
	implements Function0<ArrayList<ConfigListener>> {

	public static final FetchListenersHolder INSTANCE = new FetchListenersHolder();

	public FetchListenersHolder() {
		super(0);
	}

	@Override
	@NotNull
	public final ArrayList<ConfigListener> invoke() {
		return new ArrayList<>();
	}
}
