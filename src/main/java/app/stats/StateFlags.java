package app.stats;

/**
 * 状态flag值
 */
public class StateFlags {
    /**
     * 首次
     */
    public static final int FLAG_FIRST = 0x0002;
    /**
     * 第二次
     */
    public static final int FLAG_SECOND = 0x0004;
}
