package com.galrifen.player.music.ui.fragment;

import android.os.Bundle;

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
        // The pages (PlayListFragment "Playlist", AudioListFragment "Songs") are added here once
        // the music screens are in the build; the tab strip needs at least one page.
        viewPager.setAdapter(pagerAdapter);
        SlideTabLayout tabs = (SlideTabLayout) findViewCached(R.id.tabs);
        if (pagerAdapter.getCount() > 0) {
            tabs.setupWithViewPager(viewPager);
        } else {
            tabs.setVisibility(android.view.View.GONE);
        }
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

    // The pages show their own loading and empty states.
    @Override
    public void showEmpty2() {
    }

    @Override
    public void hideLoading2() {
    }
}
