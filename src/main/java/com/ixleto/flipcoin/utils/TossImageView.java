/*
 * Animates a coin flip on an image view. Callers chain the setters, optionally add extra
 * animations, then call startToss(), which combines a custom rotation and those extras into one
 * AnimationSet. The spin's half-turn count is chosen so the last frame shows the result face. The
 * face field carries over between tosses, so the next toss starts from the face the last one
 * landed on. Axis directions multiply the tilt, so a direction of 0 leaves that axis still.
 */
package com.ixleto.flipcoin.utils;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.ixleto.flipcoin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The coin. startToss() spins it about each axis whose direction is set, swapping between its two
 * faces at each half-turn, and lands it on the result's face (1: 金额, -1: 国徽).
 */
public class TossImageView extends ImageView {
    /**
     * Index 0 is the 金额 face and index 1 the 国徽 face; startToss maps result 1 to index 0 and any
     * other result to index 1.
     */
    private static final int[] FACES = {R.drawable.coin_jine, R.drawable.coin_guohui};

    private Interpolator interpolator;
    private int duration;
    private int circleCount;
    private int xAxisDirection;
    private int yAxisDirection;
    private int zAxisDirection;
    private int result;
    /** Index into FACES of the face shown; the layout shows the 金额 face first. */
    private int face = 0;
    private final List<Animation> otherAnimations = new ArrayList<>();

    public TossImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TossImageView setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public TossImageView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public TossImageView setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        return this;
    }

    public TossImageView setXAxisDirection(int xAxisDirection) {
        this.xAxisDirection = xAxisDirection;
        return this;
    }

    public TossImageView setYAxisDirection(int yAxisDirection) {
        this.yAxisDirection = yAxisDirection;
        return this;
    }

    public TossImageView setZAxisDirection(int zAxisDirection) {
        this.zAxisDirection = zAxisDirection;
        return this;
    }

    public TossImageView setResult(int result) {
        this.result = result;
        return this;
    }

    public void addOtherAnimation(Animation animation) {
        otherAnimations.add(animation);
    }

    public void cleareOtherAnimation() {
        otherAnimations.clear();
    }

    public void startToss() {
        final int startFace = face;
        // Whole turns bring back the face shown now; one more half-turn lands on the other one.
        int resultFace = result == 1 ? 0 : 1;
        // Example: with circleCount 3, the 金额 face showing (0) and result -1 (face 1), halfTurns
        // is 7. The angle then runs from 0 to 1260 and ends on face (0+7)%2 = 1.
        final int halfTurns = circleCount * 2 + (startFace == resultFace ? 0 : 1);
        Animation spin = new Animation() {
            private final Camera camera = new Camera();

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float angle = interpolatedTime * halfTurns * 180;
                // The face swaps when the coin stands edge-on, halfway between two half-turns.
                int turned = Math.round(angle / 180);
                showFace((startFace + turned) % 2);
                // Tilt stays within -90..90 around the nearest flat position, so the image swaps
                // faces instead of showing its back. At the end the angle is 1260, turned is 7 and
                // tilt is 0, so the coin lies flat.
                float tilt = angle - turned * 180;
                Matrix matrix = t.getMatrix();
                camera.save();
                camera.rotateX(tilt * xAxisDirection);
                camera.rotateY(tilt * yAxisDirection);
                camera.rotateZ(tilt * zAxisDirection);
                camera.getMatrix(matrix);
                camera.restore();
                // Shifting to the centre before the rotation and back after it makes the camera
                // rotate about the view's middle rather than its top-left corner.
                matrix.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
                matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
            }
        };
        spin.setDuration(duration);
        spin.setInterpolator(interpolator);
        // false lets each added animation keep its own interpolator instead of sharing the set's.
        AnimationSet toss = new AnimationSet(false);
        toss.addAnimation(spin);
        for (Animation animation : otherAnimations) {
            toss.addAnimation(animation);
        }
        startAnimation(toss);
    }

    private void showFace(int newFace) {
        // Swapping only when the face changes avoids reloading the drawable on every frame.
        if (newFace != face) {
            face = newFace;
            setImageResource(FACES[face]);
        }
    }
}
