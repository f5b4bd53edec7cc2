/*
 * Runs the how-to-play screen through three timed phases chosen in update: a one-second fade-in
 * from an opaque mask, an idle phase that bobs the next icon, and an exit fade that ends by asking
 * the parent to start the title. The setters must supply the text, mask and icon before
 * checkInitProduction or update run. Input on the text stays locked while either fade runs.
 */
package sample.game.controller;

import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;

import sample.game.main.HowToPlay;
import sample.game.model.hotToPlay.HowToPlayScreen;
import sample.game.model.hotToPlay.HowToPlayText;

public class HowToPlayController {
  private HowToPlayScreen screen;
  private HowToPlayText text;
  private CoreModel fadeMask;
  private CoreModel nextIcon;
  private float time = 0;
  private float iconMoveTime = 0;
  private float iconMoveCount = 0;
  private float iconMoveCountMax = 5;
  private float iconMoveLen = 2.0f;
  private boolean nowShowInitProductPhase = true;
  private boolean nowEndProductionPhase = false;
  private HowToPlay parent;

  public HowToPlayController(HowToPlay parent) {
    this.parent = parent;
    time = 0;
    iconMoveTime = 0;
    iconMoveCount = 0;
    RiverCrossingAI.getBgmPlayer().play("bgm/howtoplay.ogg", 0.0f);
  }



  public void checkInitProduction() {
    lockButtons();

    fadeMask.setAlpha(255);
    fadeMask.setShowView(true);
    nowShowInitProductPhase = true;
    nowEndProductionPhase = false;
    time = 0;
  }

  public void update(float dtime) {
    if (nowShowInitProductPhase) {
      time += dtime;
      float traValue = time / 1;
      if (traValue > 1)
        traValue = 1.0f;
      RiverCrossingAI.getBgmPlayer().setVolume(traValue);
      // At 0.25 s traValue is 0.25, so the mask alpha is (int)(255 * 0.75) = 191 and the volume is
      // 0.25.
      fadeMask.setAlpha((int) (255 * (1.0f - traValue)));

      if (time >= 1) {
        fadeMask.setShowView(false);
        unLockButtons();
        nowShowInitProductPhase = false;
        time = 0;
      }
    } else if (nowEndProductionPhase) {
      time += dtime;



      // The mask stays clear for half a second, then fadeout gets 1.5 - time, for example 0.5 at
      // 1.0 s.
      if (time >= 0.5f) {
        fadeout((1.5f - time) / 1);
      }

      if (time >= 1.5f) {
        // A far negative time keeps both thresholds out of reach on later frames, so goTitle fires
        // once.
        time = -100;
        goTitle();
      }

    } else {

      iconMoveTime += dtime;
      if (iconMoveTime >= 0.01f) {
        iconMoveTime = 0.0f;
        iconMoveCount += 1.0f;
        // Each 0.01 s tick moves the icon 2 units, and every fifth tick flips the direction before
        // moving.
        if (iconMoveCount >= iconMoveCountMax) {
          iconMoveCount = 0;
          iconMoveLen = -iconMoveLen;
        }
        nextIcon.move(0, iconMoveLen);
      }
    }
  }

  public void fadeout(float traValue) {
    // traValue 0.5 gives alph 127 and mask alpha 128; negative input floors to 0, leaving the mask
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

  public void goEndPhase() {
    time = 0;
    lockButtons();

    fadeMask.setAlpha(0);
    fadeMask.setShowView(true);
    nowEndProductionPhase = true;
  }

  private void goTitle() {
    parent.startTitle();
  }

  public void lockButtons() {
    text.setTouch(false);
  }

  public void unLockButtons() {
    text.setTouch(true);
  }

  public void nextScreen() {
    screen.nextScreen();
  }

  public void setScreen(HowToPlayScreen screen) {
    this.screen = screen;
  }

  public void setText(HowToPlayText text) {
    this.text = text;
  }

  public void setFadeMask(CoreModel fadeMask) {
    this.fadeMask = fadeMask;
  }

  public void setNextIcon(CoreModel nextIcon) {
    this.nextIcon = nextIcon;
  }
}
