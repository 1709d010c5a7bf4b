// Stand-in for the game server's Bukkit API: a block; its state is a Sign when a sign stands there.
package org.bukkit.block;

public class Block {
    private final Object state;

    public Block(Object state) {
        this.state = state;
    }

    public Object getState() {
        return state;
    }
}
