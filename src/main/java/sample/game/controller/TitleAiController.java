/*
 * Runs the AI title screen and holds the puzzle settings, boat size plus minister, wolf, cabbage
 * and cattle counts (defaults 2 and 1 each), which it passes to the parent's startGame.
 * checkInitProduction starts a one-second fade-in with the number and next buttons locked.
 * Afterwards update scrolls two background panels and, once startGameProduct is called, fades mask
 * and music out, stops the music and starts the game. The mask, buttons and panels must be set
 * through the setters first.
 */
package sample.game.controller;

import java.util.ArrayList;

import library.core.mainAI.RiverCrossingAI;
import library.core.model.CoreModel;

import sample.game.main.AiGameTitle;
import sample.game.model.titleAi.NumberButton;
import sample.game.model.titleAi.TitleAiNextButton;

public class TitleAiController {
  private ArrayList<NumberButton> numberButtons;
  private TitleAiNextButton nextButton;
  private int boatSize = 2;
  private int ministerNum = 1;
  private int wolfNum = 1;
  private int cabbageNum = 1;
  private int cattleNum = 1;

  private CoreModel backScreen;
  private CoreModel backScreen2;

  private CoreModel fadeMask;
  private float time = 0;

  private boolean isSelectStage = false;
  private boolean nowInitProductPhase;
  private AiGameTitle parent;
  private float backScreenMoveTime;
  private boolean moveBackScreen;

  public TitleAiController(AiGameTitle parent) {
    this.parent = parent;
    backScreenMoveTime = 0.0f;
    isSelectStage = false;
    numberButtons = new ArrayList<>();
    RiverCrossingAI.getBgmPlayer().play("bgm/title.ogg", 0.0f);
  }

  public void checkInitProduction() {
    lockButton();
    fadeMask.setAlpha(255);
    fadeMask.setShowView(true);
    nowInitProductPhase = true;
    time = 0;

    // Scrolling only runs in update after the fade-in ends, and only while this flag holds.
    moveBackScreen = true;
  }

  public void update(final float dtime) {
    if (nowInitProductPhase) {
      time += dtime;
      float traValue = time / 1;
      if (traValue > 1)
        traValue = 1.0f;
      fadeMask.setAlpha((int) (255 * (1.0f - traValue)));

      RiverCrossingAI.getBgmPlayer().setVolume(traValue);

      if (time >= 1) {
        RiverCrossingAI.getBgmPlayer().setVolume(1.0f);
        fadeMask.setShowView(false);
        unlockButton();
        nowInitProductPhase = false;
        time = 0;
      }
    } else {

      if (moveBackScreen) {
        backScreenMoveTime += dtime;
        // At most one 0.01 s tick counts per frame because the remainder is dropped. A panel whose
        // centre reaches 1920 jumps 2560 units back to -640, so the two keep cycling.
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
        // At 1.0 s fadeout receives 0.5, giving mask alpha 128 and half volume.
        if (time >= 0.5f)
          fadeout((1.5f - time) / 1);
        if (time >= 1.5f) {
          // A far negative time keeps both thresholds out of reach, so the music stop and
          // startGame happen once.
          time = -100;
          RiverCrossingAI.getBgmPlayer().stop();
          startGame();
        }
      }
    }
  }

  public void fadeout(float traValue) {
    int alph = (int) (255 * traValue);
    if (alph < 0)
      alph = 0;
    if (traValue < 0) {
      traValue = 0;
    }
    RiverCrossingAI.getBgmPlayer().setVolume(traValue);
    fadeMask.setAlpha(255 - alph);
  }

  /**
   * Passes the pressed button's type to setOffImage on every other listed button; equals decides
   * which one is skipped.
   */
  public void elseButtonOff(final NumberButton button) {
    for (int i = 0; i < numberButtons.size(); i++) {
      if (!button.equals(numberButtons.get(i))) {
        numberButtons.get(i).setOffImage(button.getType());
      }
    }
  }

  /**
   * Stops scrolling, locks input and shows the mask fully transparent; update then counts time
   * from zero for the exit fade.
   */
  public void startGameProduct() {
    time = 0;

    isSelectStage = true;

    lockButton();
    fadeMask.setAlpha(0);
    fadeMask.setShowView(true);
    moveBackScreen = false;
  }

  private void startGame() {
    parent.startGame(boatSize, ministerNum, wolfNum, cabbageNum, cattleNum);
  }

  /**
   * nextButton must already be set. Until setNumberButtons runs, the list is the constructor's
   * empty one.
   */
  public void lockButton() {
    for (int i = 0; i < numberButtons.size(); i++) {
      numberButtons.get(i).setCanUse(false);
    }
    nextButton.setTouch(false);
  }

  public void unlockButton() {
    for (int i = 0; i < numberButtons.size(); i++) {
      numberButtons.get(i).setCanUse(true);
    }
    nextButton.setTouch(true);
  }

  public void setNumberButtons(final ArrayList<NumberButton> button) {
    // The caller's list is kept, not copied, so lockButton and elseButtonOff see its later
    // changes.
    numberButtons = button;
  }

  public int getBoatSize() {
    return boatSize;
  }

  public void setBoatSize(final int boatSize) {
    this.boatSize = boatSize;
  }

  public int getMinisterNum() {
    return ministerNum;
  }

  public void setMinisterNum(final int ministerNum) {
    this.ministerNum = ministerNum;
  }

  public int getWolfNum() {
    return wolfNum;
  }

  public void setWolfNum(final int wolfNum) {
    this.wolfNum = wolfNum;
  }

  public int getCabbageNum() {
    return cabbageNum;
  }

  public void setCabbageNum(final int cabbageNum) {
    this.cabbageNum = cabbageNum;
  }

  public int getCattleNum() {
    return cattleNum;
  }

  public void setCattleNum(final int cattleNum) {
    this.cattleNum = cattleNum;
  }

  public void setBackScreen(final CoreModel backScreen) {
    this.backScreen = backScreen;
  }

  public void setBackScreen2(final CoreModel backScreen2) {
    this.backScreen2 = backScreen2;
  }

  public void setNextButton(final TitleAiNextButton nextButton) {
    this.nextButton = nextButton;
  }

  public void setFadeMask(CoreModel fadeMask) {
    this.fadeMask = fadeMask;
  }
}
