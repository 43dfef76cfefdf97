// Stand-in for Minecraft 1.20.1's PoseStack, which is not served here.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each pose is {x, y, z, scaleX, scaleY, scaleZ}; the first one is the identity. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[]{0, 0, 0, 1, 1, 1});
    }

    public void m_85836_() {
        poses.push(last().clone());
    }

    public void m_252880_(float x, float y, float z) {
        float[] pose = last();
        pose[0] += pose[3] * x;
        pose[1] += pose[4] * y;
        pose[2] += pose[5] * z;
    }

    public void m_85841_(float x, float y, float z) {
        float[] pose = last();
        pose[3] *= x;
        pose[4] *= y;
        pose[5] *= z;
    }

    public void m_85849_() {
        poses.pop();
    }

    public float[] last() {
        return poses.peek();
    }

    public int depth() {
        return poses.size();
    }
}
