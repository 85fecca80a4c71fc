/*
 * Holds one shared set of Android audio effects (equalizer, bass boost, virtualizer and preset
 * reverb) bound to an audio session, and restores their settings from the "equalizer" shared
 * preferences. init creates or rebuilds the equalizer and rebuilds the style list from a custom
 * entry plus the device presets. It then calls applyBassBoost, applyVirtualizer and
 * applyPresetReverb in that order; each creates or recreates its effect and pushes the stored
 * value. A changed session id triggers init with recreation, setSwitchOn toggles every live
 * effect, and release frees them all. An attached EqualizerView, if set, is told about each
 * applied setting.
 */
package app.equalizer.mvp;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.text.TextUtils;

import app.base.AppContext;
import app.player.equalizer.EqualizerPresetsKt;
import app.util.Logger;

import com.ixnobex.feature.player.base.R;
import com.ixnobex.feature.player.base.equalizer.EqualizerStyleAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class EqualizerPresenter implements EqualizerHelper {
    /**
     * Mode 0 is private mode; the keys read here are "switch", "style_name", "bbslider",
     * "virslider" and "selected_reverb".
     */
    public final SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("equalizer", 0);
    /**
     * Overwritten from the "style_name" preference each time init reaches the style step.
     */
    public String currentStyleName;
    /**
     * Rebuilt by init: index 0 is always the custom entry, and indexes from 1 on hold the
     * equalizer presets in device order.
     */
    public final List<EqualizerStyleAdapter.StyleItem> styleList = new ArrayList<>();
    public EqualizerView view;
    /**
     * Called with the reverb effect's id after applyPresetReverb has set a preset.
     */
    public Function1<? super Integer, Unit> onReverbIdChanged;
    public int audioSessionId;
    public Equalizer equalizer;
    public Virtualizer virtualizer;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;

    public final void setCurrentStyleName(String currentStyleName) {
        this.currentStyleName = currentStyleName;
    }

    public final String getCurrentStyleName() {
        return currentStyleName;
    }

    public Equalizer getEqualizer() {
        return equalizer;
    }

    public Virtualizer getVirtualizer() {
        return virtualizer;
    }

    public BassBoost getBassBoost() {
        return bassBoost;
    }

    public PresetReverb getPresetReverb() {
        return presetReverb;
    }

    public void setEqualizer(Equalizer equalizer) {
        this.equalizer = equalizer;
    }

    public void setVirtualizer(Virtualizer virtualizer) {
        this.virtualizer = virtualizer;
    }

    public void setBassBoost(BassBoost bassBoost) {
        this.bassBoost = bassBoost;
    }

    public void setPresetReverb(PresetReverb presetReverb) {
        this.presetReverb = presetReverb;
    }

    public int getAudioSessionId() {
        int sessionId = audioSessionId;
        // Zero means no session was set; every such call takes the id of a new MediaPlayer and
        // releases that player, so two calls can return different ids.
        if (sessionId == 0) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            sessionId = mediaPlayer.getAudioSessionId();
            mediaPlayer.release();
        }
        return sessionId;
    }

    public void setAudioSessionId(int sessionId) {
        // The comparison comes before the assignment so that setting the same id again does not
        // tear down the effects; a new id forces init(true), because effects are bound to the
        // session they were built on.
        boolean isChanged = sessionId != audioSessionId;
        audioSessionId = sessionId;
        if (isChanged) {
            init(true);
        }
    }

    public final void setView(EqualizerView view) {
        this.view = view;
    }

    public boolean isSwitchOn() {
        // Defaults to off when nothing was saved.
        return sharedPreferences.getBoolean("switch", false);
    }

    public void setSwitchOn(boolean on) {
        // The preference is saved first, so the choice is kept even if no effect exists yet or
        // toggling throws; init reads it back later.
        sharedPreferences.edit().putBoolean("switch", on).apply();
        try {
            if (equalizer != null) {
                equalizer.setEnabled(on);
            }
            if (bassBoost != null) {
                bassBoost.setEnabled(on);
            }
            if (virtualizer != null) {
                virtualizer.setEnabled(on);
            }
            if (presetReverb != null) {
                presetReverb.setEnabled(on);
            }
            Logger.error(TAG, "isOn:" + on);
        } catch (Exception e) {
            // effects may already be released
        }
    }

    public final void createEqualizer() {
        Equalizer equalizer = null;
        try {
            // Priority 0; if construction throws, for example for an unsupported effect or an
            // invalid session, the field becomes null, and callers check for null before use.
            equalizer = new Equalizer(0, getAudioSessionId());
        } catch (Exception e) {
            // effect not available for this session
        }
        setEqualizer(equalizer);
    }

    public final void createVirtualizer() {
        Virtualizer virtualizer = null;
        try {
            virtualizer = new Virtualizer(0, getAudioSessionId());
        } catch (Exception e) {
            // effect not available for this session
        }
        setVirtualizer(virtualizer);
    }

    public final void createBassBoost() {
        BassBoost bassBoost = null;
        try {
            bassBoost = new BassBoost(0, getAudioSessionId());
        } catch (Exception e) {
            // effect not available for this session
        }
        setBassBoost(bassBoost);
    }

    public final void createPresetReverb() {
        PresetReverb presetReverb = null;
        try {
            presetReverb = new PresetReverb(0, getAudioSessionId());
        } catch (Exception e) {
            // effect not available for this session
        }
        setPresetReverb(presetReverb);
    }

    public final void setOnReverbIdChanged(Function1<? super Integer, Unit> callback) {
        this.onReverbIdChanged = callback;
    }

    @Override
    public void init(boolean reCreateInstance) {
        // Effects are built only if the switch is on or a view is attached, so an open screen can
        // show settings even while disabled.
        if (!isSwitchOn() && view == null) return;

        // A missing equalizer is always created; an existing one is replaced only when
        // reCreateInstance is true, and it is released before the new one is built.
        if (equalizer == null) {
            Logger.error(TAG, "newEqualizerInstance audioSessionId:" + getAudioSessionId());
            createEqualizer();
        } else if (reCreateInstance) {
            Logger.error(TAG, "reCreateEqualizerInstance audioSessionId:" + getAudioSessionId());
            equalizer.release();
            createEqualizer();
        }
        // Without an equalizer, the style list and the other three effects are skipped entirely.
        if (equalizer == null) return;

        // Style
        try {
            Logger.error(TAG, "isSwitchOn:" + isSwitchOn());
            if (equalizer != null) {
                equalizer.setEnabled(isSwitchOn());
            }
        } catch (Exception e) {
            // If enabling throws, init stops before touching presets or the other effects.
            return;
        }
        // An empty string means no style was saved; that case is handled after the loop.
        currentStyleName = sharedPreferences.getString("style_name", "");

        // The label comes from a string resource and is compared with the saved name, so selecting
        // the custom entry depends on the saved text equaling that resource's text.
        EqualizerStyleAdapter.StyleItem styleItem = new EqualizerStyleAdapter.StyleItem(AppContext.getContext().getString(R.string.video_custom));
        if (currentStyleName.equals(styleItem.getName())) {
            styleItem.setSelected(true);
            if (equalizer != null) {
                EqualizerPresetsKt.useCustom(equalizer, AppContext.getContext());
            }
        }
        styleList.clear();
        styleList.add(styleItem);
        int selectedIndex = 0;
        // The count and names come from the device effect and vary by hardware; with 3 presets the
        // list holds 4 items.
        short numOfStyle = equalizer.getNumberOfPresets();
        for (int x = 0; x < numOfStyle; x++) {
            String styleName = equalizer.getPresetName((short) x);
            EqualizerStyleAdapter.StyleItem presetItem = new EqualizerStyleAdapter.StyleItem(styleName);
            styleList.add(presetItem);
            // selectedIndex keeps the preset's own index x, not its position in styleList; a saved
            // preset 2 sits at list index 3 but gives selectedIndex 2.
            if (styleName.equals(currentStyleName)) {
                presetItem.setSelected(true);
                if (equalizer != null) {
                    equalizer.usePreset((short) x);
                }
                selectedIndex = x;
            }
        }
        // With no saved style, the first device preset (list index 1, preset 0) is marked and
        // applied; its name is not written back here, so this repeats on every init until a style
        // is stored.
        if (TextUtils.isEmpty(currentStyleName) && styleList.size() > 1) {
            styleList.get(1).setSelected(true);
            equalizer.usePreset((short) 0);
        }
        if (view != null) {
            // selectedIndex stays 0 unless a preset name matched.
            view.showStyleList(styleList, selectedIndex);
        }

        // Each apply method creates its effect if missing, or recreates it when reCreateInstance
        // is true, and then loads its saved value.
        applyBassBoost(reCreateInstance);
        applyVirtualizer(reCreateInstance);
        applyPresetReverb(reCreateInstance);
    }

    /**
     * Releases every non-null effect and clears all four fields, so the next init or apply call
     * builds fresh ones; the session id and the preferences are kept.
     */
    public void release() {
        if (equalizer != null) {
            equalizer.release();
        }
        if (presetReverb != null) {
            presetReverb.release();
        }
        if (bassBoost != null) {
            bassBoost.release();
        }
        if (virtualizer != null) {
            virtualizer.release();
        }
        setEqualizer(null);
        setPresetReverb(null);
        setBassBoost(null);
        setVirtualizer(null);
    }

    public final void applyVirtualizer(boolean reCreateInstance) {
        if (getVirtualizer() == null) {
            createVirtualizer();
        } else if (reCreateInstance) {
            getVirtualizer().release();
            createVirtualizer();
        }
        // Virtualizer
        if (getVirtualizer() == null) return;
        // Probing support first turns a failing effect into an early return instead of an
        // exception thrown out of init.
        try {
            getVirtualizer().getStrengthSupported();
        } catch (Exception e) {
            return;
        }
        if (getVirtualizer().getStrengthSupported()) {
            // On Lollipop and later, the virtualization mode is forced to 2 before the strength is
            // set; the mode calls do not exist on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getVirtualizer().getVirtualizationMode();
                getVirtualizer().forceVirtualizationMode(2);
            }
            int virSlider =
                    sharedPreferences.getInt("virslider", 0);
            getVirtualizer().setStrength((short) virSlider);
            if (view != null) {
                view.onVirtualizerChanged();
            }
        }
    }

    public final void applyBassBoost(boolean reCreateInstance) {
        if (getBassBoost() == null) {
            createBassBoost();
        } else if (reCreateInstance) {
            getBassBoost().release();
            createBassBoost();
        }
        // BassBoost
        if (getBassBoost() == null) return;
        try {
            if (getBassBoost() != null) {
                // The enabled state follows the saved switch each time the effect is applied; a
                // throw ends the method before the strength is set.
                getBassBoost().setEnabled(isSwitchOn());
            }
        } catch (Exception e) {
            return;
        }
        // Defaults to 0 when never saved and goes through the same short cast as the virtualizer
        // strength.
        int bbSlider = sharedPreferences.getInt("bbslider", 0);
        getBassBoost().setStrength((short) bbSlider);
        if (view != null) {
            view.onBassBoostChanged();
        }
    }

    public final void applyPresetReverb(boolean reCreateInstance) {
        // Stored reverb preset number, default 0.
        int reid = sharedPreferences.getInt("selected_reverb", 0);
        if (getPresetReverb() == null) {
            createPresetReverb();
        } else if (reCreateInstance) {
            getPresetReverb().release();
            createPresetReverb();
        }
        // PresetReverb
        if (getPresetReverb() == null) return;
        try {
            // An unsupported preset value throws and ends the method before any listener is told.
            getPresetReverb().setPreset((short) reid);
        } catch (Exception e) {
            return;
        }
        if (onReverbIdChanged != null) {
            // Passes the effect's id rather than the preset number; the view receives the preset
            // number next.
            onReverbIdChanged.invoke(getPresetReverb().getId());
        }
        if (view != null) {
            view.onReverbPresetSelected(reid);
        }
    }

    public static final EqualizerPresenter getInstance() {
        // Static access to the single shared presenter, which is created on first use.
        return Companion.getInstance();
    }

    private static final String TAG = "EqualizerPresenter";
    public static final Companion Companion = new Companion();
    /**
     * SYNCHRONIZED mode ensures that concurrent first calls build only one presenter through the
     * factory.
     */
    public static final Lazy<EqualizerPresenter> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, EqualizerPresenterFactory.INSTANCE);

    public static final class Companion {
        public Companion() {
        }

        public final EqualizerPresenter getInstance() {
            return instanceLazy.getValue();
        }
    }
}
