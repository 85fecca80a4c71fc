/*
 * Draws one bitmap as a textured quad with OpenGL ES 2.0 and moves it by accumulating a horizontal
 * distance. setViewSize and setShaders must come first: on the first draw, init builds clip-space
 * buffers from the view size, compiles the program, reads uniform and attribute handles, uploads
 * the bitmap as a texture and then recycles the bitmap. Each draw passes the view size, -distance
 * and -offsetY as uniforms and renders a four-vertex triangle strip. advance adds a fixed per-call
 * step to distance, and isFinished frees the texture once distance exceeds view width plus bitmap
 * width. All GL calls need the thread that owns the GL context.
 */
package danmaku.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;

import danmaku.util.GlUtils;
import danmaku.util.Matrix4;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 弹幕基类
 **/
public class GlSprite {

    /**
     * 弹幕的移动速度，连续帧回调条件下，通常计算为：速度 * 帧间隔
     **/
    public float frameStep;
    public Bitmap bitmap;

    /* opengl */
    public String fragmentShader;
    public String vertexShader;
    public int vertexCount = 4;
    public int matrixLocation;
    public int program;
    public int texCoordLocation;
    public int positionLocation;
    public int viewHeightLocation;
    public int viewWidthLocation;
    public int depthLocation;
    public int yLocation;
    public int xLocation;
    /**
     * -1 marks no texture; draw skips until a texture has been uploaded, and releaseTexture resets
     * the id to -1.
     */
    public int textureId = -1;
    public FloatBuffer positionBuffer;
    public FloatBuffer texCoordBuffer;
    /**
     * Set only after a successful upload; while false, each draw retries init.
     */
    public boolean initialized = false;
    /**
     * 弹幕贴图的高度
     **/
    public int bitmapHeight;
    /**
     * 弹幕贴图的宽度
     **/
    public int bitmapWidth;
    /* 弹幕的移动速度 */
    public float speed;
    /**
     * 弹幕的垂直偏移
     **/
    public float offsetY;
    /**
     * 弹幕累计的水平位移
     **/
    public float distance;

    /**
     * 弹道显示区域的宽度
     **/
    public int viewWidth;
    /**
     * 弹道显示区域的高度
     **/
    public int viewHeight;
    /**
     * 弹幕每次绘制的transform矩阵
     **/
    public Matrix4 mMatrix;

    public float getDistance() {
        return distance;
    }

    /**
     * 获取该弹幕的高度
     *
     * @return
     */
    public int getBitmapHeight() {
        return bitmapHeight;
    }

    /**
     * 获取该弹幕的宽度
     *
     * @return
     */
    public int getBitmapWidth() {
        return bitmapWidth;
    }

    /**
     * 设置弹幕的位图，会自动根据位图宽度获取弹幕的高度和宽度
     *
     * @param bitmap
     */
    public GlSprite(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            return;
        }
        // The size is read now because uploadTexture later recycles the bitmap; with a null bitmap
        // both stay 0 and mMatrix is not created.
        bitmapWidth = this.bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();

        mMatrix = new Matrix4();
        mMatrix.setIdentity();
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * 设置弹幕的移动速度
     *
     * @param speed
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * 设置弹幕的垂直位移
     *
     * @param offsetY
     */
    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /* ***************************************** GL_METHODS ***************************************** */

    public void fetchLocations() {
        program = GlUtils.createProgram(vertexShader, fragmentShader);

        positionLocation = GlUtils.getPositionLocation();
        texCoordLocation = GlUtils.getTexCoordLocation();
        matrixLocation = GlUtils.getMatrixLocation();
        xLocation = GlUtils.getXLocation();
        yLocation = GlUtils.getYLocation();
        depthLocation = GlUtils.getDepthLocation();
        viewWidthLocation = GlUtils.getViewWidthLocation();
        viewHeightLocation = GlUtils.getViewHeightLocation();
    }

    public final boolean uploadTexture() {
        // 绑定gl texture2D
        textureId = GlUtils.createTexture();

        // A texture id is requested before the bitmap check, so a null bitmap still returns false
        // after a texture was created.
        if (textureId < 0 || bitmap == null) {
            return false;
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        /*
        GL_LINEAR和GL_LINEAR_MIPMAP_LINEAR在物体大的时候会有点模糊，但物体小的时候更平整，不会有颗粒状的纹理。
        GL_NEAREST和GL_NEAREST_MIPMAP_NEAREST在物体大的时候纹理更清晰，但物体小时有颗粒纹理。
         */
        // GL_NEAREST和GL_LINEAR： 为图片在不同尺寸下的渲染设置滤镜
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);


        // GL_REPEAT和GL_CLAMP_TO_EDGE： 嵌入方式，贴图和模型比例不同时用到
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);

