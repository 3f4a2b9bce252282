package com.camerakit.type;

/**
 * Stand-in for the unserved CameraKit library: a width and height in pixels.
 */
public class CameraSize {
    private final int width;
    private final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
