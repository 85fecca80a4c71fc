package danmaku.util;

import android.opengl.Matrix;

/**
 * A 4x4 column-major transform as GLES20.glUniformMatrix4fv takes it.
 */
public class Matrix4 {

    private final float[] values = new float[16];

    public void setIdentity() {
        Matrix.setIdentityM(values, 0);
    }

    public float[] getValues() {
        return values;
    }
}
