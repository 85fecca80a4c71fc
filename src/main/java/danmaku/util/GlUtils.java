/*
 * Builds and caches GL ES 2.0 shader programs and keeps the attribute and uniform locations of the
 * latest one in static fields for the getters. createProgram looks the shader pair up in a map
 * and, on a miss, compiles and links through buildProgram and loadShader, then reads every
 * location. init must be called when a new GL context begins so stale program names are not
 * reused. As with any GL call, the methods must run on the thread that holds the current context.
 */
package danmaku.util;

import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;

import app.util.Logger;

/**
 * GL ES 2.0 helpers for the danmaku sprites. One program is built per shader pair and GL context
 * and shared by all sprites; the location getters answer for the program built last.
 */
public class GlUtils {

    private static final String TAG = "GlUtils";

    /**
     * Keyed by both sources joined with a separator line, so pairs such as ("a","bc") and
     * ("ab","c") get separate entries.
     */
    private static final Map<String, Integer> programs = new HashMap<>();
    /**
     * Each location is -1 when the program lacks that name, as GL reports for a missing attribute
     * or uniform, and stays 0 until the first program is made.
     */
    private static int positionLocation;
    private static int texCoordLocation;
    private static int matrixLocation;
    private static int xLocation;
    private static int yLocation;
    private static int depthLocation;
    private static int viewWidthLocation;
    private static int viewHeightLocation;

    /** Forgets the programs of an earlier GL context. */
    public static synchronized void init() {
        // Program names belong to one GL context; after a context loss the cached numbers would
        // point at nothing or at another object.
        programs.clear();
    }

    public static synchronized int createProgram(String vertexShader, String fragmentShader) {
        String key = vertexShader + "\n#\n" + fragmentShader;
        Integer cached = programs.get(key);
        // A cache hit skips compiling, but the locations below are still read again because
        // another program may have been made in between.
        int program = cached != null ? cached : buildProgram(vertexShader, fragmentShader);
        // Failures are not cached, so a later call tries to build the same pair again.
        if (program == 0) {
            return 0;
        }
        programs.put(key, program);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
        matrixLocation = GLES20.glGetUniformLocation(program, "uMatrix");
        xLocation = GLES20.glGetUniformLocation(program, "uX");
        yLocation = GLES20.glGetUniformLocation(program, "uY");
        depthLocation = GLES20.glGetUniformLocation(program, "uDepth");
        viewWidthLocation = GLES20.glGetUniformLocation(program, "uViewWidth");
        viewHeightLocation = GLES20.glGetUniformLocation(program, "uViewHeight");
        return program;
    }

    private static int buildProgram(String vertexShader, String fragmentShader) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        // glDeleteShader ignores 0, so both can be passed without checking which one failed.
        if (vs == 0 || fs == 0) {
            GLES20.glDeleteShader(vs);
            GLES20.glDeleteShader(fs);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        // Deleting after linking only flags the shaders; GL frees them once the program they are
        // attached to is deleted.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link is logged and the program deleted here, so callers only have to handle 0.
        if (status[0] != GLES20.GL_TRUE) {
            Logger.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A status of 0 is GL_FALSE; the failed shader is deleted here and 0 tells buildProgram to
        // give up.
        if (status[0] == 0) {
            Logger.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** A new texture name, or -1 when GL gives none. */
    public static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // GL reserves 0 and never returns it as a real texture name, so 0 is turned into -1, the
        // value deleteTexture skips.
        return textures[0] != 0 ? textures[0] : -1;
    }

    public static void deleteTexture(int textureId) {
        // Negative ids, including the -1 from a failed createTexture, are skipped; 0 still reaches
        // GL, which ignores it.
        if (textureId >= 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }

    /**
     * Answers for the program of the latest successful createProgram call.
     */
    public static int getPositionLocation() {
        return positionLocation;
    }

    public static int getTexCoordLocation() {
        return texCoordLocation;
    }

    public static int getMatrixLocation() {
        return matrixLocation;
    }

    public static int getXLocation() {
        return xLocation;
    }

    public static int getYLocation() {
        return yLocation;
    }

    public static int getDepthLocation() {
        return depthLocation;
    }

    public static int getViewWidthLocation() {
        return viewWidthLocation;
    }

    public static int getViewHeightLocation() {
        return viewHeightLocation;
    }
}
