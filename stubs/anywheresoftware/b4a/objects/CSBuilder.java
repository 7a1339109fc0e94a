// Stand-in for the B4A runtime, written for this project from the app's calls (not the original runtime).
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;

/** Styled text: Color opens a span that Pop / PopAll close. */
public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<Object> spans = new ArrayList<Object>();
    private final ArrayList<Integer> starts = new ArrayList<Integer>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        spans.clear();
        starts.clear();
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    public CSBuilder Color(int color) {
        spans.add(new ForegroundColorSpan(color));
        starts.add(getObject().length());
        return this;
    }

    public CSBuilder Pop() {
        int i = spans.size() - 1;
        if (i >= 0) {
            getObject().setSpan(spans.remove(i), starts.remove(i), getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CSBuilder PopAll() {
        while (!spans.isEmpty()) Pop();
        return this;
    }

    @Override
    public String toString() {
        return getObject().toString();
    }
}
