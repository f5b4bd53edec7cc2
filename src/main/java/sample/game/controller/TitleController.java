/*
 * Runs the player's title screen. After a one-second fade-in it scrolls two background panels and
 * waits for a level or how-to-play choice, then fades mask and music out and hands control to the
 * parent. selectLevel and selectHowToPlay share one exit sequence that differs only in its
 * destination flag. Each freezes scrolling, locks every button and switches the three character
 * animations. Buttons, animations, panels and mask must be supplied through the setters before
 * checkInitProduction or a selection runs.
 */
package sample.game.controller;

import java.util.ArrayList;

import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;

import sample.game.main.UserGameTitle;
import sample.game.model.title.HowToPlayButton;
import sample.game.model.title.LevelButton;
import sample.game.model.title.SoundButton;
import sample.game.model.title.TitleAnimationModel;

public class TitleController {
  private ArrayList<LevelButton> levelButtons;
  private SoundButton soundButton;
  private CoreModel logo;
  private CoreModel backScreen;
  private CoreModel backScreen2;
  private HowToPlayButton howToPlayButton;
  private TitleAnimationModel easyCharaAnim;
  private TitleAnimationModel normalCharaAnim;
  private TitleAnimationModel hardCharaAnim;
  private CoreModel fadeMask;
  private float time;
  private float backScreenMoveTime;

  /**
   * Level handed to loadGameScreen; easy until selectLevel changes it.
   */
  private Level targetLevel = Level.easy;
  private boolean isSelectStage = false;
  private boolean nowShowInitProductPhase = true;
  private boolean moveBackScreen = false;
  private boolean isSelectHowToPlay = false;
  private UserGameTitle parent;

  public TitleController(UserGameTitle parent) {
    this.parent = parent;
    time = 0;
    backScreenMoveTime = 0.0f;
    RiverCrossingAI.getBgmPlayer().play("bgm/title.ogg", 0.0f);
  }

  public void checkInitProduction() {
    lockButtons();

    fadeMask.setAlpha(255);
    fadeMask.setShowView(true);
    nowShowInitProductPhase = true;
    // Cleared at each fade-in, so the exit goes to the game screen unless selectHowToPlay is
    // called afterwards.
    isSelectHowToPlay = false;
    time = 0;

    moveBackScreen = true;
  }

  public void update(final float dtime) {
    if (nowShowInitProductPhase) {
      time += dtime;
      // Over the first second traValue rises from 0 to 1. At 0.5 s the volume is 0.5 and the mask
      // alpha is (int)(255 * 0.5) = 127.
      float traValue = time / 1;
      if (traValue > 1)
        traValue = 1.0f;
      RiverCrossingAI.getBgmPlayer().setVolume(traValue);
      fadeMask.setAlpha((int) (255 * (1.0f - traValue)));

      if (time >= 1) {
        fadeMask.setShowView(false);
        unlockButtons();
        nowShowInitProductPhase = false;
        time = 0;
      }
    } else {

      if (moveBackScreen) {
        backScreenMoveTime += dtime;
        // Both panels move 4 units right per 0.01 s tick, at most one tick per frame. A centre
        // reaching 1920 wraps to -640.
        if (backScreenMoveTime >= 0.01f) {
          backScreenMoveTime = 0.0f;
          backScreen.move(4.0f, 0.00f);
          backScreen2.move(4.0f, 0.00f);
          if (backScreen.getCenterX() >= 1920)
            backScreen.setCenterX(-640);
          if (backScreen2.getCenterX() >= 1920)
            backScreen2.setCenterX(-640);
        }
      }
      if (isSelectStage) {
        time += dtime;
        // At 0.5 s fadeout gets 1.0 (mask clear, full volume); at 1.5 s it gets 0 (mask opaque,
        // silent).
        if (time >= 0.5f)
          this.fadeout((1.5f - time) / 1);

        if (time >= 1.5f) {
          // A far negative time keeps both thresholds out of reach, so the destination load runs
          // once.
          time = -100;
          // selectLevel and selectHowToPlay share this fade; the flag picks the destination.
          if (isSelectHowToPlay)
            parent.loadHowToPlay();
          else
            goGameScreen();
        }
      }
    }
  }

  public void fadeout(float traValue) {
    // traValue 0.5 gives alph 127 and alpha 128; negative input floors to 0, leaving the mask
    // opaque and the music silent.
    int alph = (int) (255 * traValue);
    if (alph < 0)
      alph = 0;

    if (traValue < 0) {
      traValue = 0;
    }

    RiverCrossingAI.getBgmPlayer().setVolume(traValue);
    fadeMask.setAlpha(255 - alph);
  }

  public void setLevelButtons(final ArrayList<LevelButton> buttons) {
    levelButtons = buttons;
  }

  public void setSoundButton(final SoundButton soundButton) {
    this.soundButton = soundButton;
  }

  public void setHowToPlayButton(final HowToPlayButton howToPlayButton) {
    this.howToPlayButton = howToPlayButton;
  }

  public void setEasyCharaAnim(final TitleAnimationModel anim) {
    this.easyCharaAnim = anim;
  }

  public void setNormalCharaAnim(final TitleAnimationModel anim) {
    this.normalCharaAnim = anim;
  }

  public void setHardCharaAnim(final TitleAnimationModel anim) {
    this.hardCharaAnim = anim;
  }

  public void setBackScreen(final CoreModel backScreen) {
    this.backScreen = backScreen;
  }

  public void setBackScreen2(final CoreModel backScreen) {
    backScreen2 = backScreen;
  }

  public void setLogo(final CoreModel logo) {
    this.logo = logo;
  }

  public void selectLevel(final Level level) {
    time = 0;
    lockButtons();
    targetLevel = level;

    isSelectStage = true;

    fadeMask.setAlpha(0);
    fadeMask.setShowView(true);
    // All three animations switch to animation 1 whichever level was picked.
    easyCharaAnim.changeAnimation(1);
    normalCharaAnim.changeAnimation(1);
    hardCharaAnim.changeAnimation(1);

    moveBackScreen = false;
  }

  public void goGameScreen() {
    parent.loadGameScreen(targetLevel);
  }

  /**
   * Unlike selectLevel, this keeps targetLevel unchanged and sets the flag that sends update to
   * the how-to-play screen.
   */
  public void selectHowToPlay() {
    time = 0;
    lockButtons();

    isSelectStage = true;
    isSelectHowToPlay = true;

    fadeMask.setAlpha(0);
    fadeMask.setShowView(true);
    easyCharaAnim.changeAnimation(1);
    normalCharaAnim.changeAnimation(1);
    hardCharaAnim.changeAnimation(1);

    moveBackScreen = false;
  }

  /**
   * setLevelButtons must have run first, because the list starts null.
   */
  private void lockButtons() {
    for (int i = 0; i < levelButtons.size(); i++) {
      levelButtons.get(i).setCanUse(false);
    }

    soundButton.setCanUse(false);
    howToPlayButton.setCanUse(false);
  }

  private void unlockButtons() {
    for (int i = 0; i < levelButtons.size(); i++) {
      levelButtons.get(i).setCanUse(true);
    }

    soundButton.setCanUse(true);
    howToPlayButton.setCanUse(true);
  }

  public enum Level {
    easy, normal, hard
  }

  public Level getTargetLevel() {
    return targetLevel;
  }

  public void setFadeMask(CoreModel fadeMask) {
    this.fadeMask = fadeMask;
  }
}
