/*
 * Holds a compile-time constant flag named for the AI game mode.
 */
package sample.game.system;

public class define {
	public static final boolean GAME_MODE_AI = true;
}
