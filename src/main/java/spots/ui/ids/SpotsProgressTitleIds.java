package spots.ui.ids;

/**
 * Resource ids for progress view and title text.
 */
public final class SpotsProgressTitleIds {

    /**
     * Constants are inlined into callers, so changing a value requires recompiling every user.
     */
    public static final int dmax_spots_progress = 2131231008;
    public static final int dmax_spots_title = 2131231009;
}
