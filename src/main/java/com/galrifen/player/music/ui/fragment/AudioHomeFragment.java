package com.galrifen.player.music.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.music.audio.check.PlaylistView;

import com.galrifen.player.base.BaseMvpFragment;
import com.galrifen.player.music.mvp.presenter.AudioHomePresenter;
import com.galrifen.player.ui.adapter.ViewPagerFragmentAdapter;
import com.galrifen.player.ui.widget.SlideTabLayout;
import com.galrifen.videoplayer.R;

/**
 * The Music tab of the main screen: its pages (playlists first, then songs) under their own tabs.
 * On start it has the presenter sync the device's audios with the stored ones.
 */
public final class AudioHomeFragment extends BaseMvpFragment<AudioHomePresenter> implements PlaylistView {
    public ViewPagerFragmentAdapter pagerAdapter;

    public static AudioHomeFragment newInstance() {
        return new AudioHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_home;
    }

    @Override
    public AudioHomePresenter createPresenter() {
        return new AudioHomePresenter(this);
    }

    // Back belongs to MainFragment, which hosts this tab.
    @Override
    public boolean shouldInterceptBackPress() {
        return false;
    }

    @Override
    public void initView(Bundle bundle) {
        ViewPager viewPager = (ViewPager) findViewCached(R.id.viewpager);
        pagerAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new PlayListFragment(), getString(R.string.playlist));
        pagerAdapter.addFragment(AudioListFragment.newInstance(false, 1), getString(R.string.all_songs));
        viewPager.setAdapter(pagerAdapter);
        SlideTabLayout tabs = (SlideTabLayout) findViewCached(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public void initData(Bundle bundle) {
        getMPresenter().loadAudioData();
    }

    /** The page shown: 0 playlists, 1 songs; 0 without a view. */
    public int getCurrentItem() {
        ViewPager viewPager = (ViewPager) findViewCached(R.id.viewpager);
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    // The scan is done: the pages list what is now stored.
    @Override
    public void showEmpty2() {
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof AudioListFragment) {
                ((AudioListFragment) page).reloadPlaylist();
            } else if (page instanceof PlayListFragment) {
                ((PlayListFragment) page).loadPlaylists();
            }
        }
    }

    // The scan failed: the pages list what was stored before.
    @Override
    public void hideLoading2() {
        showEmpty2();
    }
}