        // The buffer must hold every pixel byte: getByteCount on newer API levels, row bytes times
        // height otherwise.
        ByteBuffer byteBuffer = ByteBuffer.allocate(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1 ?
                bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight());
        byteBuffer.order(ByteOrder.nativeOrder());
        // 设置图片数据到Buffer上
        bitmap.copyPixelsToBuffer(byteBuffer);
        ((Buffer) byteBuffer).position(0);

        // 绑定图片buffer到已经创建好的纹理上
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap.getWidth(), bitmap.getHeight(),
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
        // The pixels now live in GL memory, so the bitmap is recycled; it must not be drawn or
        // re-uploaded afterwards, and getBitmapWidth/getBitmapHeight rely on the sizes saved in
        // the constructor.
        bitmap.recycle();

        return true;
    }

    public void releaseTexture() {
        GlUtils.deleteTexture(textureId);
        textureId = -1;
    }

    public void draw() {
        // Lazy init means the first draw of each sprite also builds buffers and uploads its
        // texture.
        if ((initialized || init()) && textureId >= 0) {
            GLES20.glUseProgram(program);

            GLES20.glUniform1f(viewWidthLocation, viewWidth);
            GLES20.glUniform1f(viewHeightLocation, viewHeight);
            /* x负反向位移，y负反向位移 */
            GLES20.glUniform1f(xLocation, -distance);
            GLES20.glUniform1f(yLocation, -offsetY);

            GLES20.glUniform1f(depthLocation, 0f);

            /* 矩阵变换屏幕位置 */
            GLES20.glUniformMatrix4fv(matrixLocation, 1, false, mMatrix.getValues(), 0);

            // Strides are 3 floats (12 bytes) per position and 2 floats (8 bytes) per texture
            // coordinate, matching the layouts built in createBuffers.
            GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, positionBuffer);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glEnableVertexAttribArray(texCoordLocation);

            // 准备绘制的纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        }
    }

    public boolean init() {
        // 位图缺失
        if (bitmap == null) {
            return false;
        }
        createBuffers();
        /* 获取glsl的参数handler */
        fetchLocations();
        /* 上传纹理，需要放到orgl线程内 */
        if (!uploadTexture()) {
            return false;
        }

        initialized = true;

        return initialized;
    }

    public void createBuffers() {
        if (bitmap == null) {
            return;
        }
        float top = 1f;

        // Sizes map the bitmap into clip space, where the view spans 2 units. E.g. a 300x50 bitmap
        // in a 1080x1920 view gives width 0.556 and height 0.052, so the quad runs from x -1 to
        // -0.444 and y 1 to 0.948, anchored at the top-left corner. A zero view size gives
        // infinite coordinates, so setViewSize must run before init.
        float heightPercent = ((float) bitmap.getHeight() / viewHeight) * 2;
        float bottom = top - heightPercent;
        float left = -1f;

        float widthPercent = ((float) bitmap.getWidth() / viewWidth) * 2;
        float right = left + widthPercent;

        float[] position = new float[12];

        // Vertices go top-left, top-right, bottom-left, bottom-right, the order a triangle strip
        // needs to cover the rectangle with two triangles.
        position[0] = left;
        position[1] = top;
        position[2] = 0f;

        position[3] = right;
        position[4] = top;
        position[5] = 0f;

        position[6] = left;
        position[7] = bottom;
        position[8] = 0f;

        position[9] = right;
        position[10] = bottom;
        position[11] = 0f;

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(position.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        positionBuffer = byteBuffer.asFloatBuffer();
        positionBuffer.put(position);
        ((Buffer) positionBuffer).position(0);

        float[] texture = new float[8];
        // Texture coordinate (0,0) pairs with the top-left vertex, so the bitmap's first row,
        // which is uploaded first, appears at the top without flipping.
        texture[0] = 0f;
        texture[1] = 0f;
        texture[2] = 1f;
        texture[3] = 0f;
        texture[4] = 0f;
        texture[5] = 1f;
        texture[6] = 1f;
        texture[7] = 1f;
        byteBuffer = ByteBuffer.allocateDirect(texture.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = byteBuffer.asFloatBuffer();
        texCoordBuffer.put(texture);
        ((Buffer) texCoordBuffer).position(0);
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setShaders(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public boolean isFinished() {
        // E.g. with view width 1080 and bitmap width 300, the sprite is finished once distance
        // passes 1380, when the bitmap has fully crossed the view; every such call also releases
        // the texture.
        if (distance > viewWidth + getBitmapWidth()) {
            releaseTexture();
            return true;
        }

        return false;
    }

    /**
     * 按帧间隔推进弹幕的水平位移
     *
     * @param delta
     */
    public void advance(long delta) {
        /* 首次，需要初始化frameStep */
        if (frameStep == 0) {
            // The step is fixed by the first call whose speed * delta is nonzero, e.g. speed 0.25
            // and delta 16 give 4 per call; later deltas only decide whether the sprite moves and
            // never change the step size.
            frameStep = speed * delta;
        }
        // A zero or negative delta leaves distance unchanged.
        if (delta > 0) {
            distance += frameStep;
        }
    }
}
