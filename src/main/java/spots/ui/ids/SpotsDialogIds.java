package spots.ui.ids;

/**
 * Layout resource id for the spots dialog.
 */
public final class SpotsDialogIds {

    /**
     * Inlined into callers at compile time; recompile them after changing this value.
     */
    public static final int dmax_spots_dialog = 2131427388;
}
