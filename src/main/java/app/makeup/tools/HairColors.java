package app.makeup.tools;

// Hair tints of the make-up screen's colour tab.
public class HairColors {
    public static int[] colors = {0xFF4E342E, 0xFF8D6E63, 0xFFFFC107, 0xFFD32F2F, 0xFF7B1FA2, 0xFF1976D2};
}
