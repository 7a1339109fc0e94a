// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000, BLACK = Black;
    public static final int White = 0xFFFFFFFF, WHITE = White;
    public static final int Red = 0xFFFF0000, RED = Red;
    public static final int Blue = 0xFF0000FF, BLUE = Blue;
    public static final int Gray = 0xFF888888, GRAY = Gray;
    public static final int LightGray = 0xFFCCCCCC;
    public static final int DarkGray = 0xFF444444, DKGRAY = DarkGray;

    public static int RGB(int r, int g, int b) {
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
