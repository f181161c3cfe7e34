// Stand-in for B4A's LayoutValues: the variant (screen) a layout is loaded for.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;
}
