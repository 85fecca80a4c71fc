package com.galrifen.player.ui.widget;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import app.ui.placeholder.NoOpAnimatorListener;
import app.ui.placeholder.PendingAnimationsRunner;
import app.ui.placeholder.SizeAnimatorUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues a ScaleInfo for each animatePersistence call on top of DefaultItemAnimator's own behaviour, and runs the
 * queued work when runPendingAnimations is called.
 */
public final class SizeItemAnimator extends DefaultItemAnimator {

    public final List<ScaleInfo> mPendingScaleInfos = new ArrayList<>();

    public int scaleTarget = 540;
    public long removeDelay;

    @Override
    public boolean animatePersistence(
            RecyclerView.ViewHolder oldHolder,
            RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
            RecyclerView.ItemAnimator.ItemHolderInfo postInfo ) {
        // The superclass result is returned unchanged; the ScaleInfo is queued in addition to it.
        boolean pendingPersistence = super.animatePersistence(
                oldHolder,
                preInfo,
                postInfo );
        Log.e("Test", "animatePersistence");
        int preWidth = preInfo.right - preInfo.left;
        int preHeight = preInfo.bottom - preInfo.top;
        int postWidth = postInfo.right - postInfo.left;
        int postHeight = postInfo.bottom - postInfo.top;
        // The stored post width is not the measured one. It is the opposite of scaleTarget: 1080
        // while scaleTarget is 540, otherwise 540.
        mPendingScaleInfos.add(new ScaleInfo(oldHolder, preWidth, preHeight, scaleTarget == 540 ? 1080 : 540, postHeight));
        return pendingPersistence;
    }

    @Override
    public boolean animateRemove( RecyclerView.ViewHolder holder ) {
        // Holds the getRemoveDuration() value from the latest animateRemove call since the last
        // runPendingAnimations call, which runs the queued
        // work at once only while this is 0.
        removeDelay = getRemoveDuration();
        return super.animateRemove( holder );
    }

    @Override
    public void runPendingAnimations() {
        if ( !mPendingScaleInfos.isEmpty() ) {
            Runnable runnable = new PendingAnimationsRunner( this );
            if ( removeDelay == 0 ) {
                runnable.run();
            }
            else {
                // Otherwise the runner is passed to ViewCompat.postOnAnimationDelayed together with the first queued holder's
                // view.
                ViewCompat.postOnAnimationDelayed(
                    mPendingScaleInfos.get( 0 ).getHolder().itemView,
                        runnable,
                    getRemoveDuration()
                );
            }
        }
        removeDelay = 0;
        // Flips on every runPendingAnimations call, even when nothing was queued.
        scaleTarget = scaleTarget == 540 ? 1080 : 540;
        super.runPendingAnimations();
    }

    public final void startScaleAnimation( final ScaleInfo info ) {
        Log.e("Test", "animateScaleImpl");
        final View itemView = info.getHolder().itemView;
        // Runs a fraction from 0 to 1 over getChangeDuration(). The update listener applies that fraction to the
        // item view.
        ValueAnimator valueAnimator = ValueAnimator
            .ofFloat( 0, 1f )
            .setDuration( getChangeDuration() );
        valueAnimator.addUpdateListener( new SizeAnimatorUpdateListener( itemView, info ) );
        valueAnimator.addListener( new NoOpAnimatorListener() );
        valueAnimator.start();
    }

    public final class ScaleInfo {

        public RecyclerView.ViewHolder holder;
        public int preWidth;
        public int preHeight;
        public int postWidth;
        public int postHeight;

        public ScaleInfo(RecyclerView.ViewHolder holder, int preWidth, int preHeight, int postWidth, int postHeight) {
            this.holder = holder;
            this.preWidth = preWidth;
            this.preHeight = preHeight;
            this.postWidth = postWidth;
            this.postHeight = postHeight;
        }

        public final RecyclerView.ViewHolder getHolder() {
            return holder;
        }

        public final int getPostHeight() {
            return postHeight;
        }

        public final int getPostWidth() {
            return postWidth;
        }

        public final int getPreHeight() {
            return preHeight;
        }

        public final int getPreWidth() {
            return preWidth;
        }
    }

}
