// Stand-in for the AVLoadingIndicatorView library: an indeterminate progress view that layouts hold.
package de.donmanfred;

import android.view.View;

import anywheresoftware.b4a.objects.ViewWrapper;

public class AVLoadingIndicatorViewWrapper extends ViewWrapper<View> {
}
