// Stand-in for the B4A runtime, written for this project: the size of the screen a layout was loaded for.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;
}
