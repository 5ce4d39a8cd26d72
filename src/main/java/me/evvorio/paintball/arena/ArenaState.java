/*
 * Names the four states an arena can be in.
 */
package me.evvorio.paintball.arena;

public enum ArenaState {

    WAITING, INGAME, END, RESTARTING;

}
