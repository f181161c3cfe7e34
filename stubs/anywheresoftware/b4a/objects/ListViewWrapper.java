// Stand-in for B4A's ListViewWrapper: items of two lines and a bitmap; a click raises
// eventName_ItemClick(position, value).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> items = new ArrayList<>();
    private TwoLinesAndBitmapLayout style;

    /** The style of the items' two labels. */
    public static class TwoLinesAndBitmapLayout {
        public LabelWrapper Label = new LabelWrapper(), SecondLabel = new LabelWrapper();
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position)[3];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Object[] item = items.get(position);
            LinearLayout row = new LinearLayout(parent.getContext()), lines = new LinearLayout(parent.getContext());
            lines.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(parent.getContext());
            image.setImageBitmap((Bitmap) item[2]);
            row.addView(image);
            row.addView(lines);
            lines.addView(line(parent, (CharSequence) item[0], getTwoLinesAndBitmap().Label.getObject()));
            lines.addView(line(parent, (CharSequence) item[1], getTwoLinesAndBitmap().SecondLabel.getObject()));
            return row;
        }
    };

    /**
     * Only the style label's text color and size reach each row's line; in B4A the item layout's
     * labels also pass on their typeface and gravity.
     */
    private static TextView line(ViewGroup parent, CharSequence text, TextView style) {
        TextView t = new TextView(parent.getContext());
        t.setText(text);
        t.setTextColor(style.getTextColors());
        t.setTextSize(0, style.getTextSize());
        return t;
    }

    @Override
    public void innerInitialize(final BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        getObject().setAdapter(adapter);
        getObject().setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(this, this.eventName + "_itemclick", position, items.get(position)[3]));
    }

    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        items.add(new Object[]{text1, text2, bitmap, value});
        adapter.notifyDataSetChanged();
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        if (style == null) {
            style = new TwoLinesAndBitmapLayout();
            style.Label.setObject(new TextView(getObject().getContext()));
            style.SecondLabel.setObject(new TextView(getObject().getContext()));
        }
        return style;
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }
}
