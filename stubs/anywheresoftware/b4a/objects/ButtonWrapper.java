// Stand-in for B4A's ButtonWrapper.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
}
