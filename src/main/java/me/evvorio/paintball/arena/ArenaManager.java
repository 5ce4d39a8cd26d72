/*
 * Keeps one list of arenas shared by every ArenaManager and looks things up in it: an arena by
 * name, and a user by the player they wrap. Both lookups scan the list in order and return the
 * first match or null.
 */
package me.evvorio.paintball.arena;

import java.util.ArrayList;
import java.util.Iterator;

import me.evvorio.paintball.user.User;

import org.bukkit.entity.Player;

public class ArenaManager {

    /**
     * Static and public, so all instances and any other class read and change this same list, and
     * lookups follow its insertion order.
     */
    public static ArrayList<Arena> arenas = new ArrayList<>();

    public ArenaManager() {
    }

    public Arena getArena(String name) {
        Iterator<Arena> iterator = arenas.iterator();

        Arena a;

        // Stops at the first arena whose name matches ignoring case, so "Red" finds "red"; an
        // empty list or no match returns null.
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            a = iterator.next();
        } while(!a.name.equalsIgnoreCase(name));

        return a;
    }

    // Looks through the players, then the spectators, of each arena in turn.
    public User getUser(Player p) {
        Iterator<Arena> iterator = arenas.iterator();

        arenaLoop:
        while(true) {
            User u;

            Arena a;

            if (!iterator.hasNext()) {
                return null;
            }

            a = iterator.next();
            Iterator<User> iterator2 = a.users.iterator();

            // The != test matches only the same Player object, not an equal one.
            do {
                if (!iterator2.hasNext()) {
                    // Once the players run out, the same iterator variable walks the spectators;
                    // if none match, the labelled continue goes to the next arena.
                    iterator2 = a.specs.iterator();

                    do {
                        if (!iterator2.hasNext()) {
                            continue arenaLoop;
                        }

                        u = iterator2.next();
                    } while(u.getPlayer() != p);

                    return u;
                }

                u = iterator2.next();
            } while(u.getPlayer() != p);

            return u;
        }
    }

}
