/*
 * Gives the presenter a new audio session id and checks what it builds from the "equalizer" shared
 * preferences. With the switch on, it builds an enabled equalizer, a bass boost at the stored
 * strength, and a preset reverb at the stored preset, and that reverb's effect id goes to the
 * onReverbIdChanged callback. With the switch off, neither the equalizer nor the reverb is built.
 */
package app.equalizer.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The effects on the player's audio session (M13): a new session id rebuilds them with the stored
 * settings, the reverb's effect id goes back to the player, and with effects off nothing is built.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerPresenterTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void aNewSessionGetsTheStoredEffectsAndHandsOnTheReverb() {
        // commit rather than apply writes the values synchronously, so they are stored before the
        // presenter is created and reads them.
        context.getSharedPreferences("equalizer", 0).edit().putBoolean("switch", true)
                .putInt("bbslider", 500).putInt("selected_reverb", 2).commit();
        EqualizerPresenter presenter = new EqualizerPresenter();
        // A one-element array lets the lambda record the id it receives; the starting -1 would
        // remain if the callback were never called.
        int[] reverbId = {-1};
        presenter.setOnReverbIdChanged(id -> {
            reverbId[0] = id;
            return Unit.INSTANCE;
        });
        presenter.setAudioSessionId(7);

        assertNotNull(presenter.getEqualizer());
        assertTrue(presenter.getEqualizer().getEnabled());
        // 500 is the stored "bbslider" value and 2 the stored "selected_reverb", each read back
        // from the effect the session id built.
        assertEquals(500, presenter.getBassBoost().getRoundedStrength());
        assertEquals(2, presenter.getPresetReverb().getPreset());
        assertEquals(presenter.getPresetReverb().getId(), reverbId[0]);
    }

    @Test
    public void withEffectsOffAndNoScreenNothingIsBuilt() {
        context.getSharedPreferences("equalizer", 0).edit().putBoolean("switch", false).commit();
        EqualizerPresenter presenter = new EqualizerPresenter();
        // Only the session id is given here; no reverb callback is set before it.
        presenter.setAudioSessionId(9);
        assertNull(presenter.getEqualizer());
        assertNull(presenter.getPresetReverb());
    }
}
