/*
 * Connects a DidFetcher to ActivationDataReader. A fetched gaid is stored through setGaid and then
 * passed on, and a skipped fetch is only forwarded; both reach the reader's current gaidListener
 * only when one is set.
 */
package activation.support;

public class ActivationListenerAdapter implements DidFetcher.DidCallback {

    public final ActivationDataReader reader;

    public ActivationListenerAdapter(ActivationDataReader reader) {
        this.reader = reader;
    }

    @Override
    public void onDidFetched(String gaid) {
        reader.setGaid(gaid);
        if (ActivationDataReader.getGaidListener(reader) != null) {
            ActivationDataReader.getGaidListener(reader).onDidFetched(gaid);
        }
    }

    @Override
    public void onFetchSkipped() {
        if (ActivationDataReader.getGaidListener(reader) != null) {
            ActivationDataReader.getGaidListener(reader).onFetchSkipped();
        }
    }
}
