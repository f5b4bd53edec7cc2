/*
 * A CoreModel whose image comes from one of several CoreAnimation clips. drawUpdate advances the
 * current clip by wall-clock time and copies its frame into the model. Clips chain to each other
 * by calling changeAnimation through their parent link. Subclasses see each clip that is being
 * left through endAnimationEvent.
 */
package library.core.model;

import java.util.ArrayList;

public abstract class CoreAnimationModel extends CoreModel implements Cloneable {

    private ArrayList<CoreAnimation> animations;
    //今現在のアニメーションが入っている
    private CoreAnimation targetAnim;

    /**
     * Starts at 0, so the first drawUpdate sees a huge delta. CoreAnimation.upDate still moves
     * only one step.
     */
    private long time = 0;


    public CoreAnimationModel(ArrayList<CoreAnimation> animations, int startTargetAnimIndex, float centerX, float centerY, float width, float height) {
        //アニメーション情報に見合った画像情報を渡す
        super(animations.get(startTargetAnimIndex).getImage(), centerX, centerY, width, height);

        this.animations = animations;
        targetAnim = this.animations.get(startTargetAnimIndex);

        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setParent(this);
        }

    }

    public CoreAnimationModel clone() {
        CoreAnimationModel c = (CoreAnimationModel) super.clone();
        c.targetAnim = this.targetAnim.clone();
        c.targetAnim.setParent(c);

        c.animations = new ArrayList<CoreAnimation>();
        for (int i = 0; i < animations.size(); i++) {
            c.animations.add(this.animations.get(i).clone());
            c.animations.get(i).setParent(c);
        }
        return c;
    }

    /**
     * The old clip is rewound before the event fires, so the handler sees it at step 0. The new
     * clip's frame is shown at once.
     */
    public void changeAnimation(int index) {
        targetAnim.changeAnimation();
        endAnimationEvent(targetAnim);

        targetAnim = animations.get(index);
        setImageData(targetAnim.getImage());
    }

    public abstract void endAnimationEvent(CoreAnimation endAnimation);

    public void drawUpdate() {
        float difTime = System.currentTimeMillis() - time;
        time = System.currentTimeMillis();
        float deltaTime = difTime / 1000.0f;

        targetAnim.upDate(deltaTime);
        setImageData(targetAnim.getImage());
    }
}
