package app.audio.playing;

import com.ixnobex.feature.audio.player.views.StarView;

public final class StarRefreshAction extends g.f.b.l_2 implements g.f.a.a_2 {

    public final StarView starView;

    @Override
    public Object invoke() {
        this.refresh();
        return g.p.INSTANCE;
    }

    public final void refresh() {
        StarView.refresh(this.starView);
    }

    public StarRefreshAction(StarView starView) {
        super(0);
        this.starView = starView;
    }
}
