/*
 * Serves install source, provider (campaign) and channel as a ChannelSource by delegating to an
 * InstallInfoReader. DefaultInstallInfoReader is used when ServiceLocator supplies none. The class
 * also holds one ChannelConsumer and one ChannelCallback. saveReferrer stores a referrer in the
 * ReferrerSource and passes it to the consumer, while dispatchReferrer only forwards to the
 * callback.
 */
package app.install.impl;

import app.service.ServiceLocator;

import app.channel.api.ChannelCallback;
import app.channel.api.ChannelConsumer;
import app.channel.api.ChannelSource;
import app.channel.source.ReferrerClient;
import app.channel.source.ReferrerSource;
import app.install.config.InstallInfoReader;

public class InstallChannelManager implements ChannelSource {

    public InstallInfoReader installInfoReader;
    public ChannelConsumer consumer;
    public ChannelCallback callback;

    public static InstallChannelManager getInstance() {
        // The cast throws ClassCastException if the registered ChannelSource is a different
        // implementation.
        return (InstallChannelManager) ServiceLocator.get(ChannelSource.class);
    }

    public InstallChannelManager() {
        installInfoReader = ServiceLocator.load(InstallInfoReader.class);
        // 没有配置的情况下用默认实现
        if (installInfoReader == null) {
            installInfoReader = new DefaultInstallInfoReader();
        }
    }

    @Override
    public String getSource() {
        return installInfoReader.getInstallSource();
    }

    @Override
    public String getProvider() {
        // Provider maps to the install campaign, not to a separate value.
        return installInfoReader.getInstallCampaign();
    }

    @Override
    public void registerConsumer(ChannelConsumer consumer) {
        // Only one consumer is kept; registering again replaces it.
        this.consumer = consumer;
    }

    public void saveReferrer(String referrer) {
        final ReferrerSource source = ServiceLocator.get(ReferrerSource.class);
        source.applyChannel(referrer);

        // The consumer receives the referrer even when the store ignored it because one was
        // already saved.
        if (consumer != null) {
            consumer.accept(referrer);
        }
    }

    @Override
    public String getChannel() {
        return installInfoReader.getChannel();
    }

    public void dispatchReferrer(String referrer) {
        if (callback != null) {
            callback.onResult(referrer);
        }
    }

    @Override
    public void registerCallback(ChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void registerListener(ReferrerClient.ReferrerListener listener) {
        // Listeners reach the reader, and DefaultInstallInfoReader forwards them only to its
        // install-referrer client.
        if (installInfoReader != null) {
            installInfoReader.setCallback(listener);
        }
    }
}
