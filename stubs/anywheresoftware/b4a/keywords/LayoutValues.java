// Stand-in for B4A's LayoutValues: the variant (screen) a layout is loaded for; this app has one.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
