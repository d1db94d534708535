/*
 * Wraps a Spine skeleton in a scene2d Group so it can be placed, animated and drawn as an actor.
 * The constructor loads the skeleton data through Engine and indexes its animations by name. Each
 * frame, act advances the AnimationState and applies it to the skeleton, and draw renders the
 * skeleton before the group's children. The position, flip, scale, colour and rotateBy methods
 * write straight through to the skeleton so both stay in step. setAnimationState and
 * setAnimationListener share one tracked listener, so at most one listener added through them is
 * attached at a time.
 */
package com.zaltatro.dragontifon.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.zaltatro.engine.engine.Engine;
import com.zaltatro.engine.factory.SkeletonInfo;

import java.util.HashMap;

public class Unit extends Group {
    // Members:
    Array<Event> events = new Array<Event>();
    /**
     * Playback clock for animationProcess and animationMix; every call adds to it and it is never
     * reset here.
     */
    float animationTime = 0f;
    /**
     * Applied to the AnimationState by setAnimationState, and used to divide durations in
     * getAnimationDuration.
     */
    float timeScale = 1f;
    /**
     * Reapplied to the root bone on every act, so it overrides any other root bone scale set
     * between frames.
     */
    float scale = 1f;
    String animation = null;
    /**
     * The listener last added through setAnimationListener, kept so it can be removed before the
     * next one is added or the animation changes.
     */
    AnimationState.AnimationStateListener prevAnimationListener = null;

    protected SkeletonData skeletonData;
    protected AnimationState state;

    final HashMap<String, Animation> mAnimationTable;
    protected final Skeleton skeleton;


    final SkeletonRenderer mSkeletonRenderer;

    public Unit(SkeletonInfo skeletonInfo) {
        skeletonData = Engine.getSkeletonData(skeletonInfo);

        AnimationStateData stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);


        mAnimationTable = new HashMap<String, Animation>();

        Array<Animation> animations = skeletonData.getAnimations();
        Gdx.app.log("SKELETON","Name: " +skeletonInfo.getSkeletonPath());

        // Maps names to animations; if a name repeats, the last animation with that name is kept.
        for (Animation a : animations) {
            mAnimationTable.put(a.getName(), a);
            Gdx.app.log("SKELETON","    Animation: " +a.getName());
        }

        skeleton = new Skeleton(skeletonData);
        mSkeletonRenderer = new SkeletonRenderer();
        // Puts bones and slots into the setup pose before any animation runs.
        skeleton.setToSetupPose();
    }

    // ---------------------------------------------------------------------------
    float lastTime;
    public void animationProcess(final String aName, boolean loop, float delta) {

        lastTime = delta;

        animationTime += (delta);

        Animation animation = mAnimationTable.get(aName);

        if(animation != null) {
            // The animation is applied at the accumulated time; an unknown name skips this step
            // but the world transform is still updated.
            animation.apply(skeleton,Float.MAX_VALUE, animationTime, loop, null);
        }

        skeleton.updateWorldTransform();
    }

    public float getAnimationDuration(String name){
        // Example: a 2 s animation at timeScale 2 lasts 1 s; an unknown name throws a
        // NullPointerException.
        return mAnimationTable.get(name).getDuration() / timeScale;
    }

    public void runAnimationState (float delta) {

    }

    public void setAnimationState(String anim, boolean loop){
        // Changing the animation also removes the current listener, so a completion listener set
        // for the old animation never fires for the new one.
        if(prevAnimationListener != null) {
            state.removeListener(prevAnimationListener);
            prevAnimationListener = null;
        }
        // Clearing every track and then starting anim on track 0 means only one animation plays;
        // apply poses the skeleton at once rather than waiting for act.
        state.clearTracks();
        state.setAnimation(0, anim, loop);

        state.setTimeScale(timeScale);

        state.apply(skeleton);
        animation = anim;
    }

    public void setAnimationListener(AnimationState.AnimationStateListener animationListener){
        if(prevAnimationListener != null) {
            state.removeListener(prevAnimationListener);
            prevAnimationListener = null;
        }
        prevAnimationListener = animationListener;
        state.addListener(animationListener);
    }

    public String getAnimation(){
        return animation;
    }

    public void animationMix(final String aName, boolean loop, float alpha, float delta) {

        lastTime = delta;
        animationTime += (delta);

        Animation animation = mAnimationTable.get(aName);

        if(animation != null) {
            // Blends the animation into the current pose by alpha and collects fired events into
            // events.
            animation.mix(skeleton, lastTime, animationTime, loop, events, alpha);
        }

        skeleton.updateWorldTransform();
    }

    // ---------------------------------------------------------------------------

    @Override
    public void act(float delta) {
        super.act(delta);
        // The state must be updated, then applied, and then the world transform recomputed for the
        // bones to show this frame.
        state.update(delta);
        state.apply(skeleton);

        // Aplicar los cambios que se deban efectuar en el esqueleto

        skeleton.updateWorldTransform();

        setScale(scale);
        skeleton.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The cast requires the batch to be a PolygonSpriteBatch; any other Batch throws a
        // ClassCastException.
        mSkeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
        super.draw(batch, parentAlpha);
    }

    // ---------------------------------------------------------------------------

    @Override
    public void setX(float x) {
        super.setX(x);
        skeleton.setX(getX());
    }

    @Override
    public float getX() {
        return super.getX();
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        skeleton.setY(y);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        skeleton.setX(x);
        skeleton.setY(y);
    }

    /**
     * Actions move the actor through moveBy and setPosition(x, y, align), which call only this.
     */
    @Override
    protected void positionChanged() {
        skeleton.setX(getX());
        skeleton.setY(getY());
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }

    public void setScale(float sx, float sy) {
        // These replace the Actor scaling: they scale the skeleton's root bone, and act resets
        // both axes to scale on every frame.
        skeleton.getRootBone().setScaleX(sx);
        skeleton.getRootBone().setScaleY(sy);
    }
    public void setScaleX(float sx) {
        skeleton.getRootBone().setScaleX(sx);
    }
    public void setScaleY(float sy) {
        skeleton.getRootBone().setScaleY(sy);
    }

    public void setScale( float scale) {
        this.scale = scale;
        setScale(scale, scale);
        skeleton.updateWorldTransform();
    }

    public float getScale(){ return scale; }


    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);

        skeleton.setX(x);
        skeleton.setY(y);

        skeleton.updateWorldTransform();
    }

    public void setFlipX(boolean b) {
        skeleton.setFlipX(b);
    }

    public boolean getFlipX() {
        return skeleton.getFlipX();
    }

    public void setFlipY(boolean b) {
        skeleton.setFlipY(b);
    }

    public boolean getFlipY() {
        return skeleton.getFlipY();
    }

    public void setColor(float r, float g, float b) {
        skeleton.getColor().r = r;
        skeleton.getColor().g = g;
        skeleton.getColor().b = b;
    }

    public Skeleton getSkeleton(){
        return skeleton;
    }

    @Override
    public Color getColor() {
        // Returns the skeleton's own colour object, so changes made to it tint the skeleton.
        return skeleton.getColor();
    }

    @Override
    public void rotateBy(float amountInDegrees) {
        super.rotateBy(amountInDegrees);
        // Copies the actor's total rotation onto the root bone.
        skeleton.getRootBone().setRotation(getRotation());
    }
}
