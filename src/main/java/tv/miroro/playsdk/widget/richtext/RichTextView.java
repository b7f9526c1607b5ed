package tv.miroro.playsdk.widget.richtext;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;

/**
 * Rich text built piece by piece: plain text, text with spans, and drawables (a span over a blank).
 */
public class RichTextView extends SpannableStringBuilder {

	public RichTextView appendSpan(CharSequence text, Object span) {
		int start = length();
		append(text.length() == 0 ? " " : text);
		setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public RichTextView appendSpans(CharSequence text, List<Object> spans) {
		int start = length();
		append(text.length() == 0 ? " " : text);
		for (Object span : spans) {
			setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}
}
