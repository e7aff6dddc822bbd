package app.res.ids;

/**
 * 保存资源 id 的类
 */
public final class PairIds {

    /**
     * Each value equals the hex in its constant's name, e.g. 0x7F06004B is 2131099723.
     */
    public static final int ID_7F06004B = 2131099723;

    public static final int ID_7F06041C = 2131100700;
}
