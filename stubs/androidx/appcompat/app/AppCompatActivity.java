// Stand-in for androidx's AppCompatActivity (not served on Maven Central): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
