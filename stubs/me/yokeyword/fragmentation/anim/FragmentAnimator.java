package me.yokeyword.fragmentation.anim;

/** Stand-in for the fragmentation library's animator: holds the enter and exit animation ids. */
public class FragmentAnimator {
    private final int enter;
    private final int exit;

    public FragmentAnimator(int enter, int exit) {
        this.enter = enter;
        this.exit = exit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }
}
