/*
 * Checks two activation rules by driving an ActivationManager directly, without the shared
 * instance's own run: a did reply that is not a success must leave the stored did unchanged and
 * reach the did callback as one error, and reinstall must refuse once five install attempts are
 * counted. Both tests first wait for start to store a did.
 */
package activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import activation.flow.ActivationManager;
import activation.flow.DidRequestCallback;
import activation.support.ActivationDataReader;
import app.activation.params.model.ActivationParams;
import app.activation.params.model.DidCallback;
import app.startup.AppBoot;

import com.ixnobex.library.base.entity.BaseRequestEntity;
import com.zalrito.feature.activation.publish.entity.DidEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Activation rules: a did reply that is not a success stores nothing and reaches the did callback
 * as an error; reinstalls stop after five install attempts.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationRulesTest {

    @Test
    public void failedDidReplyStoresNothing() {
        AppBoot.waitFor("did", () -> !ActivationDataReader.getInstance().getDid().isEmpty());
        // The did stored at start is the baseline; had the refused reply been stored, "other"
        // would replace it.
        String did = ActivationDataReader.getInstance().getDid();
        List<Exception> errors = new ArrayList<>();
        ActivationManager manager = new ActivationManager();
        manager.config = new ActivationParams();
        manager.config.didCallback = new DidCallback<DidEntity>() {
            @Override
            public void onSuccess(DidEntity activation) {
            }

            @Override
            public void onError(Exception exception) {
                errors.add(exception);
            }
        };
        BaseRequestEntity<DidEntity> reply = new BaseRequestEntity<>();
        // Status 0 marks the reply as not a success even though data still carries a complete did
        // entity.
        reply.status = 0;
        reply.msg = "refused";
        reply.data = new DidEntity("other", 1L, "1", 1L);
        new DidRequestCallback(manager).onResponseSuccess(reply, null, false);

        assertEquals(did, ActivationDataReader.getInstance().getDid());
        // Exactly one onError call: the refusal reached the callback once.
        assertEquals(1, errors.size());
    }

    @Test
    public void reinstallStopsAfterFiveAttempts() {
        AppBoot.waitFor("did", () -> !ActivationDataReader.getInstance().getDid().isEmpty());
        ActivationManager manager = new ActivationManager();
        manager.config = ActivationManager.getInstance().getConfig();
        // The limit is checked before counting: at 5, reInstall does not start, while at 4 it
        // starts and the count becomes 5.
        manager.installAttempts = 5;
        manager.reInstall();
        assertFalse(manager.installing);
        manager.installAttempts = 4;
        manager.reInstall();
        assertTrue(manager.installing);
        assertEquals(5, manager.installAttempts);
    }
}
