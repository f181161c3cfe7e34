// Stand-in for B4A's Phone library: the device's SDK, the content chooser, browser intents, wake locks.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Asks Android to pick content of a MIME type; raises eventName_Result(success, dir, name). */
    public static class ContentChooser {
        private String eventName;

        public void Initialize(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul) + "_result";
        }

        public void Show(final BA ba, String mimeType, String title) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
            ba.startActivityForResult((resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                    ba.raiseEvent(this, eventName, true, File.ContentDir, data.getData().toString());
                else
                    ba.raiseEvent(this, eventName, false, "", "");
            }, Intent.createChooser(i, title));
        }
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    public static class PhoneWakeState {
        private android.os.PowerManager.WakeLock partial;

        /**
         * Nothing in this stub ever sets partial, so this call has nothing to release; B4A's
         * PhoneWakeState releases the lock taken earlier with PartialLock.
         */
        public void ReleasePartialLock() {
            if (partial != null && partial.isHeld())
                partial.release();
            partial = null;
        }
    }
}
