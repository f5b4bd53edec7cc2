/*
 * One animation clip: a list of frames plus a list of steps that says which frame shows at each
 * step, so frames can repeat or appear out of order. upDate adds elapsed seconds and moves one
 * step once speed seconds have passed. At the last step, the clip loops, asks its parent to switch
 * to the next clip, or holds the final step. getImage resolves the current step through the step
 * list into the frame list.
 */
package library.core.model;

import java.util.ArrayList;

import library.core.system.CoreImageData;

public class CoreAnimation implements Cloneable {
    private CoreAnimationModel parent;

    // 画像のデータたちが入っている
    private ArrayList<CoreImageData> animations;
    //animationIndexが入っている
    private ArrayList<Integer> animationIndexs;


    //アニメーションの処理に関する変数たち
    private float speed = 1f;
    /**
     * If true, the clip wraps to step 0. If false, the clip ends at its last step.
     */
    private boolean isLoop = false;
    /**
     * -1 means there is no follow-up clip. Any other value is an index into the parent's list of
     * clips.
     */
    private int nextAnimationIndex = -1;
    private String animationName;

    //コントロール用変数
    private float time = 0;
    /**
     * Position in animationIndexs, not in animations.
     */
    private int index;
    private boolean endAnim = false;

    /**
     * Both lists are stored by reference, not copied, and nextAnimationIndex stays -1.
     */
    public CoreAnimation(String name, ArrayList<CoreImageData> animations, ArrayList<Integer> indexs, float speed, boolean isLoop) {
        //変数を受け取る
        this.animations = animations;
        this.animationIndexs = indexs;
        this.speed = speed;
        this.isLoop = isLoop;
        this.animationName = name;
        index = 0;

    }

    public CoreAnimation(String name, ArrayList<CoreImageData> animations, ArrayList<Integer> indexs, float speed, boolean isLoop, int nextAnimId) {
        //変数を受け取る
        this.animations = animations;
        this.animationIndexs = indexs;
        this.speed = speed;
        this.isLoop = isLoop;
        this.animationName = name;
        index = 0;
        this.nextAnimationIndex = nextAnimId;
    }

    /**
     * Images and indexes are deep-copied, but parent still points at the original parent;
     * CoreAnimationModel.clone resets it.
     */
    public CoreAnimation clone() {
        CoreAnimation c = null;
        try {
            c = (CoreAnimation) super.clone();
            c.animations = new ArrayList<CoreImageData>();
            for (int i = 0; i < animations.size(); i++) {
                c.animations.add(this.animations.get(i).clone());
            }
            c.animationIndexs = new ArrayList<Integer>();
            for (int i = 0; i < animationIndexs.size(); i++) {
                // Integer values are immutable, so copying references gives an independent list.
                c.animationIndexs.add(this.animationIndexs.get(i));
            }
            c.animationName = animationName;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Rewinds the clip so it plays from its first step the next time it is selected.
     */
    public void changeAnimation() {
        index = 0;
        time = 0;
        endAnim = false;
    }


    public void upDate(float deltaTime) {
        if (!endAnim) {
            time += deltaTime;

            // For example, with speed 0.1 and frames of 0.016 s, the seventh call reaches 0.112
            // and steps. time is reset to 0 rather than reduced by speed, so the extra 0.012 is
            // dropped and a call never moves more than one step, however large deltaTime is.
            if (time >= speed) {
                time = 0;

                index++;
                // With three steps, index runs 0, 1, 2 and then hits 3. Looping sends it back to
                // 0. A follow-up clip makes the parent reset this clip and switch away. Otherwise
                // index drops back to 2.
                if (index > animationIndexs.size() - 1) {
                    if (isLoop) {
                        index = 0;
                    } else {
                        endAnim = true;
                        if (nextAnimationIndex != -1) {
                            // parent must be set by now, or a non-looping animation with a next
                            // index fails here.
                            parent.changeAnimation(nextAnimationIndex);
                        } else {
                            // Keeps index in range so getImage keeps showing the last step instead
                            // of failing on step 3 of 3.
                            index--;
                        }
                    }
                }
            }

        }

    }

    public void setParent(CoreAnimationModel parent) {
        this.parent = parent;
    }

    /**
     * For example, with animationIndexs [0, 1, 0] and index 2, this returns animations.get(0).
     */
    public CoreImageData getImage() {
        return animations.get(animationIndexs.get(index));
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public int getNextAnimationIndex() {
        return nextAnimationIndex;
    }

    public void setNextAnimationIndex(int nextAnimationIndex) {
        this.nextAnimationIndex = nextAnimationIndex;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
