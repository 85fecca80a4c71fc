package app.base.option.transform;

import android.content.Context;

import c.b.a.e.d.a.e_2;
import c.b.a.e.f_2;

import java.security.MessageDigest;

public class CornerRadiusTransform extends e_2{

    public float radius;

    public CornerRadiusTransform(Context context){
        this(context, 0);
    }

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(f_2.CHARSET));
    }

    /**
     * The radius is rounded, so 3.6 and 4.4 give the same id and therefore the same digest and
     * hash code.
     */
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * The context is not used.
     */
    public CornerRadiusTransform(Context context, int cornerRadius){
        this.radius = cornerRadius;
    }

}
