// Stand-in for B4A's CountingStreams: streams that count the bytes passed through them.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingStreams {
    public static class CountingInput extends AbsObjectWrapper<InputStream> {
        private volatile long count;

        public void Initialize(InputStream in) {
            count = 0;
            setObject(new FilterInputStream(in) {
                @Override
                public int read() throws IOException {
                    int b = super.read();
                    if (b >= 0)
                        count++;
                    return b;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    int n = super.read(b, off, len);
                    if (n > 0)
                        count += n;
                    return n;
                }
            });
        }

        public long getCount() {
            return count;
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    /**
     * This class is empty in this stub and counts nothing, whereas the library's counting output
     * stream wraps a stream and counts the bytes written to it.
     */
    public static class CountingOutput {
    }
}
